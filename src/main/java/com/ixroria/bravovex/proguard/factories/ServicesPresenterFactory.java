/*
 * Hands out ServicesPresenter objects from a ServicesModule in two ways: through an instance that
 * holds the module, or through the static provide call that takes one. No result is cached.
 * ServicesModule constructs a presenter on each call, so every get returns a new ServicesPresenter
 * tied to that module's Activity.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ServicesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServicesPresenterFactory implements Factory<ServicesPresenter> {
  private ServicesModule delegate;

  public ServicesPresenterFactory(ServicesModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ServicesPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the ServicesPresenter from ServicesModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static ServicesPresenter provide(ServicesModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
