package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.SOSCameraActivity;
import com.ixroria.bravovex.proguard.Activities.SOSCameraActivityInjector_;
import com.ixroria.bravovex.proguard.factories.OrderModule;
import com.ixroria.bravovex.proguard.factories.ServiceLocatorFactory;

import dagger.internal.Preconditions;

/**
 * Injects an SOSCameraActivity using the OrderModule given to the Builder. The module is fixed
 * when build is called and is reused for every inject call.
 */
public final class SOSCameraInjectorImpl implements SOSCameraActivityInjector {
  private OrderModule module;

  private SOSCameraInjectorImpl(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  @Override
  public void inject(SOSCameraActivity mainActivity) {
    injectActivity(mainActivity);
  }

  private SOSCameraActivity injectActivity(SOSCameraActivity instance) {
    // Asks the module for a presenter on every injection. ServiceLocatorFactory.provide throws
    // NullPointerException if the module returns null.
    SOSCameraActivityInjector_.injectMembers(instance, ServiceLocatorFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private OrderModule module;

    private Builder() {
    }

    public SOSCameraActivityInjector build() {
      // Reached only when module was never called, since module(null) already fails in
      // checkNotNull.
      if (module == null) {
        throw new IllegalStateException(OrderModule.class.getCanonicalName() + " must be set");
      }
      return new SOSCameraInjectorImpl(this);
    }

    public Builder module(OrderModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
