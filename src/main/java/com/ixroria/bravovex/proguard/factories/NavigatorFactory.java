package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.TaskPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorFactory implements Factory<TaskPresenter> {
  private QueryModule delegate;

  public NavigatorFactory(QueryModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public TaskPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by TasksFragmentInjectorImpl to get the TaskPresenter from QueryModule. Throws
   * NullPointerException when the module returns null.
   */
  public static TaskPresenter provide(QueryModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
