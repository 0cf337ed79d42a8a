/*
 * Builds the component that supplies ComplaintFragment. Call builder(), set a non-null
 * ComplainModule with module(), and then build(); build fails with IllegalStateException if the
 * module was skipped. Every inject call runs ComplainPresenterFactory.provide on the stored module
 * and passes the result to ComplaintFragmentMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ComplaintFragment;
import com.ixroria.bravovex.proguard.Fragment.ComplaintFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.ComplainModule;
import com.ixroria.bravovex.proguard.factories.ComplainPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects ComplaintFragment with what ComplainPresenterFactory builds from the ComplainModule given to the
 * builder.
 */
public final class DaggerComplaintFragmentComponent implements ComplaintFragmentInjector {
  /**
   * Held from build time onward; the builder is not consulted again.
   */
  private ComplainModule module;

  private DaggerComplaintFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ComplaintFragment fragment) {
    injectComplaintFragment(fragment);
  }

  private ComplaintFragment injectComplaintFragment(ComplaintFragment instance) {
    // provide runs again on each inject, so injecting two fragments makes two provide calls.
    ComplaintFragmentMembersInjector.inject(
        instance, ComplainPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ComplainModule module;
  
    private Builder() {  
    }
  
    public ComplaintFragmentInjector build() {
      if (module == null) {
        throw new IllegalStateException(ComplainModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerComplaintFragmentComponent(this);
    }

    public Builder module(ComplainModule module) {
      // Fails fast with a NullPointerException on null, before build is reached.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
