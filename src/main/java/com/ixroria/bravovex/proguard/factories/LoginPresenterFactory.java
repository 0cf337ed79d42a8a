/*
 * Hands out LoginPresenter objects from a LoginModule in two ways: through an instance that holds
 * the module, or through the static provide call that takes one. No presenter is kept. LoginModule
 * builds one per call, so every get gives a fresh LoginPresenter.
 */
package com.ixroria.bravovex.proguard.factories;

import com.bravovex.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginPresenterFactory implements Factory<LoginPresenter> {
  private LoginModule delegate;

  public LoginPresenterFactory(LoginModule delegate) {
    this.delegate = delegate;
  }

  @Override
  public LoginPresenter get() {
    return Preconditions.checkNotNull(delegate.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static path to the LoginPresenter from LoginModule. Throws NullPointerException with this
   * message if the module returns null.
   */
  public static LoginPresenter provide(LoginModule instance) {
    return Preconditions.checkNotNull(instance.providePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
