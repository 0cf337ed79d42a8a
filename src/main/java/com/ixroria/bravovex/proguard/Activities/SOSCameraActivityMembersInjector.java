/*
 * Gives a SOSCameraActivity its SosPresenter by writing the activity's presenter field, which must
 * stay visible within this package.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.ixroria.bravovex.proguard.presenter.SosPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class SOSCameraActivityMembersInjector {
  public static void injectMembers(SOSCameraActivity instance, SosPresenter presenter) {
    instance.presenter = presenter;
  }
}
