/*
 * Holds one static helper that renders a byte as two lower-case hex digits.
 */
package com.zenvivex.config;

public final class SecurityConfig {
    // Two lower-case hex digits for one byte, e.g. 0x0f becomes "0f" and -1 becomes "ff".
    public static String formatHexByte(byte b) {
        return String.format("%02x", b);
    }
}
