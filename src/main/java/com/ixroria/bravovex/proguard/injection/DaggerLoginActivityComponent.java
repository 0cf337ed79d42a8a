/*
 * Builds the component that supplies LoginActivity. Get a Builder, give it a non-null LoginModule,
 * then build; build throws IllegalStateException if module() was skipped. Each inject call asks
 * LoginPresenterFactory.provide for a value from the stored module and passes it to
 * LoginActivityMembersInjector.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.LoginActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.LoginModule;
import com.ixroria.bravovex.proguard.factories.LoginPresenterFactory;

import dagger.internal.Preconditions;

/**
 * Injects LoginActivity with what LoginPresenterFactory builds from the LoginModule given to the
 * builder.
 */
public final class DaggerLoginActivityComponent implements LoginActivityInjector {
  /**
   * The same LoginModule type is also taken by the profile and rate fragment components.
   */
  private LoginModule module;

  private DaggerLoginActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  private void initialize(Builder builder) {  
    this.module = builder.module;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // provide is called again on every inject rather than once per component.
    LoginActivityMembersInjector.injectMembers(
        instance, LoginPresenterFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private LoginModule module;
  
    private Builder() {  
    }
  
    public LoginActivityInjector build() {
      if (module == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginActivityComponent(this);
    }

    public Builder module(LoginModule module) {
      // Throws NullPointerException on null instead of letting build accept it.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
