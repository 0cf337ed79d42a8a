/*
 * Hands out RequestPresenter objects from a RequestModule in two ways: through an instance that
 * holds the module, or through the static provide call that takes one. No result is cached.
 * RequestModule constructs a presenter on each call, so every get returns a new RequestPresenter
 * tied to that module's Activity.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.RequestPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestPresenterFactory implements Factory<RequestPresenter> {
  private RequestModule delegate;

  public RequestPresenterFactory(RequestModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public RequestPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the RequestPresenter from RequestModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static RequestPresenter provide(RequestModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
