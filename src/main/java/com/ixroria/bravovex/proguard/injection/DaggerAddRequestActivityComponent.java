package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.AddRequestActivity;
import com.ixroria.bravovex.proguard.Activities.AddRequestActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.CacheFactory;
import com.ixroria.bravovex.proguard.factories.KeyModule;

import dagger.internal.Preconditions;

/**
 * Injects AddRequestActivity with what CacheFactory builds from the KeyModule given to the
 * builder.
 */
public final class DaggerAddRequestActivityComponent implements AddRequestActivityInjector {
  private KeyModule module;

  private DaggerAddRequestActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(AddRequestActivity activity) {
    injectAddRequestActivity(activity);
  }

  private AddRequestActivity injectAddRequestActivity(AddRequestActivity instance) {
    // The factory is called on every injection; nothing in this component keeps the result.
    AddRequestActivityMembersInjector.injectMembers(
        instance, CacheFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private KeyModule module;
  
    private Builder() {  
    }
  
    public AddRequestActivityInjector build() {
      // Failing at build keeps a missing module from surfacing later as a null inside the factory
      // call.
      if (module == null) {
        throw new IllegalStateException(KeyModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddRequestActivityComponent(this);
    }

    public Builder module(KeyModule module) {
      // Null is rejected at once, so build only has to catch a module that was never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
