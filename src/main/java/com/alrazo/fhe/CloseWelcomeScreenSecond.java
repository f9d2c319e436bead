/*
 * Does exactly what CloseWelcomeScreenFirst does. Each invoke calls closeWelcomeScreen on the view
 * model given to the constructor and yields Unit.INSTANCE.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseWelcomeScreenSecond implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseWelcomeScreenSecond(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeWelcomeScreen();
        return Unit.INSTANCE;
    }
}
