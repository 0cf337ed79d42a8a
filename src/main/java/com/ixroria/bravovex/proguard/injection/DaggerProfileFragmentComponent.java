/*
 * Builds the component that supplies ProfileFragment, using the same LoginModule and
 * LoginPresenterFactory as the login activity component. The order is builder(), module() with a
 * non-null module, then build(). Every inject call runs provide on the stored module and hands the
 * value to ProfileFragmentMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ProfileFragment;
import com.ixroria.bravovex.proguard.Fragment.ProfileFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.factories.LoginPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects ProfileFragment with what LoginPresenterFactory builds from the LoginModule given to the
 * builder.
 */
public final class DaggerProfileFragmentComponent implements ProfileFragmentInjector {
  /**
   * Assigned once in initialize from the builder's module.
   */
  private LoginModule module;

  private DaggerProfileFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ProfileFragment fragment) {
    injectProfileFragment(fragment);
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    // One provide call per inject; the returned fragment is not used by inject.
    ProfileFragmentMembersInjector.inject(
        instance, LoginPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private LoginModule module;
  
    private Builder() {  
    }
  
    public ProfileFragmentInjector build() {
      // Reached when build() runs without a prior module() call.
      if (module == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileFragmentComponent(this);
    }

    public Builder module(LoginModule module) {
      // A null module fails here with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
