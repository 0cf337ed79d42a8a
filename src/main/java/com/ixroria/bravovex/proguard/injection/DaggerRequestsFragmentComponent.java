/*
 * Builds the component that supplies RequestsFragment, using the same RequestModule and factory as
 * the add request component. The order is builder(), module() with a non-null module, then
 * build(); build throws IllegalStateException if the module is missing. Each inject call passes a
 * fresh RequestPresenterFactory.provide result to RequestsFragmentMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.RequestsFragment;
import com.ixroria.bravovex.proguard.Fragment.RequestsFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.RequestPresenterFactory;
import com.ixroria.bravovex.proguard.factories.RequestModule;

import dagger.internal.Preconditions;

/**
 * Injects RequestsFragment with what RequestPresenterFactory builds from the RequestModule given to the builder.
 */
public final class DaggerRequestsFragmentComponent implements RequestsFragmentInjector {
  /**
   * Held from build time and read on every inject call.
   */
  private RequestModule module;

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
    // A new provide call happens on each injection; inject ignores the returned instance.
    RequestsFragmentMembersInjector.inject(
        instance, RequestPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private RequestModule module;
  
    private Builder() {  
    }
  
    public RequestsFragmentInjector build() {
      // Guards the case where build() runs before module().
      if (module == null) {
        throw new IllegalStateException(RequestModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRequestsFragmentComponent(this);
    }

    public Builder module(RequestModule module) {
      // checkNotNull throws NullPointerException on null, so only a real module is stored.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
