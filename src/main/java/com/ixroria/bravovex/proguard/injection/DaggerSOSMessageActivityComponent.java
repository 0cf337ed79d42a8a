package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.SOSMessageActivity;
import com.ixroria.bravovex.proguard.Activities.SOSMessageActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.OrderModule;
import com.ixroria.bravovex.proguard.factories.ServiceLocatorFactory;

import dagger.internal.Preconditions;

/**
 * Injects SOSMessageActivity with what ServiceLocatorFactory builds from the OrderModule given to
 * the builder.
 */
public final class DaggerSOSMessageActivityComponent implements SOSMessageActivityInjector {
  private OrderModule module;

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
    // The factory is called on every injection; nothing in this component keeps the result.
    SOSMessageActivityMembersInjector.injectMembers(
        instance, ServiceLocatorFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private OrderModule module;
  
    private Builder() {  
    }
  
    public SOSMessageActivityInjector build() {
      // Failing at build keeps a missing module from surfacing later inside the factory call.
      if (module == null) {
        throw new IllegalStateException(OrderModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSOSMessageActivityComponent(this);
    }

    public Builder module(OrderModule module) {
      // Null is rejected at once, so build only has to catch a module never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
