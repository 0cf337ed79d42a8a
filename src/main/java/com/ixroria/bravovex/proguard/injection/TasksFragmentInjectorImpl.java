package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.TasksFragment;
import com.ixroria.bravovex.proguard.Fragment.TasksFragmentSetter;
import com.ixroria.bravovex.proguard.factories.NavigatorFactory;
import com.ixroria.bravovex.proguard.factories.QueryModule;

import dagger.internal.Preconditions;

/**
 * Injects a TasksFragment using the QueryModule given to the Builder. The same module serves every
 * inject call after build.
 */
public final class TasksFragmentInjectorImpl implements TasksFragmentInjector {
  private QueryModule module;

  private TasksFragmentInjectorImpl(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  @Override
  public void inject(TasksFragment mainActivity) {
    injectFragment(mainActivity);
  }

  private TasksFragment injectFragment(TasksFragment instance) {
    // Each injection gets the presenter the module returns at that moment.
    // NavigatorFactory.provide throws NullPointerException on a null result.
    TasksFragmentSetter.setPresenter(instance, NavigatorFactory.provide(module));
    return instance;
  }

  public static final class Builder {
    private QueryModule module;

    private Builder() {
    }

    public TasksFragmentInjector build() {
      // Reached only when module was never set, because module(null) is already rejected by
      // checkNotNull.
      if (module == null) {
        throw new IllegalStateException(QueryModule.class.getCanonicalName() + " must be set");
      }
      return new TasksFragmentInjectorImpl(this);
    }

    public Builder module(QueryModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
