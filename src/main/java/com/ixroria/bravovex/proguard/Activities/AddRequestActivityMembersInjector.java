/*
 * Writes the presenter straight into AddRequestActivity's package-private field, so that field
 * must stay non-private for this to compile.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.ixroria.bravovex.proguard.presenter.RequestPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class AddRequestActivityMembersInjector {
  public static void injectMembers(AddRequestActivity instance, RequestPresenter presenter) {
    instance.presenter = presenter;
  }
}
