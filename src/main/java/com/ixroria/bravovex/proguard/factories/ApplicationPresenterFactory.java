/*
 * Supplies ApplicationPresenter objects from an ApplicationModule in two ways: through a factory
 * instance that holds the module, or through the static provide call. Neither path keeps a
 * presenter, and each request calls providePresenter again. Whether the same presenter comes back
 * each time depends only on ApplicationModule.
 */
package com.ixroria.bravovex.proguard.factories;

import com.ixroria.bravovex.proguard.presenter.ApplicationPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationPresenterFactory implements Factory<ApplicationPresenter> {
  private ApplicationModule delegate;

  public ApplicationPresenterFactory(ApplicationModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public ApplicationPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path used to get the ApplicationPresenter from ApplicationModule. A null from the
   * module becomes a NullPointerException.
   */
  public static ApplicationPresenter provide(ApplicationModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
