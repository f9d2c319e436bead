/*
 * Calls clearEmailChangeSuccess on the held AuthViewModel whenever invoke runs and returns
 * Unit.INSTANCE, so it can stand where a Kotlin Function0 is expected.
 */
package com.alrazo.fhe.ui;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearEmailSuccessActionTwo implements Function0 {
   public final AuthViewModel viewModel;

   public ClearEmailSuccessActionTwo(AuthViewModel viewModel) {
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke() {
      this.viewModel.clearEmailChangeSuccess();
      return Unit.INSTANCE;
   }
}
