/*
 * Hands out ChatPresenter objects from a ChatModule in two ways: through an instance that holds
 * the module, or through the static provide call that takes one. Neither path caches a result.
 * Because ChatModule constructs a presenter per call, every get returns a new ChatPresenter.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ChatPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChatPresenterFactory implements Factory<ChatPresenter> {
  private ChatModule delegate;

  public ChatPresenterFactory(ChatModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ChatPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gets the ChatPresenter from ChatModule without a factory instance. Throws
   * NullPointerException when the module returns null.
   */
  public static ChatPresenter provide(ChatModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
