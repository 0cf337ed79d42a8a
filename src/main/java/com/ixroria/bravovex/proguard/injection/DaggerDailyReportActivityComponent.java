/*
 * Builds the component that supplies DailyReportActivity. The builder needs a non-null
 * ReportModule before build() will succeed, and build throws IllegalStateException otherwise. Once
 * built, each inject call gets a value from ReportPresenterFactory.provide with the stored module
 * and hands it to DailyReportActivityMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.DailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.DailyReportActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.factories.ReportPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects DailyReportActivity with what ReportPresenterFactory builds from the ReportModule given to the
 * builder.
 */
public final class DaggerDailyReportActivityComponent implements DailyReportActivityInjector {
  /**
   * The same ReportModule type also feeds the reports fragment and the report details components.
   */
  private ReportModule module;

  private DaggerDailyReportActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(DailyReportActivity activity) {
    injectDailyReportActivity(activity);
  }

  private DailyReportActivity injectDailyReportActivity(DailyReportActivity instance) {
    // The factory is called per injection, not once per component.
    DailyReportActivityMembersInjector.injectMembers(
        instance, ReportPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ReportModule module;
  
    private Builder() {  
    }
  
    public DailyReportActivityInjector build() {
      if (module == null) {
        // Guards against build() being called before module().
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDailyReportActivityComponent(this);
    }

    public Builder module(ReportModule module) {
      // Throws NullPointerException on null, so a module that reaches build is never null.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
