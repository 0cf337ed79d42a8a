/*
 * Builds the component that supplies ReportsFragment. Callers get a Builder, set a non-null
 * ReportModule, and call build(), which throws IllegalStateException if no module was set. After
 * that, each inject call asks ReportPresenterFactory.provide for a value from the stored module
 * and gives it to ReportsFragmentMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ReportsFragment;
import com.ixroria.bravovex.proguard.Fragment.ReportsFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.factories.ReportPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects ReportsFragment with what ReportPresenterFactory builds from the ReportModule given to the
 * builder.
 */
public final class DaggerReportsFragmentComponent implements ReportsFragmentInjector {
  /**
   * Copied from the builder at construction; later builder changes do not reach it.
   */
  private ReportModule module;

  private DaggerReportsFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ReportsFragment fragment) {
    injectReportsFragment(fragment);
  }

  private ReportsFragment injectReportsFragment(ReportsFragment instance) {
    // provide is called per injection, not cached by this component.
    ReportsFragmentMembersInjector.inject(
        instance, ReportPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ReportModule module;
  
    private Builder() {  
    }
  
    public ReportsFragmentInjector build() {
      if (module == null) {
        // Thrown only when module() was skipped.
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportsFragmentComponent(this);
    }

    public Builder module(ReportModule module) {
      // Rejects null here with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
