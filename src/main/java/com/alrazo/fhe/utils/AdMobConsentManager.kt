package com.alrazo.fhe.utils

import android.app.Activity
import android.util.Log

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class AdMobConsentManager(private val activity: Activity) {

    companion object {
        private const val TAG = "AdMobConsentManager"
        const val APP_ID = "ca-app-pub-0000000000000000~0000000000" // ID de la aplicación
    }

    /**
     * canRequestAds, createAdRequest and resetConsent throw UninitializedPropertyAccessException
     * unless initializeConsent, checkConsentStatus or checkAndLoadConsent ran first.
     */
    private lateinit var consentInformation: ConsentInformation
    private var consentForm: ConsentForm? = null

    fun initializeConsent() {
        // Obtener instancia del consentimiento
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // Verificar estado actual del consentimiento
        when (consentInformation.consentStatus) {
            // UNKNOWN means the status has not been fetched. The form loads only after a
            // successful update, if one is available.
            ConsentInformation.ConsentStatus.UNKNOWN -> {
                // Primera solicitud - actualizar información de consentimiento
                requestConsentInfoUpdate()
            }
            ConsentInformation.ConsentStatus.REQUIRED -> {
                // Verificar si el formulario está disponible
                if (consentInformation.isConsentFormAvailable) {
                    loadConsentForm()
                } else {
                    // This handles a status of REQUIRED when no form is available yet.
                    requestConsentInfoUpdate()
                }
            }
            else -> {
                // Consentimiento no requerido o ya obtenido
            }
        }
    }

    /**
     * Solicita actualización de información de consentimiento
     */
    private fun requestConsentInfoUpdate() {
        // Every request marks the user as not under the age of consent.
        val params = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        // Both callbacks run after the request completes. On success the form loads only if
        // available.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                // Consentimiento actualizado con éxito
                loadFormIfAvailable()
            },
            { formError ->
                // Error al actualizar el consentimiento
                logUpdateError(formError)
            }
        )
    }

    /**
     * Carga el formulario solo si está disponible
     */
    private fun loadFormIfAvailable() {
        if (consentInformation.isConsentFormAvailable) {
            loadConsentForm()
        }
    }

    /**
     * Carga el formulario de consentimiento
     */
    private fun loadConsentForm() {
        UserMessagingPlatform.loadConsentForm(
            activity,
            { form ->
                // Formulario cargado exitosamente
                handleConsentForm(form)
            },
            { formError ->
                // Error al cargar el formulario
                logLoadError(formError)
            }
        )
    }

    /**
     * Maneja el formulario de consentimiento cuando está cargado
     */
    private fun handleConsentForm(form: ConsentForm) {
        // The form is kept so showConsentForm can show it.
        consentForm = form

        // Verificar si el usuario aún no ha dado su consentimiento
        if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
            showConsentForm()
        }
    }

    /**
     * Muestra el formulario de consentimiento
     */
    private fun showConsentForm() {
        // This runs on dismissal too, with a null formError when no error occurred.
        consentForm?.show(activity) { formError ->
            // Formulario completado o error al mostrarlo
            logDismissError(formError)
        }
    }

    /**
     * Verifica si se puede solicitar anuncios
     */
    fun canRequestAds(): Boolean {
        // UNKNOWN and REQUIRED both return false.
        return when (consentInformation.consentStatus) {
            ConsentInformation.ConsentStatus.OBTAINED,
            ConsentInformation.ConsentStatus.NOT_REQUIRED -> true
            else -> false
        }
    }

    /**
     * Verifica el estado del consentimiento
     */
    fun checkConsentStatus() {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // If a form is available it loads at once. Otherwise the status is fetched again; it is
        // reset first only while the user has given no consent, so a stored choice is kept.
        if (consentInformation.isConsentFormAvailable) {
            loadConsentForm()
        } else {
            // Resetear y solicitar de nuevo
            if (consentInformation.consentStatus != ConsentInformation.ConsentStatus.OBTAINED) {
                consentInformation.reset()
            }
            requestConsentInfoUpdate()
        }
    }

    /**
     * Verifica y carga consentimiento si es necesario
     */
    fun checkAndLoadConsent() {
        consentInformation = UserMessagingPlatform.getConsentInformation(activity)

        // Si ya tenemos información cargada, cargar el formulario
        if (consentInformation.isConsentFormAvailable) {
            // Only one of the two runs, since the update's success path loads the form too.
            loadConsentForm()
        } else {
            // Actualizar información de consentimiento
            requestConsentInfoUpdate()
        }
    }

    // Manejo de errores del formulario: el mensaje se registra en el log
    private fun logUpdateError(formError: FormError?) {
        formError?.let { Log.w(TAG, "Consent info update failed: ${it.message}") }
    }

    private fun logLoadError(formError: FormError?) {
        formError?.let { Log.w(TAG, "Consent form failed to load: ${it.message}") }
    }

    private fun logDismissError(formError: FormError?) {
        formError?.let { Log.w(TAG, "Consent form failed to show: ${it.message}") }
    }

    /**
     * Configura los dispositivos de prueba de AdMob
     */
    fun configureTestDevices() {
        // This is a process-wide setting that applies to later ad requests.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("TEST_DEVICE_ID"))
                .build()
        )
    }

    /**
     * Crea el AdRequest considerando el consentimiento
     */
    fun createAdRequest(): AdRequest {
        return if (canRequestAds()) {
            // Anuncios normales
            AdRequest.Builder().build()
        } else {
            // Se construye la misma solicitud sin consentimiento
            AdRequest.Builder().build()
        }
    }

    // Resetea el consentimiento y solicita la información de nuevo
    fun resetConsent() {
        // reset() clears the stored consent, so the following update treats the user as never
        // asked.
        consentInformation.reset()
        requestConsentInfoUpdate()
    }
}
