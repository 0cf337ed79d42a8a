/*
 * Hands out ComplainPresenter objects from a ComplainModule in two ways: through an instance that
 * holds the module, or through the static provide call that takes one. Nothing is cached. Because
 * ComplainModule constructs a presenter on each call, every get returns a new ComplainPresenter
 * tied to the module's Activity.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ComplainPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ComplainPresenterFactory implements Factory<ComplainPresenter> {
  private ComplainModule delegate;

  public ComplainPresenterFactory(ComplainModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ComplainPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the ComplainPresenter from ComplainModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static ComplainPresenter provide(ComplainModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
