/*
 * Builds the component that gives AddRequestActivity its dependency. A caller gets a Builder from
 * builder(), passes a non-null RequestModule to module(), then calls build(). inject() can run any
 * number of times after that, and each call asks RequestPresenterFactory.provide for a value from
 * the stored module.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.AddRequestActivity;
import com.ixroria.bravovex.proguard.Activities.AddRequestActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.RequestPresenterFactory;
import com.ixroria.bravovex.proguard.factories.RequestModule;

import dagger.internal.Preconditions;

/**
 * Injects AddRequestActivity with what RequestPresenterFactory builds from the RequestModule given to the
 * builder.
 */
public final class DaggerAddRequestActivityComponent implements AddRequestActivityInjector {
  /**
   * Copied from the builder once, in initialize, so calling module() on the builder after build
   * does not reach this component.
   */
  private RequestModule module;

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
    AddRequestActivityMembersInjector.injectMembers(
        instance, RequestPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private RequestModule module;
  
    private Builder() {  
    }
  
    public AddRequestActivityInjector build() {
      if (module == null) {
        // Reached only when module() was never called; passing null to module() fails there with a
        // NullPointerException from checkNotNull.
        throw new IllegalStateException(RequestModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddRequestActivityComponent(this);
    }

    public Builder module(RequestModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
