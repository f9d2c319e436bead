/*
 * Wraps clearForgotPasswordSuccess on a given AuthViewModel as a Kotlin no-argument function, so
 * it can be passed wherever a () -> Unit is expected; each invoke returns Unit.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearForgotPasswordSuccessAction implements Function0 {
   public final AuthViewModel viewModel;

   public ClearForgotPasswordSuccessAction(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      // Calls clearForgotPasswordSuccess on the captured AuthViewModel every invocation; a null
      // viewModel throws only when invoked.
      this.viewModel.clearForgotPasswordSuccess();
      return Unit.INSTANCE;
   }
}
