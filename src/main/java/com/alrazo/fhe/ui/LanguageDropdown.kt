/*
 * Shows a language picker made of an outlined button that displays the current flag and a dropdown
 * menu listing three flag and name pairs. A remembered Boolean holds whether the menu is open: the
 * button sets it true, and dismissing the menu or choosing an item sets it false. Choosing an item
 * passes its flag string, not its name, to the callback. The composable keeps no selection of its
 * own, so the caller must pass that flag back as selectedLanguage for the button text to change.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// Default no-op language handler of LanguageDropdown (LanguageDropdownStringHandler calls it).
fun onLanguageSelected(language: String?): Unit? = Unit

@Composable
fun LanguageDropdown(
    modifier: Modifier = Modifier,
    selectedLanguage: String = "🇪🇸",
    onLanguageSelected: (String) -> Unit = ::onLanguageSelected
) {
    // The remember call keeps the open state across recompositions; without it, every
    // recomposition would reset the state and close the menu.
    var expanded by remember { mutableStateOf(false) }
    val languages = listOf(
        "🇺🇸" to "English",
        "🇪🇸" to "Español",
        "🇨🇳" to "中文"
    )

    // The menu is positioned relative to this Box, so it opens beside the button.
    Box(modifier = modifier) {
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.wrapContentSize(),
            border = BorderStroke(1.dp, Color.White)
        ) {
            Text(
                text = selectedLanguage,
                color = Color.White
            )
        }

        // A tap outside the menu or a back press calls onDismissRequest, which closes the menu
        // without a selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // Each pair is split so that the flag is both shown and reported, for example "🇨🇳" for
            // 中文.
            languages.forEach { (code, name) ->
                DropdownMenuItem(
                    text = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The end padding leaves an 8dp gap between the flag and the language
                            // name.
                            Text(
                                text = code,
                                modifier = Modifier.padding(end = 8.dp),
                                color = Color.White
                            )
                            Text(
                                text = name,
                                color = Color.White
                            )
                        }
                    },
                    onClick = {
                        onLanguageSelected(code)
                        expanded = false
                    }
                )
            }
        }
    }
}
