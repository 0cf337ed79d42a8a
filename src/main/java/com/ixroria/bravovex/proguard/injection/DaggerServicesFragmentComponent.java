package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.ServicesFragment;
import com.ixroria.bravovex.proguard.Fragment.ServicesFragmentSetter;
import com.ixroria.bravovex.proguard.factories.ApiServiceFactory;
import com.ixroria.bravovex.proguard.factories.MapModule;

import dagger.internal.Preconditions;

/**
 * Passes ServicesFragment what ApiServiceFactory builds from the MapModule given to the builder,
 * through ServicesFragmentSetter.
 */
public final class DaggerServicesFragmentComponent implements ServicesFragmentInjector {
  private MapModule module;

  private DaggerServicesFragmentComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(ServicesFragment fragment) {
    injectServicesFragment(fragment);
  }

  private ServicesFragment injectServicesFragment(ServicesFragment instance) {
    // The factory is called on every injection; this component keeps no result.
    ServicesFragmentSetter.setPresenter(
        instance, ApiServiceFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private MapModule module;
  
    private Builder() {  
    }
  
    public ServicesFragmentInjector build() {
      // Failing at build keeps a missing module from surfacing later inside the factory call.
      if (module == null) {
        throw new IllegalStateException(MapModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerServicesFragmentComponent(this);
    }

    public Builder module(MapModule module) {
      // Null is rejected at once, so build only has to catch a module never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
