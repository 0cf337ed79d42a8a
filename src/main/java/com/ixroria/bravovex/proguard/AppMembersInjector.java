/*
 * Hands App its ApplicationPresenter by writing the package-visible presenter field; a null value
 * is stored as given.
 */
package com.ixroria.bravovex.proguard;

import com.ixroria.bravovex.proguard.presenter.ApplicationPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class AppMembersInjector {
  public static void injectMembers(App instance, ApplicationPresenter presenter) {
    instance.presenter = presenter;
  }
}
