/*
 * Behaves the same as CloseEmailVerificationFirst and CloseEmailVerificationThird. Each invoke
 * forwards to closeEmailVerificationLogin on the stored view model and returns Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseEmailVerificationSecond implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseEmailVerificationSecond(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeEmailVerificationLogin();
        return Unit.INSTANCE;
    }
}
