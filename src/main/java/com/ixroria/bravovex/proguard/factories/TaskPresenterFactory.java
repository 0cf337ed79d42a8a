/*
 * Hands out TaskPresenter objects from a TaskModule in two ways: through an instance that holds
 * the module, or through the static provide call, which is the path the tasks fragment component
 * takes. Nothing is cached. TaskModule builds one per call, so each request yields a new
 * TaskPresenter.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.TaskPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskPresenterFactory implements Factory<TaskPresenter> {
  private TaskModule delegate;

  public TaskPresenterFactory(TaskModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public TaskPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Used by DaggerTasksFragmentComponent to get the TaskPresenter from TaskModule. Throws
   * NullPointerException when the module returns null.
   */
  public static TaskPresenter provide(TaskModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
