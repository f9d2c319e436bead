/*
 * Draws a white-outlined text button that opens a dropdown of up to six park and audio items, in
 * three language variants that share the same flags, callback slots and item order. It also
 * provides three helpers that hand a URI to another app through an implicit Intent. Each variant
 * keeps its own remembered expanded flag: the button sets it true, and both a dismiss request and
 * every item click set it false, the click doing so after running that item's callback. Three
 * items are gated by show flags and can take a black background from a matching flag, while the
 * last three always appear. The helpers do not touch any menu state.
 */
package com.alrazo.fhe.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MenuDefaults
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

/**
 * A white-outlined "菜单" button that opens a dropdown. All callbacks default to no-ops, and among
 * the flagged items only the showThirdItem one is shown by default, giving four items unless
 * other flags are set.
 */
@Composable
fun MenuDropdown(
    modifier: Modifier = Modifier,
    onAboutClick: () -> Unit = { },
    onShareClick: () -> Unit = { },
    onPodcastClick: () -> Unit = { },
    onFeedbackClick: () -> Unit = { },
    onStatsClick: () -> Unit = { },
    onSettingsClick: () -> Unit = { },
    onHomeClick: () -> Unit = { },
    showThirdItem: Boolean = true,
    showFirstItem: Boolean = false,
    showSecondItem: Boolean = false,
    highlightFirstItem: Boolean = false,
    highlightSecondItem: Boolean = false,
    showJoyRiver: Boolean = false,
) {
    // Held with remember, so it survives recomposition but resets to closed when this composable
    // leaves the composition; no parameter lets a caller open or close the menu.
    var expanded by remember { mutableStateOf(false) }

    // DropdownMenu places its popup against the bounds of its parent, so this Box, which wraps
    // only the button, makes the menu drop from the button; the caller's modifier lands on the
    // Box, not on the button.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // wrapContentSize with 4dp content padding keeps the button close to the size of its
        // label.
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.wrapContentSize(),
            border = BorderStroke(1.dp, Color.White),
            contentPadding = PaddingValues(4.dp)
        ) {
            Text(
                text = "菜单",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }

        // Hidden items are simply not emitted, so the remaining ones close up with no gap while
        // keeping their fixed order. onDismissRequest covers outside taps and back presses, and it
        // only closes the menu without calling any callback.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // showFirstItem shows the item that calls onAboutClick, and highlightFirstItem paints that
            // item black. showSecondItem shows the onShareClick item, painted by highlightSecondItem.
            // showThirdItem shows the onSettingsClick item, painted by showJoyRiver. The last three
            // items have no flag and call onPodcastClick, onFeedbackClick and onHomeClick.
            if (showFirstItem) {
                // This item alone fixes its height at 40dp and sets its Text color directly: white
                // when highlightFirstItem adds the black background, black otherwise. That
                // explicit color takes precedence over the white textColor passed in colors.
                DropdownMenuItem(
                    onClick = {
                        onAboutClick()
                        expanded = false
                    },
                    modifier = Modifier
                        .height(40.dp)
                        .then(
                            if (highlightFirstItem) {
                                // Chained after height, so the background fills exactly the 40dp
                                // item.
                                Modifier.background(Color.Black)
                            } else {
                                // then() with the empty Modifier adds nothing, leaving only the
                                // height.
                                Modifier
                            }
                        ),
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    ),

                    text = {
                        Text(
                            text = "地图式语音导游",
                            color = if (highlightFirstItem) Color.White else Color.Black,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                )
            }


            // Unlike the first item, this Text has no color of its own, so it takes the white
            // textColor from colors whether or not the black background applies. The modifier is
            // swapped outright rather than chained onto a height, so the item keeps the default
            // menu item height.
            if (showSecondItem) {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "文字版中文介绍",
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onShareClick()
                        expanded = false
                    },
                    modifier = if (highlightSecondItem) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    )
                )



            }
            // The only gated item shown with default arguments. It follows the second item's
            // pattern: a replaced modifier, the default height, and text color taken from the
            // white textColor in colors.
            if (showThirdItem) {
                DropdownMenuItem(
                    text = {
                        Text(
                            "语音版：公园绝绝子",
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onSettingsClick()
                        expanded = false
                    },
                    modifier = if (showJoyRiver) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    )
                )

            }


            // The three ungated items pass neither colors nor modifier, so they use MenuDefaults'
            // default text color and height and can never be highlighted.
            DropdownMenuItem(
                text = {
                    Text(
                        text = "语音版：公园游戏",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onPodcastClick()
                    expanded = false
                }
            )

            DropdownMenuItem(
                text = {
                    Text(
                        text = "语音版发现公园",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onFeedbackClick()
                    expanded = false
                }
            )


            // expanded is cleared only after onHomeClick returns, so the callback runs while the
            // menu is still composed as open; the close takes effect on the next recomposition.
            DropdownMenuItem(
                text = {
                    Text(
                        "语音版生物环境",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onHomeClick()
                    expanded = false
                }
            )
        }
    }
}

/**
 * Mirrors MenuDropdown slot for slot, with English labels and an English button caption. Each slot
 * is wired to the same callback and flag, so a given argument drives the same position in both
 * menus. Nothing is shared between the variants, so a change to the wiring of one must be copied
 * to the others to keep the languages consistent.
 */
@Composable
fun MenuDropdownEn(
    modifier: Modifier = Modifier,
    onAboutClick: () -> Unit = { },
    onShareClick: () -> Unit = { },
    onPodcastClick: () -> Unit = { },
    onFeedbackClick: () -> Unit = { },
    onStatsClick: () -> Unit = { },
    onSettingsClick: () -> Unit = { },
    onHomeClick: () -> Unit = { },
    showThirdItem: Boolean = true,
    showFirstItem: Boolean = false,
    showSecondItem: Boolean = false,
    highlightFirstItem: Boolean = false,
    highlightSecondItem: Boolean = false,
    showJoyRiver: Boolean = false,
) {
    // Separate state: opening this menu has no effect on any other variant on screen.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.wrapContentSize(),
            border = BorderStroke(1.dp, Color.White),
            contentPadding = PaddingValues(4.dp)
        ) {
            Text(
                text = "Menu",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            if (showFirstItem) {
                // Same 40dp height and explicit text color chosen by highlightFirstItem as the
                // Chinese first item. Passing onClick before text changes nothing, since every
                // argument is named.
                DropdownMenuItem(
                    onClick = {
                        onAboutClick()
                        expanded = false
                    },
                    modifier = Modifier
                        .height(40.dp)
                        .then(
                            if (highlightFirstItem) {
                                Modifier.background(Color.Black)
                            } else {
                                Modifier
                            }
                        ),
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    ),
                    text = {
                        Text(
                            text = "Map-based Audio Tour",
                            color = if (highlightFirstItem) Color.White else Color.Black,
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                )
            }


            // Shown only when showSecondItem is true. highlightSecondItem swaps in a black
            // background, and the text takes the white textColor from colors.
            if (showSecondItem) {
                DropdownMenuItem(
                    onClick = {
                        onShareClick()
                        expanded = false
                    },
                    modifier = if (highlightSecondItem) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    ),
                    text = {
                        Text(
                            text = "Discover Parks",
                            style = MaterialTheme.typography.titleLarge
                        )
                    }
                )
            }


            // Shown by default. showJoyRiver, not a highlight flag, supplies its black background,
            // and onSettingsClick is its callback, exactly as in the other two variants.
            if (showThirdItem) {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "Interactive Park Play",
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onSettingsClick()
                        expanded = false
                    },
                    modifier = if (showJoyRiver) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    )
                )
            }

            // From here on the items are ungated and keep the same callback order as MenuDropdown:
            // onPodcastClick, then onFeedbackClick, then onHomeClick.
            DropdownMenuItem(
                text = {
                    Text(
                        "Environmental Awareness Quiz",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onPodcastClick()
                    expanded = false
                }
            )


            DropdownMenuItem(
                text = {
                    Text(
                        "Join the River",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onFeedbackClick()
                    expanded = false
                }
            )

            // The last slot calls onHomeClick, matching the last slot of the other two variants.
            DropdownMenuItem(
                text = {
                    Text(
                        "Text Introduction",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onHomeClick()
                    expanded = false
                }
            )
        }
    }
}

/**
 * A third copy with the same slots, flags, defaults and callback wiring as MenuDropdown, and the
 * same Chinese button caption. The label text differs from MenuDropdown's at every one of the six
 * positions, so the two Chinese menus read differently while behaving identically.
 */
@Composable
fun MenuDropdownZh(
    modifier: Modifier = Modifier,
    onAboutClick: () -> Unit = { },
    onShareClick: () -> Unit = { },
    onPodcastClick: () -> Unit = { },
    onFeedbackClick: () -> Unit = { },
    onStatsClick: () -> Unit = { },
    onSettingsClick: () -> Unit = { },
    onHomeClick: () -> Unit = { },
    showThirdItem: Boolean = true,
    showFirstItem: Boolean = false,
    showSecondItem: Boolean = false,
    highlightFirstItem: Boolean = false,
    highlightSecondItem: Boolean = false,
    showJoyRiver: Boolean = false,
) {
    // Separate remembered state, as in the other two variants.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        OutlinedButton(
            onClick = { expanded = true },
            modifier = Modifier.wrapContentSize(),
            border = BorderStroke(1.dp, Color.White),
            contentPadding = PaddingValues(4.dp)
        ) {
            Text(
                text = "菜单",
                color = Color.White,
                style = MaterialTheme.typography.titleMedium
            )
        }

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            if (showFirstItem) {
                // Here text is passed first; the item still gets the 40dp height and the explicit
                // Text color picked by highlightFirstItem, which overrides the white textColor.
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "地图式语音导览",
                            color = if (highlightFirstItem) Color.White else Color.Black,
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onAboutClick()
                        expanded = false
                    },
                    modifier = Modifier
                        .height(40.dp)
                        .then(
                            if (highlightFirstItem) {
                                Modifier.background(Color.Black)
                            } else {
                                Modifier
                            }
                        ),
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    ),

                )
            }

            // Gated by showSecondItem and highlighted by highlightSecondItem. Its Text has no
            // color, so the white textColor applies on either background.
            if (showSecondItem) {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "公园文化发现",
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onShareClick()
                        expanded = false
                    },
                    modifier = if (highlightSecondItem) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    )
                )
            }

            // Visible with default arguments. Its black background depends on showJoyRiver, and it
            // calls onSettingsClick.
            if (showThirdItem) {
                DropdownMenuItem(
                    text = {
                        Text(
                            text = "互动公园游戏",
                            style = MaterialTheme.typography.titleLarge
                        )
                    },
                    onClick = {
                        onSettingsClick()
                        expanded = false
                    },
                    modifier = if (showJoyRiver) {
                        Modifier.background(Color.Black)
                    } else {
                        Modifier
                    },
                    colors = MenuDefaults.itemColors(
                        textColor = Color.White
                    )
                )
            }

            // The first of the three items with no flag; its callback is onPodcastClick, and it
            // uses the default item colors and height.
            DropdownMenuItem(
                text = {
                    Text(
                        "公园知识问答",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onPodcastClick()
                    expanded = false
                }
            )

            // Calls onFeedbackClick and then closes the menu, like every other item.
            DropdownMenuItem(
                text = {
                    Text(
                        "加入河流的旅程",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onFeedbackClick()
                    expanded = false
                }
            )

            // The last slot, calling onHomeClick, as in the other variants.
            DropdownMenuItem(
                text = {
                    Text(
                        "文字版介绍",
                        style = MaterialTheme.typography.titleLarge
                    )
                },
                onClick = {
                    onHomeClick()
                    expanded = false
                }
            )
        }
    }
}

/**
 * Wraps the string in an ACTION_VIEW intent and starts it at once, so the system picks whichever
 * app handles that URI, which may be a browser. Uri.parse does not validate its input, so a
 * malformed string reaches startActivity unchanged. If no app can handle the intent, startActivity
 * throws ActivityNotFoundException to the caller.
 */
fun openInstagram(context: Context, instagramUrl: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl))
    context.startActivity(intent)
}

/**
 * Behaves the same as openInstagram, with an ACTION_VIEW intent over Uri.parse(url); the same
 * exception reaches the caller when no app matches.
 */
fun openWebsite(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(intent)
}

/**
 * ACTION_SENDTO with a mailto: URI matches only apps that handle that scheme, usually email
 * clients. The address becomes the recipient of an empty draft, since no subject or body extras
 * are set.
 */
fun sendEmail(context: Context, email: String) {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:$email")
    context.startActivity(intent)
}
