package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.RequestPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CacheFactory implements Factory<RequestPresenter> {
  private KeyModule delegate;

  public CacheFactory(KeyModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public RequestPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the RequestPresenter from KeyModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static RequestPresenter provide(KeyModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
