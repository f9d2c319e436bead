/*
 * Lets a caller that expects a Kotlin Function0 trigger AuthViewModel.closeEmailVerificationLogin.
 * The view model is fixed at construction, and invoke returns Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseEmailVerificationFirst implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseEmailVerificationFirst(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeEmailVerificationLogin();
        return Unit.INSTANCE;
    }
}
