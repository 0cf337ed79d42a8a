package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.RequestsFragment;
import com.ixroria.bravovex.proguard.Fragment.RequestsFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.CacheFactory;
import com.ixroria.bravovex.proguard.factories.KeyModule;

import dagger.internal.Preconditions;

/**
 * Injects RequestsFragment with what CacheFactory builds from the KeyModule given to the builder.
 */
public final class DaggerRequestsFragmentComponent implements RequestsFragmentInjector {
  private KeyModule module;

  private DaggerRequestsFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(RequestsFragment fragment) {
    injectRequestsFragment(fragment);
  }

  private RequestsFragment injectRequestsFragment(RequestsFragment instance) {
    // The factory is called on every injection; this component keeps no result.
    RequestsFragmentMembersInjector.inject(
        instance, CacheFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private KeyModule module;
  
    private Builder() {  
    }
  
    public RequestsFragmentInjector build() {
      // Failing at build keeps a missing module from surfacing later inside the factory call.
      if (module == null) {
        throw new IllegalStateException(KeyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRequestsFragmentComponent(this);
    }

    public Builder module(KeyModule module) {
      // Null is rejected at once, so build only has to catch a module never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
