package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkClientFactory implements Factory<ChatPresenter> {
  private ContextModule delegate;

  public NetworkClientFactory(ContextModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ChatPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the ChatPresenter from ContextModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static ChatPresenter provide(ContextModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
