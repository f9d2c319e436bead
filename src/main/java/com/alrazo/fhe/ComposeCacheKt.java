package com.alrazo.fhe;

import androidx.compose.runtime.Composer;

public final class ComposeCacheKt {
    // Closes the current replace group, opens one keyed by the given key and returns its remembered value
    public static Object rememberCachedValue(Composer composer, int key) {
        composer.endReplaceGroup();
        // Leaves the keyed group open, so the caller must close it with endReplaceGroup.
        composer.startReplaceGroup(key);
        return composer.rememberedValue();
    }
}
