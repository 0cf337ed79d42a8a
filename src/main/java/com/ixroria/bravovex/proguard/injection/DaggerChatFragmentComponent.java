/*
 * Builds the component that supplies ChatFragment. The required order is builder(), then module()
 * with a non-null ChatModule, then build(). Each later inject call hands the fragment to
 * ChatFragmentMembersInjector together with a fresh call to ChatPresenterFactory.provide.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ChatFragment;
import com.ixroria.bravovex.proguard.Fragment.ChatFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.ChatModule;
import com.ixroria.bravovex.proguard.factories.ChatPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects ChatFragment with what ChatPresenterFactory builds from the ChatModule given to the
 * builder.
 */
public final class DaggerChatFragmentComponent implements ChatFragmentInjector {
  /**
   * Taken from the builder in initialize and read on every inject.
   */
  private ChatModule module;

  private DaggerChatFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ChatFragment fragment) {
    injectChatFragment(fragment);
  }

  private ChatFragment injectChatFragment(ChatFragment instance) {
    ChatFragmentMembersInjector.inject(
        instance, ChatPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ChatModule module;
  
    private Builder() {  
    }
  
    public ChatFragmentInjector build() {
      if (module == null) {
        // Thrown when build() runs before module(); a null module is rejected earlier, in
        // module().
        throw new IllegalStateException(ChatModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerChatFragmentComponent(this);
    }

    public Builder module(ChatModule module) {
      // checkNotNull throws NullPointerException on null and returns the module otherwise, so the
      // builder never holds null once this succeeds.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
