/*
 * Chooses one of three menu composables by comparing lang against two flag strings, then maps the
 * integer mode to a fixed combination of the showSecondItem, highlightFirstItem and
 * highlightSecondItem flags. Every callback, plus showThirdItem and showFirstItem, is forwarded
 * unchanged to whichever composable is called. No state is kept here, so each recomposition checks
 * lang and mode again and emits at most one menu call.
 */
package com.alrazo.fhe.ui

import androidx.compose.runtime.Composable

// Picks the menu variant for the flag in [lang]; [mode] selects which of the three state flags is set.
@Composable
fun StaticLogoDropdown(
    mode: Int = 0,
    lang: String = "🇪🇸",
    onAboutClick: () -> Unit = {},
    onShareClick: () -> Unit = {},
    onPodcastClick: () -> Unit = {},
    onFeedbackClick: () -> Unit = {},
    onStatsClick: () -> Unit = {},
    onSettingsClick: () -> Unit = {},
    onHomeClick: () -> Unit = {},
    showThirdItem: Boolean = true,
    showFirstItem: Boolean = true
) {
    // The test is exact string equality, so a value with extra characters, such as a trailing
    // space, falls through to the final else branch and gets the fallback menu.
    if (lang == "🇺🇸") {
        // There is no else branch, so a mode below 0 or above 2 renders no menu at all rather
        // than failing. Each language branch repeats this mapping, so the three must be kept in
        // step.
        when (mode) {
            // Mode 0 is the default, so a caller that passes only lang gets this call, with
            // showSecondItem true and highlightSecondItem left to the callee's default.
            0 -> {
                // Mode 0 sets showSecondItem true and highlightFirstItem false.
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = true,
                    highlightFirstItem = false
                )
            }
            1 -> {
                // Mode 1 sets highlightFirstItem true and showSecondItem false. The pair is mutually
                // exclusive here, as in every branch.
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = true
                )
            }
            // Only mode 2 passes highlightSecondItem. For 0 and 1 it is left out and takes the callee's
            // default, so the callee's default decides whether those states look empty.
            2 -> {
                // Here showSecondItem and highlightFirstItem are both passed as false. A change to
                // the callee's defaults for those two parameters therefore never reaches mode 2,
                // but it does reach highlightSecondItem in modes 0 and 1.
                MenuDropdownEn(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = false,
                    highlightSecondItem = true
                )
            }
        }
    } else if (lang == "🇨🇳") {
        // This when has no else branch either, so an out-of-range mode with this flag also emits
        // nothing into the composition instead of throwing.
        when (mode) {
            0 -> {
                // Mode 0 passes the same flag values as the first language branch, but they go to
                // MenuDropdownZh, so the result depends on that composable's own default for
                // highlightSecondItem.
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = true,
                    highlightFirstItem = false
                )
            }
            1 -> {
                // Mode 1 repeats the first branch's values: highlightFirstItem true and
                // showSecondItem false.
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = true
                )
            }
            // As in the other branches, highlightSecondItem is set only for mode 2.
            2 -> {
                // Mode 2 passes all three state flags explicitly, as in the first branch, so only
                // this mode does not depend on the callee's defaults for them.
                MenuDropdownZh(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = false,
                    highlightSecondItem = true
                )
            }
        }
    } else {
        // This branch catches every lang value that matches neither flag, including the
        // parameter's default, so MenuDropdown is the fallback for any unrecognised string.
        when (mode) {
            0 -> {
                // Worked example: StaticLogoDropdown() with every argument left at its default
                // ends up here. lang "🇪🇸" fails both tests, mode 0 selects this call with
                // showSecondItem true and highlightFirstItem false, and showThirdItem and
                // showFirstItem are both forwarded as true.
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = true,
                    highlightFirstItem = false
                )
            }
            1 -> {
                // Mode 1 in the fallback branch uses the same flags as the other two languages,
                // highlighting the first item and hiding the second.
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = true
                )
            }
            // Same as above: highlightSecondItem appears only for mode 2.
            2 -> {
                // Mode 2 is the last case handled. Any mode of 3 or more, or any negative mode,
                // skips every call in all three branches.
                MenuDropdown(
                    onAboutClick = onAboutClick,
                    onShareClick = onShareClick,
                    onPodcastClick = onPodcastClick,
                    onFeedbackClick = onFeedbackClick,
                    onStatsClick = onStatsClick,
                    onSettingsClick = onSettingsClick,
                    onHomeClick = onHomeClick,
                    showThirdItem = showThirdItem,
                    showFirstItem = showFirstItem,
                    showSecondItem = false,
                    highlightFirstItem = false,
                    highlightSecondItem = true
                )
            }
        }
    }
}
