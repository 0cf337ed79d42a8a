/*
 * Hands out SosPresenter objects from a SosModule in two ways: through an instance that holds the
 * module, or through the static provide call, which is the path the SOS camera component takes.
 * Nothing is cached. SosModule builds one per call, so each request yields a new SosPresenter.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.SosPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SosPresenterFactory implements Factory<SosPresenter> {
  private SosModule delegate;

  public SosPresenterFactory(SosModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public SosPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerSOSCameraActivityComponent to get the SosPresenter from SosModule. Throws
   * NullPointerException when the module returns null.
   */
  public static SosPresenter provide(SosModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
