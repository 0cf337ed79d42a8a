/*
 * Builds the component that supplies SOSMessageActivity, from the same SosModule and
 * SosPresenterFactory as the SOS audio component. Call builder(), then module() with a non-null
 * module, then build(); skipping module() makes build throw IllegalStateException. Each inject
 * call hands a fresh provide result to SOSMessageActivityMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.SOSMessageActivity;
import com.ixroria.bravovex.proguard.Activities.SOSMessageActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.SosModule;
import com.ixroria.bravovex.proguard.factories.SosPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects SOSMessageActivity with what SosPresenterFactory builds from the SosModule given to
 * the builder.
 */
public final class DaggerSOSMessageActivityComponent implements SOSMessageActivityInjector {
  /**
   * Copied from the builder once and unchanged afterwards.
   */
  private SosModule module;

  private DaggerSOSMessageActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(SOSMessageActivity activity) {
    injectSOSMessageActivity(activity);
  }

  private SOSMessageActivity injectSOSMessageActivity(SOSMessageActivity instance) {
    // One provide call per injection; inject does not use the returned instance.
    SOSMessageActivityMembersInjector.injectMembers(
        instance, SosPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private SosModule module;
  
    private Builder() {  
    }
  
    public SOSMessageActivityInjector build() {
      // Reached only when build() runs without a module.
      if (module == null) {
        throw new IllegalStateException(SosModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSOSMessageActivityComponent(this);
    }

    public Builder module(SosModule module) {
      // NullPointerException on null, so build never sees a null module.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
