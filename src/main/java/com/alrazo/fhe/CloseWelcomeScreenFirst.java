/*
 * Packages AuthViewModel.closeWelcomeScreen as a no-argument Kotlin function. The view model is
 * supplied once through the constructor, and invoke returns Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseWelcomeScreenFirst implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseWelcomeScreenFirst(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeWelcomeScreen();
        return Unit.INSTANCE;
    }
}
