/*
 * Builds the component that supplies DetailsDailyReportActivity. Callers must follow the order
 * builder(), module() with a non-null ReportModule, then build(); skipping module() makes build
 * throw IllegalStateException. Each inject call reads the stored module, calls
 * ReportPresenterFactory.provide with it, and passes the result to
 * DetailsDailyReportActivityMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.DetailsDailyReportActivity;
import com.ixroria.bravovex.proguard.Activities.DetailsDailyReportActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.ReportModule;
import com.ixroria.bravovex.proguard.factories.ReportPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects DetailsDailyReportActivity with what ReportPresenterFactory builds from the ReportModule given to
 * the builder, the same pairing as the daily report component.
 */
public final class DaggerDetailsDailyReportActivityComponent implements DetailsDailyReportActivityInjector {
  /**
   * Copied once from the builder and not changed afterwards.
   */
  private ReportModule module;

  private DaggerDetailsDailyReportActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(DetailsDailyReportActivity activity) {
    injectDetailsDailyReportActivity(activity);
  }

  private DetailsDailyReportActivity injectDetailsDailyReportActivity(
      DetailsDailyReportActivity instance) {
    // A new provide call happens on every inject, and inject discards the returned instance.
    DetailsDailyReportActivityMembersInjector.injectMembers(
        instance, ReportPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ReportModule module;
  
    private Builder() {  
    }
  
    public DetailsDailyReportActivityInjector build() {
      // Thrown when module() was never called on this builder.
      if (module == null) {
        throw new IllegalStateException(ReportModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDetailsDailyReportActivityComponent(this);
    }

    public Builder module(ReportModule module) {
      // A null argument ends here with a NullPointerException.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
