package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.SosPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceLocatorFactory implements Factory<SosPresenter> {
  private OrderModule delegate;

  public ServiceLocatorFactory(OrderModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public SosPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by SOSCameraInjectorImpl to get the SosPresenter from OrderModule. Throws
   * NullPointerException when the module returns null.
   */
  public static SosPresenter provide(OrderModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
