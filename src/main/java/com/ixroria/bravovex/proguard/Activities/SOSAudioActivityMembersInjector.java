/*
 * Gives a SOSAudioActivity its SosPresenter by writing the activity's presenter field, which must
 * stay visible within this package.
 */
package com.ixroria.bravovex.proguard.Activities;

import com.ixroria.bravovex.proguard.presenter.SosPresenter;

/**
 * Only assigns the presenter field. It creates and checks nothing.
 */
public final class SOSAudioActivityMembersInjector {
  public static void injectMembers(SOSAudioActivity instance, SosPresenter presenter) {
    instance.presenter = presenter;
  }
}
