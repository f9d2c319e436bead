/*
 * Calls clearEmailChangeSuccess on the AuthViewModel passed to the constructor on every invoke,
 * then returns Unit.INSTANCE so it fits a Kotlin no-argument function.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearEmailSuccessActionThree implements Function0 {
   public final AuthViewModel viewModel;

   public ClearEmailSuccessActionThree(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      this.viewModel.clearEmailChangeSuccess();
      return Unit.INSTANCE;
   }
}
