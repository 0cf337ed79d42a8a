/*
 * Builds the component that fills in the App instance. Get a Builder, set an ApplicationModule,
 * then call build(), which throws IllegalStateException when no module was set.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.App;
import com.ixroria.bravovex.proguard.AppMembersInjector;
import com.ixroria.bravovex.proguard.factories.ApplicationModule;
import com.ixroria.bravovex.proguard.factories.ApplicationPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects App with what ApplicationPresenterFactory builds from the ApplicationModule given to the builder.
 */
public final class DaggerAppComponent implements AppInjector {
  /**
   * Set once from the builder; every inject call reads it.
   */
  private ApplicationModule module;

  private DaggerAppComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(App app) {
    injectApp(app);
  }

  private App injectApp(App instance) {
    // Asks the factory for a value on every call and hands it to AppMembersInjector with the app;
    // inject ignores the returned instance.
    AppMembersInjector.injectMembers(
        instance, ApplicationPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ApplicationModule module;
  
    private Builder() {  
    }
  
    public AppInjector build() {
      if (module == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder module(ApplicationModule module) {
      // Rejects null with a NullPointerException, so build sees null only when this was never
      // called.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
