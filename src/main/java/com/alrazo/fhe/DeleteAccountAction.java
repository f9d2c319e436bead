/*
 * Adapts AuthViewModel.deleteAccount to a Kotlin Function0. Every invoke calls it on the stored
 * view model, with no confirmation step in this class, and then returns Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeleteAccountAction implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public DeleteAccountAction(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.deleteAccount();
        return Unit.INSTANCE;
    }
}
