/*
 * Holds one AuthViewModel and calls its closeEmailVerificationLogin on every invoke before
 * returning Unit.INSTANCE, the same as the First and Second variants.
 */
package com.alrazo.fhe;

import com.alrazo.fhe.viewmodel.AuthViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseEmailVerificationThird implements Function0<Unit> {
    public final AuthViewModel viewModel;

    public CloseEmailVerificationThird(AuthViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Unit invoke() {
        this.viewModel.closeEmailVerificationLogin();
        return Unit.INSTANCE;
    }
}
