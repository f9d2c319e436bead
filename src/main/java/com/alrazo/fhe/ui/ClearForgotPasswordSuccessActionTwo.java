/*
 * Calls clearForgotPasswordSuccess on the stored AuthViewModel on every invoke and returns
 * Unit.INSTANCE, so it can be passed as a Kotlin no-argument function.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearForgotPasswordSuccessActionTwo implements Function0 {
   public final AuthViewModel viewModel;

   public ClearForgotPasswordSuccessActionTwo(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      this.viewModel.clearForgotPasswordSuccess();
      return Unit.INSTANCE;
   }
}
