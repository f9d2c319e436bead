/*
 * Wraps AuthViewModel.logout as a Kotlin no-argument function object, so it can be passed wherever
 * a () -> Unit callback is expected; every call logs out and returns Unit.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LogoutAction implements Function0 {
   public final AuthViewModel viewModel;

   public LogoutAction(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Each invocation calls logout on the AuthViewModel passed to the constructor; a null
      // viewModel throws here.
      this.viewModel.logout();
      return Unit.INSTANCE;
   }
}
