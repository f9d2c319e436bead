package com.alrazo.fhe.security

import android.content.Context
import android.provider.Settings
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.Key
import java.security.KeyStore
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.crypto.KeyGenerator
import javax.crypto.Mac

class CryptoHelper {

    /**
     * Obfuscate data using XOR + Base64
     */
    fun obfuscate(data: String): String {
        return try {
            val bytes = data.toByteArray(Charsets.UTF_8)
            val obfuscated = ByteArray(bytes.size)

            for (i in bytes.indices) {
                // Each byte is XORed with its index mod 256, so the same step undoes it; e.g. 0x41
                // at index 1 becomes 0x40, and index 0 is unchanged.
                obfuscated[i] = (bytes[i].toInt() xor (i % 256)).toByte()
            }

            Base64.getEncoder().encodeToString(obfuscated)
        } catch (e: Exception) {
            // On failure the input comes back as is rather than throwing.
            data
        }
    }

    /**
     * Deobfuscate data
     */
    fun deobfuscate(obfuscatedData: String): String {
        return try {
            val decoded = Base64.getDecoder().decode(obfuscatedData)
            val result = ByteArray(decoded.size)

            for (i in decoded.indices) {
                result[i] = (decoded[i].toInt() xor (i % 256)).toByte()
            }

            String(result, Charsets.UTF_8)
        } catch (e: Exception) {
            // Input that is not valid Base64 comes back unchanged.
            obfuscatedData
        }
    }

    /**
     * Generate SHA-256 hash for validation
     */
    fun sha256(data: String): String {
        return try {
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(data.toByteArray(Charsets.UTF_8))
            val hash = digest.digest()
            // 32 hash bytes encode to 44 Base64 characters; failure returns an empty string.
            Base64.getEncoder().encodeToString(hash)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Generate HMAC for secure tokens
     */
    fun hmacSha256(data: String): String {
        return try {
            val key = keystoreKey(HMAC_ALGORITHM,
                KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN).build())
            val mac = Mac.getInstance(HMAC_ALGORITHM)
            mac.init(key)

            val dataBytes = data.toByteArray(Charsets.UTF_8)
            val hmac = mac.doFinal(dataBytes)
            Base64.getEncoder().encodeToString(hmac)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Generate secure access token
     */
    fun generateToken(context: Context, email: String): String {
        // Token is Base64 of email, timestamp and Android ID joined with no separators, then "."
        // and the HMAC. The UUID fallback contains '-', which the basic Base64 decoder rejects, so
        // verifyToken returns false for it.
        return try {
            val timestamp = System.currentTimeMillis()
            val androidId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
            val baseData = "$email$timestamp$androidId"

            // Generate HMAC and include it as part of the token
            val hmac = hmacSha256(baseData)
            val tokenData = "$baseData.$hmac"

            // Use Base64.getEncoder() for consistent encoding
            val encoded = Base64.getEncoder().encodeToString(tokenData.toByteArray(Charsets.UTF_8))

            encoded
        } catch (e: Exception) {
            UUID.randomUUID().toString()
        }
    }

    /**
     * Verify token validity
     */
    fun verifyToken(token: String, email: String, context: Context): Boolean {
        return try {
            // Use Base64.getDecoder() to match the encoder used in generation
            val decoded = String(Base64.getDecoder().decode(token), Charsets.UTF_8)
            // The email part may itself contain dots, so split at the last one
            val separatorIndex = decoded.lastIndexOf('.')
            if (separatorIndex < 0) return false

            val baseData = decoded.substring(0, separatorIndex)
            val receivedHmac = decoded.substring(separatorIndex + 1)
            val expectedHmac = hmacSha256(baseData)

            // The token must be this email's, made on this device, and younger than
            // TOKEN_VALIDITY_MS.
            val androidId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
            if (!baseData.startsWith(email) || !baseData.endsWith("$androidId")) return false
            val timestamp = baseData.substring(email.length, baseData.length - "$androidId".length)
                .toLongOrNull() ?: return false

            expectedHmac.isNotEmpty() && receivedHmac == expectedHmac &&
                System.currentTimeMillis() - timestamp in 0..TOKEN_VALIDITY_MS
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        const val HMAC_ALGORITHM = "HmacSHA256"
        const val KEYSTORE_PROVIDER = "AndroidKeyStore"
        const val KEY_ALIAS = "token_hmac_key"
        const val TOKEN_VALIDITY_MS = 24 * 60 * 60 * 1000L

        /**
         * The key under spec's alias in the Android keystore, made there from spec the first time,
         * so neither the package nor the app's files hold it.
         */
        fun keystoreKey(algorithm: String, spec: KeyGenParameterSpec): Key {
            val keyStore = KeyStore.getInstance(KEYSTORE_PROVIDER).apply { load(null) }
            return keyStore.getKey(spec.keystoreAlias, null)
                ?: KeyGenerator.getInstance(algorithm, KEYSTORE_PROVIDER).run {
                    init(spec)
                    generateKey()
                }
        }
    }
}
