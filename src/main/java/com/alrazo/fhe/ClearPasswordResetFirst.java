/*
 * Wraps AuthViewModel.clearPasswordResetSuccess as a no-argument Kotlin callback. Invoke forwards
 * the call to the held view model and always returns Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearPasswordResetFirst implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public ClearPasswordResetFirst(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.clearPasswordResetSuccess();
        return Unit.INSTANCE;
    }
}
