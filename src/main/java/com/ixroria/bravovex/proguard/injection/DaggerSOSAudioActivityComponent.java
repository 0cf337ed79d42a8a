package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.SOSAudioActivity;
import com.ixroria.bravovex.proguard.Activities.SOSAudioActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.OrderModule;
import com.ixroria.bravovex.proguard.factories.ServiceLocatorFactory;

import dagger.internal.Preconditions;

/**
 * Injects SOSAudioActivity with what ServiceLocatorFactory builds from the OrderModule given to
 * the builder.
 */
public final class DaggerSOSAudioActivityComponent implements SOSAudioActivityInjector {
  private OrderModule module;

  private DaggerSOSAudioActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(SOSAudioActivity activity) {
    injectSOSAudioActivity(activity);
  }

  private SOSAudioActivity injectSOSAudioActivity(SOSAudioActivity instance) {
    // The factory is called on every injection; nothing in this component keeps the result.
    SOSAudioActivityMembersInjector.injectMembers(
        instance, ServiceLocatorFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private OrderModule module;
  
    private Builder() {  
    }
  
    public SOSAudioActivityInjector build() {
      // Failing at build keeps a missing module from surfacing later inside the factory call.
      if (module == null) {
        throw new IllegalStateException(OrderModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerSOSAudioActivityComponent(this);
    }

    public Builder module(OrderModule module) {
      // Null is rejected at once, so build only has to catch a module never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
