/*
 * Builds the component that supplies RateFragment, from the same LoginModule and
 * LoginPresenterFactory pairing used for login and profile. A Builder must receive a non-null
 * module before build() succeeds. Each inject call gets a fresh provide result from the stored
 * module and passes it to RateFragmentMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.RateFragment;
import com.ixroria.bravovex.proguard.Fragment.RateFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.factories.LoginPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects RateFragment with what LoginPresenterFactory builds from the LoginModule given to the
 * builder.
 */
public final class DaggerRateFragmentComponent implements RateFragmentInjector {
  /**
   * Set once from the builder and read on every inject.
   */
  private LoginModule module;

  private DaggerRateFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(RateFragment fragment) {
    injectRateFragment(fragment);
  }

  private RateFragment injectRateFragment(RateFragment instance) {
    // The factory runs on every call, so two injections mean two provide calls.
    RateFragmentMembersInjector.inject(
        instance, LoginPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private LoginModule module;
  
    private Builder() {  
    }
  
    public RateFragmentInjector build() {
      // Stops build() when module() was never called.
      if (module == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRateFragmentComponent(this);
    }

    public Builder module(LoginModule module) {
      // NullPointerException on null, so build never stores a null module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
