/*
 * Builds the component for ServicesFragment. The required order is builder(), then module() with a
 * non-null ServicesModule, then build(), which throws IllegalStateException when the module was
 * never set. After building, inject can run any number of times, and each run calls
 * ServicesPresenterFactory.provide on the stored module.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ServicesFragment;
import com.ixroria.bravovex.proguard.Fragment.ServicesFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.ServicesPresenterFactory;
import com.ixroria.bravovex.proguard.factories.ServicesModule;

import dagger.internal.Preconditions;

/**
 * Passes ServicesFragment what ServicesPresenterFactory builds from the ServicesModule given to the builder,
 * through ServicesFragmentMembersInjector.
 */
public final class DaggerServicesFragmentComponent implements ServicesFragmentInjector {
  /**
   * Taken from the builder in initialize; later changes to the builder do not reach it.
   */
  private ServicesModule module;

  private DaggerServicesFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ServicesFragment fragment) {
    injectServicesFragment(fragment);
  }

  private ServicesFragment injectServicesFragment(ServicesFragment instance) {
    // The factory is called once per inject, and the fragment returned from here is not used by
    // inject.
    ServicesFragmentMembersInjector.inject(
        instance, ServicesPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ServicesModule module;
  
    private Builder() {  
    }
  
    public ServicesFragmentInjector build() {
      if (module == null) {
        // Thrown when build() is reached before module().
        throw new IllegalStateException(ServicesModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerServicesFragmentComponent(this);
    }

    public Builder module(ServicesModule module) {
      // checkNotNull throws NullPointerException on null, so a stored module is never null.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
