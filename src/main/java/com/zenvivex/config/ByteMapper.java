/*
 * A Kotlin Function1 that casts its argument to Byte, passes it to SecurityConfig.formatHexByte
 * and returns the result. The int constructor ignores its argument.
 */
package com.zenvivex.config;

import kotlin.jvm.functions.Function1;

public final class ByteMapper implements Function1 {
    public ByteMapper() {
    }

    public ByteMapper(int classId) {
    }

    @Override
    public final Object invoke(Object it) {
        return SecurityConfig.formatHexByte((Byte) it);
    }
}
