package com.alrazo.fhe.ui

import androidx.compose.runtime.Composable

// Picks the menu variant for the flag in [lang]; [severity] selects which of the three state flags is set.
@Composable
fun StaticLogoDropdown(
    severity: Int = 0,
    lang: String = "🇪🇸",
    onAboutClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onPodcastClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    onStatsClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    isHunger: Boolean = true,
    isOvernutrition: Boolean = true
) {
    // This is exact String equality. A flag written with different code points or extra characters
    // will not match and falls through to the final branch.
    if (lang == "🇺🇸") {
        // There is no else branch, so a severity below 0 or above 2 renders no menu at all rather
        // than failing. Each language branch repeats this mapping, so the three must be kept in
        // step.
        when (severity) {
            0 -> {
                // Severity 0 sets isFilled true and isHalf false.
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = true,
                    isHalf = false
                )
            }
            1 -> {
                // Severity 1 sets isHalf true and isFilled false. The pair is mutually exclusive
                // here, as in every branch.
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = true
                )
            }
            // Only severity 2 passes isEmpty. For 0 and 1 it is left out and takes the callee's
            // default, so the callee's default decides whether those states look empty.
            2 -> {
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = false,
                    isEmpty = true
                )
            }
        }
    } else if (lang == "🇨🇳") {
        // This mirrors the 🇺🇸 mapping exactly. Only the composable called differs.
        when (severity) {
            0 -> {
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = true,
                    isHalf = false
                )
            }
            1 -> {
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = true
                )
            }
            // As in the other branches, isEmpty is set only for severity 2.
            2 -> {
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = false,
                    isEmpty = true
                )
            }
        }
    } else {
        // Any lang other than the two flags above ends up here, including the default "🇪🇸", an
        // empty string and unknown codes. So a new language with no menu of its own silently gets
        // MenuDropdown.
        when (severity) {
            0 -> {
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = true,
                    isHalf = false
                )
            }
            1 -> {
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = true
                )
            }
            // Same as above: isEmpty appears only for severity 2.
            2 -> {
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    isHunger = isHunger,
                    isOvernutrition = isOvernutrition,
                    isFilled = false,
                    isHalf = false,
                    isEmpty = true
                )
            }
        }
    }
}
