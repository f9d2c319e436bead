/*
 * Calls clearForgotPasswordSuccess on the AuthViewModel supplied at construction each time it is
 * invoked, then returns Unit.INSTANCE, matching the Kotlin no-argument function contract.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearForgotPasswordSuccessActionThree implements Function0 {
   public final AuthViewModel viewModel;

   public ClearForgotPasswordSuccessActionThree(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      this.viewModel.clearForgotPasswordSuccess();
      return Unit.INSTANCE;
   }
}
