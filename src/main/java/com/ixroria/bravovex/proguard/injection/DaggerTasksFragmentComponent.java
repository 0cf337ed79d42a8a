/*
 * Wires a TaskPresenter into a TasksFragment. A caller chains builder(), module(...) and build(),
 * then calls inject once for each fragment. Only the module is stored. TaskModule constructs a
 * presenter on every request, so each injected fragment receives its own TaskPresenter tied to the
 * module's Activity.
 */
package com.ixroria.bravovex.proguard.injection;

import com.ixroria.bravovex.proguard.Fragment.TasksFragment;
import com.ixroria.bravovex.proguard.Fragment.TasksFragmentMembersInjector;
import com.ixroria.bravovex.proguard.factories.TaskPresenterFactory;
import com.ixroria.bravovex.proguard.factories.TaskModule;

import dagger.internal.Preconditions;

/**
 * Injects a TasksFragment using the TaskModule given to the Builder. The same module serves every
 * inject call after build.
 */
public final class DaggerTasksFragmentComponent implements TasksFragmentInjector {
  private TaskModule module;

  /**
   * Private, so a component only comes from Builder.build, which has already checked that a module
   * was given.
   */
  private DaggerTasksFragmentComponent(Builder builder) {
    this.initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.module = builder.module;
  }

  @Override
  public void inject(TasksFragment fragment) {
    injectFragment(fragment);
  }

  private TasksFragment injectFragment(TasksFragment instance) {
    // Each injection gets the presenter the module returns at that moment.
    // TaskPresenterFactory.provide throws NullPointerException on a null result.
    TasksFragmentMembersInjector.inject(instance, TaskPresenterFactory.provide(module));
    return instance;
  }

  /**
   * Collects the module before build. Calling build again gives another component around the same
   * module.
   */
  public static final class Builder {
    private TaskModule module;

    private Builder() {
    }

    public TasksFragmentInjector build() {
      // Reached only when module was never set, because module(null) is already rejected by
      // checkNotNull.
      if (module == null) {
        throw new IllegalStateException(TaskModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTasksFragmentComponent(this);
    }

    public Builder module(TaskModule module) {
      this.module = Preconditions.checkNotNull(module);
      return this;
    }
  }
}
