package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Activities.LoginActivity;
import com.ixroria.bravovex.proguard.Activities.LoginActivityMembersInjector;
import com.ixroria.bravovex.proguard.factories.ActivityModule;
import com.ixroria.bravovex.proguard.factories.AppConfigFactory;

import dagger.internal.Preconditions;

/**
 * Injects LoginActivity with what AppConfigFactory builds from the ActivityModule given to the
 * builder.
 */
public final class DaggerLoginActivityComponent implements LoginActivityInjector {
  private ActivityModule module;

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
    // The factory is called on every injection; nothing in this component keeps the result.
    LoginActivityMembersInjector.injectMembers(
        instance, AppConfigFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private ActivityModule module;
  
    private Builder() {  
    }
  
    public LoginActivityInjector build() {
      // Failing at build keeps a missing module from surfacing later inside the factory call.
      if (module == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginActivityComponent(this);
    }

    public Builder module(ActivityModule module) {
      // Null is rejected at once, so build only has to catch a module never set.
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
