package com.alrazo.fhe

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.alrazo.fhe.security.SecurityUtils
import com.alrazo.fhe.utils.AdMobConsentManager
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus

/**
 * Hosts the Compose UI and sets up ads and consent before any content is shown.
 */
class MainActivity : ComponentActivity() {

    companion object {
        // Called by AdInitializationListener once the Mobile Ads SDK has initialized.
        @JvmStatic
        fun handleInitializationStatus(initializationStatus: InitializationStatus) {
            // SDK initialization complete
        }
    }
    
    /**
     * Nullable because it is only created in onCreate, so lifecycle callbacks use safe calls.
     */
    private var consentManager: AdMobConsentManager? = null

    /**
     * Any exception from the checks is swallowed, so startup always continues to ads and UI setup.
     */
    private fun performSecurityChecks() {
        try {
            val securityResult = SecurityUtils.runSecurityChecks(this)
            if (!securityResult.isSecure) {
                // Security issues are only described, not acted upon
                securityResult.toString()
            }
        } catch (e: Exception) {
            // If the security check fails, don't crash the app
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        
        // Security: Perform security checks on startup
        performSecurityChecks()
        
        // Initialize Mobile Ads SDK
        MobileAds.initialize(this) {
            // SDK initialization complete
        }
        
        // Initialize AdMob Consent Manager (UMP)
        consentManager = AdMobConsentManager(this)
        consentManager?.checkAndLoadConsent()
        
        // Configurar devices de prueba para desarrollo
        consentManager?.configureTestDevices()
        
        // Lets content draw behind the system bars, which are hidden just below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // Hidden bars reappear only temporarily when the user swipes from the edge.
            systemBarsBehavior = androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
        
        setContent {
            TheDailyRewardApp()
        }
    }
    
    /**
     * Also runs right after onCreate on first launch, not only when returning.
     */
    override fun onResume() {
        super.onResume()
        // Verificar si se puede mostrar anuncios
        consentManager?.initializeConsent()
    }
    
    /**
     * onRestart fires only after onStop, so this never runs on first launch.
     */
    override fun onRestart() {
        super.onRestart()
        // Re-verificar estado de consentimiento cuando regrese a la app
        consentManager?.checkConsentStatus()
    }

}
