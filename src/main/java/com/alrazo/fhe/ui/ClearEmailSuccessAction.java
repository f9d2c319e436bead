/*
 * Calls clearEmailChangeSuccess on the AuthViewModel given at construction each time it is
 * invoked, then returns Unit.INSTANCE as a Kotlin no-argument function.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearEmailSuccessAction implements Function0 {
   public final AuthViewModel viewModel;

   public ClearEmailSuccessAction(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      this.viewModel.clearEmailChangeSuccess();
      return Unit.INSTANCE;
   }
}
