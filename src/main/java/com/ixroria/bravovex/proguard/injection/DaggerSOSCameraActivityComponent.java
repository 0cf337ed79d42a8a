/*
 * Wires a SosPresenter into an SOSCameraActivity. A caller chains builder(), module(...) and
 * build(), then calls inject once for each activity. The component keeps only the module, not a
 * presenter. As a result, each injected activity gets its own new SosPresenter, bound to the
 * Activity that SosModule was created with.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.SOSCameraActivity;
import com.ixroria.bravovex.proguard.Activities.SOSCameraActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.SosModule;
import com.ixroria.bravovex.proguard.factories.SosPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects an SOSCameraActivity using the SosModule given to the Builder. The module is fixed
 * when build is called and is reused for every inject call.
 */
public final class DaggerSOSCameraActivityComponent implements SOSCameraActivityInjector {
  private SosModule module;

  /**
   * Private, so a component only comes from Builder.build, which has already checked that a module
   * was given.
   */
  private DaggerSOSCameraActivityComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  @Override
  public void inject(SOSCameraActivity activity) {
    injectActivity(activity);
  }

  private SOSCameraActivity injectActivity(SOSCameraActivity instance) {
    // Asks the module for a presenter on every injection. SosPresenterFactory.provide throws
    // NullPointerException if the module returns null.
    SOSCameraActivityMembersInjector.injectMembers(instance, SosPresenterFactory.provide(module));
    return instance;
  }

  /**
   * Collects the module before build. The same Builder can be built more than once, and each build
   * wraps the same module.
   */
  public static final class Builder {
    private SosModule module;

    private Builder() {
    }

    public SOSCameraActivityInjector build() {
      // Reached only when module was never called, since module(null) already fails in
      // checkNotNull.
      if (module == null) {
        throw new IllegalStateException(SosModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSOSCameraActivityComponent(this);
    }

    public Builder module(SosModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
