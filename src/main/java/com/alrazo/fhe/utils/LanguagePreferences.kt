package com.alrazo.fhe.utils

import android.content.Context
import android.content.SharedPreferences

class LanguagePreferences(context: Context) {

    val prefs: SharedPreferences =
        context.getSharedPreferences(
            PREFS_NAME,
            Context.MODE_PRIVATE
        )

    fun setSelectedLanguage(language: String) {
        prefs.edit()
            .putString(KEY_SELECTED_LANGUAGE, language)
            .apply()
    }

    fun getSelectedLanguage(): String {
        return prefs.getString(
            KEY_SELECTED_LANGUAGE,
            DEFAULT_LANGUAGE
        ) ?: DEFAULT_LANGUAGE
    }

    fun clearSelectedLanguage() {
        prefs.edit()
            .remove(KEY_SELECTED_LANGUAGE)
            .apply()
    }

    companion object {
        const val PREFS_NAME = "language_preferences"
        const val KEY_SELECTED_LANGUAGE = "selected_language"
        const val DEFAULT_LANGUAGE = "🇪🇸"
    }
}
