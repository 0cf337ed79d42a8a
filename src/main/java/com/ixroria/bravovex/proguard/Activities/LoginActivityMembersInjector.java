/*
 * Hands a LoginPresenter to a LoginActivity by writing its package-visible presenter field; a
 * later call replaces it.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.bravovex.login.LoginPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class LoginActivityMembersInjector {
  public static void injectMembers(LoginActivity instance, LoginPresenter presenter) {
    instance.presenter = presenter;
  }
}
