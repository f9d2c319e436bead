/*
 * A third closeWelcomeScreen callback that matches the other two. Invoke forwards to the held
 * AuthViewModel and returns Unit.INSTANCE, so each further invoke makes the call again.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseWelcomeScreenThird implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseWelcomeScreenThird(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeWelcomeScreen();
        return Unit.INSTANCE;
    }
}
