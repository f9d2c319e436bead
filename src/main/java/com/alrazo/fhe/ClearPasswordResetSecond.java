/*
 * Behaves the same as ClearPasswordResetFirst. Invoke calls clearPasswordResetSuccess on the
 * captured view model, returns Unit.INSTANCE and keeps no other state.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearPasswordResetSecond implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public ClearPasswordResetSecond(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.clearPasswordResetSuccess();
        return Unit.INSTANCE;
    }
}
