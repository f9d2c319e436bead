/*
 * Gathers app and device integrity signals and packs them into a SecurityCheckResult.
 * runSecurityChecks calls each probe once and also calls isCompromised, which runs the debuggable,
 * emulator, root, hook and signature probes again and stops at the first that trips. Each probe
 * catches its own exceptions and returns a fixed fallback, true for some and false for others.
 * Nothing is cached: every call reads build fields, the file system and the package manager, and
 * may start processes.
 */
package com.alrazo.fhe.security

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.provider.Settings
import java.io.File
import java.security.MessageDigest

/**
 * Simple security utilities - no overengineering
 */
class SecurityUtils {

    companion object {
        const val TAG = "SecurityUtils"

        /**
         * Check if app has been tampered with
         */
        fun isCompromised(context: Context): Boolean {
            // The checks return at the first one that trips, so later probes, including the
            // signature check, run only when all earlier ones pass.
            return try {
                // Check 1: Is this a debug build?
                if (isDebuggable(context)) {
                    return true
                }

                // Check 2: Running on emulator?
                if (isEmulatorDetected()) {
                    return true
                }

                // Check 3: Has root access?
                if (isRootDetected()) {
                    return true
                }

                // Check 4: Frida/Xposed attached?
                if (isFridaDetected()) {
                    return true
                }

                // Check 5: Signature validation (simplified)
                if (!checkSignature(context)) {
                    return true
                }

                false
            } catch (e: Exception) {
                true // If any check throws, assume compromised
            }
        }

        fun isDebuggable(context: Context): Boolean {
            return try {
                val appInfo = context.applicationInfo
                (appInfo.flags and android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0
            } catch (e: Exception) {
                // When the flags cannot be read, the app is reported as debuggable.
                true
            }
        }

        fun isEmulatorDetected(): Boolean {
            return try {
                val hints = arrayOf(
                    "sdk", "emulator", "simulator", "genymotion",
                    "bluestacks", "andy", "nox", "droid4x", "windroye",
                    "memu", "ldplayer"
                )

                // The five build fields are joined with spaces and lowercased, then matched by
                // substring; for example, a MODEL of sdk_gphone64_x86_64 contains "sdk" and
                // returns true.
                val buildInfo = (Build.MODEL + " " + Build.MANUFACTURER + " " +
                                Build.PRODUCT + " " + Build.DEVICE + " " +
                                Build.FINGERPRINT).lowercase()

                hints.any { buildInfo.contains(it) }
            } catch (e: Exception) {
                false
            }
        }

        fun isRootDetected(): Boolean {
            return try {
                val paths = arrayOf(
                    "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
                    "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
                    "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su",
                    "/su/bin/su"
                )

                // Any listed su path existing is enough; if none exist and starting su throws, the
                // result is not rooted. A started su is destroyed at once.
                paths.any { File(it).exists() } || Runtime.getRuntime().exec("su").let { it.destroy(); true }
            } catch (e: Exception) {
                false
            }
        }

        fun isAdbEnabled(context: Context): Boolean {
            return try {
                // A missing setting defaults to 0, and only the exact value 1 counts as enabled.
                Settings.Global.getInt(context.contentResolver, Settings.Global.ADB_ENABLED, 0) == 1
            } catch (e: Exception) {
                false
            }
        }

        fun isSideloaded(context: Context): Boolean {
            return try {
                val installer = context.packageManager.getInstallerPackageName(context.packageName)
                // A null installer, such as after an install over adb, or any installer other than
                // the two package names listed, counts as sideloaded; a lookup failure also
                // returns true.
                installer == null || (installer != "com.android.vending" && installer != "com.amazon.venezia")
            } catch (e: Exception) {
                true
            }
        }

        fun isFridaDetected(): Boolean {
            try {
                // Check for Xposed framework
                val xposedClasses = arrayOf(
                    "de.robv.android.xposed.XposedBridge",
                    "de.robv.android.xposed.XposedHelpers",
                    "de.robv.android.xposed.XposedInit"
                )
                // Each class lookup catches its own ClassNotFoundException, so the loop tries all
                // three, and any class that loads returns true at once.
                for (className in xposedClasses) {
                    try {
                        Class.forName(className)
                        return true
                    } catch (e: ClassNotFoundException) {
                        // Not present, try the next one
                    }
                }

                // If this lookup throws, the outer catch skips the process listing and the method
                // returns false.
                Class.forName("com.android.internal.os.ZygoteInit")

                // Check for Frida server process: ps runs from an argument list, without a shell
                val process = Class.forName("java.lang.Runtime")
                    .getMethod("exec", Array<String>::class.java)
                    .invoke(Runtime.getRuntime(), arrayOf("ps")) as Process
                // A listing that names frida counts as detection; any error launching or reading
                // reports not hooked. The listing is read to its end, then the process destroyed.
                val listing = try {
                    // readText blocks until ps closes its output, so the process is destroyed only
                    // after the full listing is read.
                    process.inputStream.bufferedReader().use { it.readText() }
                } finally {
                    process.destroy()
                }
                // The match is a case-sensitive substring search anywhere in the listing.
                if (listing.contains("frida")) {
                    return true
                }
            } catch (e: Exception) {
            }
            return false
        }

        fun checkSignature(context: Context): Boolean {
            try {
                val signatures = context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
                ).signatures

                // Only checks that a signature exists and can be hashed
                if (signatures != null && signatures.isNotEmpty()) {
                    val signature: Signature = signatures[0]
                    // The standard name "SHA" gives SHA-1, and only the first signature is hashed.
                    val digest = MessageDigest.getInstance("SHA")
                    digest.update(signature.toByteArray())
                    val hash = digest.digest()
                    return hash.isNotEmpty()
                }
            } catch (e: Exception) {
            }
            // Null or empty signatures and any exception land here, and isCompromised treats that
            // false as tampered.
            return false
        }

        fun computeDeviceFingerprint(context: Context): String {
            return try {
                val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                // The parts are joined with no separators, and a null ANDROID_ID becomes the text
                // "null" in the string.
                val deviceInfo = "$androidId${context.packageName}${context.packageManager.getPackageInfo(context.packageName, 0).versionName}${android.os.Build.SERIAL}"

                val digest = java.security.MessageDigest.getInstance("SHA-256")
                val hash = digest.digest(deviceInfo.toByteArray())
                // A 32-byte SHA-256 digest always encodes to 44 Base64 characters.
                java.util.Base64.getEncoder().encodeToString(hash)
            } catch (e: Exception) {
                // Because the fallback is a random UUID, a failing device gets a different value
                // on every call.
                java.util.UUID.randomUUID().toString()
            }
        }

        /**
         * Get security status as simple object - e.g Container for security check results
         */
        fun runSecurityChecks(context: Context): SecurityCheckResult {
            // isTampered can be true while every other flag is false, because a failed signature
            // check has no field of its own and appears only here.
            val isTampered = isCompromised(context)
            val isDebug = isDebuggable(context)
            val isEmulator = isEmulatorDetected()
            val isRooted = isRootDetected()
            val isHooked = isFridaDetected()
            val isUsbDebug = isAdbEnabled(context)
            val isUnknownSource = isSideloaded(context)
            // secureToken holds this hashed device fingerprint and not a CryptoHelper token.
            val token = computeDeviceFingerprint(context)

            return SecurityCheckResult(
                isTampered = isTampered,
                isDebug = isDebug,
                isEmulator = isEmulator,
                isRooted = isRooted,
                isHooked = isHooked,
                isUsbDebug = isUsbDebug,
                isUnknownSource = isUnknownSource,
                secureToken = token
            )
        }
    }
}
