/*
 * Draws one centered row of five outlined buttons in a fixed order: videos, studio, account, web,
 * Instagram. The variant index picks one of three hard-coded layouts. In each layout one slot is
 * drawn highlighted, with a grey fill, a fixed 60dp height and a click that does nothing. The
 * other slots have a black fill, size themselves to their content and pass taps to the matching
 * callback. The locale string only picks the accessibility descriptions of the icons, and the
 * visible studio label is the same in every language.
 */
package com.alrazo.fhe.ui

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import com.alrazo.fhe.R

/**
 * Static bottom buttons; the variant selects which button is shown highlighted.
 */
@Composable
fun StaticBottomButtons(
    context: Context,
    variant: Int = 0,
    locale: String? = "🇪🇸",
    onVideosClick: () -> Unit = {},
    onStudioClick: () -> Unit = {},
    onAccountClick: () -> Unit = {},
    onWebClick: () -> Unit = {},
    onInstagramClick: () -> Unit = {}
) {
    // fillMaxWidth with Arrangement.Center keeps the whole group centered across the available
    // width. CenterVertically lines up the shorter wrap-content buttons on the midline of the 60dp
    // highlighted one, so the row's height follows the highlighted button.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The when has no else branch, so any variant other than 0, 1 or 2 (for example 3 or -1)
        // leaves the Row with no children and nothing is drawn. Each branch writes out all five
        // buttons in full. A change to one button's colors, icon, border or descriptions must
        // therefore be copied into all three branches, or the bar will look different depending on
        // which slot is highlighted.
        when (variant) {
            // Variant 0 highlights videos. onVideosClick is not wired here, so only the studio,
            // account, web and Instagram callbacks can fire.
            0 -> {
                // This is the highlighted videos slot. The 0xFF2C2C2C fill sets it apart from its
                // black neighbours, while the 1dp white border is shared by every button, so the
                // fill and the fixed height are what mark the highlight. The empty onClick means a
                // tap on this slot calls no callback.
                OutlinedButton(
                    onClick = {},
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color(0xFF2C2C2C)
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                    contentPadding = PaddingValues(4.dp, 4.dp)
                ) {
                    // At 48dp, the icon plus 4dp of padding above and below needs 56dp, which fits
                    // inside the fixed 60dp height. The locale is matched on the exact string, so
                    // null, the default argument and any unlisted value all fall to else, which
                    // here gives the same English word as the first branch.
                    Image(
                        painter = painterResource(R.drawable.videoIcon),
                        contentDescription = when (locale) {
                            "🇺🇸" -> "Videos"
                            "🇨🇳" -> "视频"
                            else -> "Videos"
                        },
                        modifier = Modifier.size(48.dp),
                        contentScale = ContentScale.Fit
                    )
                }
                // Every gap is a fixed 8dp Spacer, so the five buttons always carry four gaps,
                // 32dp in total, whichever slot is highlighted.
                Spacer(modifier = Modifier.width(8.dp))
                // The plain studio button shows a single-line white label at 10 sp instead of an
                // icon, so its size comes from the text. The label has no locale branches and
                // reads the same for every locale value.
                OutlinedButton(
                    onClick = onStudioClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Text(
                            text = "studio.example",
                            fontSize = TextUnit(10f, TextUnitType.Sp),
                            color = Color.White,
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This is the plain form of the account button: black fill, a 24dp icon,
                // wrap-content size, and taps passed to onAccountClick. Its description's else
                // branch is in Spanish, and that is what the default locale argument and a null
                // locale both reach.
                OutlinedButton(
                    onClick = onAccountClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.accountIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Account"
                                "🇨🇳" -> "账户"
                                else -> "Cuenta"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit,
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Web taps go to onWebClick. As with the videos icon, the else branch repeats the
                // English word, so only the Chinese flag string changes this description.
                OutlinedButton(
                    onClick = onWebClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.webIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Web"
                                "🇨🇳" -> "网站"
                                else -> "Web"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Instagram is last in every variant and no variant highlights it, so it always
                // passes taps to onInstagramClick and always keeps its 24dp icon. Its description
                // names the account in all three languages.
                OutlinedButton(
                    onClick = onInstagramClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.instagramIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Future Human Era Instagram"
                                "🇨🇳" -> "未来人类时代Instagram"
                                else -> "Instagram de Future Human Era"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
            }

            // Variant 1 highlights the studio slot, and onStudioClick is not wired here. The videos
            // icon is 32dp whenever videos is not highlighted. That is larger than the 24dp
            // account, web and Instagram icons.
            1 -> {
                // In this branch videos is a plain button again. Its fill returns to black and
                // taps now reach onVideosClick, where variant 0 dropped them.
                OutlinedButton(
                    onClick = onVideosClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.videoIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Videos"
                                "🇨🇳" -> "视频"
                                else -> "Videos"
                            },
                            modifier = Modifier.size(32.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The highlighted studio slot uses the same grey fill, fixed 60dp height and empty
                // click as the other highlighted slots, but shows text rather than an image. The
                // label contains a newline, so it draws as two lines. The plain studio button uses
                // a different one-line label.
                OutlinedButton(
                    onClick = {},
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color(0xFF2C2C2C)
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Text(
                            text = "studio\nstudioblog.example",
                            fontSize = TextUnit(10f, TextUnitType.Sp),
                            color = Color.White,
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The account, web and Instagram buttons in this branch match their variant 0
                // forms exactly: same black fill, 24dp icons, descriptions and callbacks.
                OutlinedButton(
                    onClick = onAccountClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.accountIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Account"
                                "🇨🇳" -> "账户"
                                else -> "Cuenta"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Web keeps forwarding to onWebClick here, because only the studio slot is
                // disabled in this branch.
                OutlinedButton(
                    onClick = onWebClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.webIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Web"
                                "🇨🇳" -> "网站"
                                else -> "Web"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Instagram is unchanged from variant 0 and still the last child of the Row.
                OutlinedButton(
                    onClick = onInstagramClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.instagramIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Future Human Era Instagram"
                                "🇨🇳" -> "未来人类时代Instagram"
                                else -> "Instagram de Future Human Era"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
            }

            // Variant 2 highlights account, and onAccountClick is not wired here.
            2 -> {
                // Variant 2 opens with the same plain videos button as variant 1. That includes
                // the 32dp icon, which comes out as a 40dp-tall icon-plus-padding block, still
                // centered against the 60dp highlighted account button.
                OutlinedButton(
                    onClick = onVideosClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.videoIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Videos"
                                "🇨🇳" -> "视频"
                                else -> "Videos"
                            },
                            modifier = Modifier.size(32.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                OutlinedButton(
                    onClick = onStudioClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Text(
                            text = "studio.example",
                            fontSize = TextUnit(10f, TextUnitType.Sp),
                            color = Color.White,
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The highlighted account slot mirrors the highlighted videos slot of variant 0:
                // grey fill, 60dp height, width from content and an empty click. Its content is
                // given as a trailing lambda, which has the same effect as the named content
                // argument the other buttons use.
                OutlinedButton(
                    onClick = {},
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color(0xFF2C2C2C)
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier
                        .wrapContentWidth()
                        .height(60.dp),
                    contentPadding = PaddingValues(4.dp, 4.dp)
                ) {
                    // The account icon grows from 24dp to 48dp when highlighted, which again gives
                    // 56dp of icon and padding inside the 60dp button. The descriptions stay the
                    // same as in the plain form, so screen readers name the slot the same way
                    // whether or not it is highlighted.
                    Image(
                        painter = painterResource(R.drawable.accountIcon),
                        contentDescription = when (locale) {
                            "🇺🇸" -> "Account"
                            "🇨🇳" -> "账户"
                            else -> "Cuenta"
                        },
                        modifier = Modifier.size(48.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
                Spacer(modifier = Modifier.width(8.dp))
                // Web and Instagram are the same plain buttons as in the other two variants, so in
                // this branch only the account slot swallows taps.
                OutlinedButton(
                    onClick = onWebClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.webIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Web"
                                "🇨🇳" -> "网站"
                                else -> "Web"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This is the last button of the last branch. Like every plain button it has
                // PaddingValues(4.dp, 4.dp), which is 4dp on each side, and a size that wraps its
                // 24dp icon.
                OutlinedButton(
                    onClick = onInstagramClick,
                    colors = ButtonDefaults.outlinedButtonColors(
                        containerColor = Color.Black
                    ),
                    border = BorderStroke(1.dp, Color.White),
                    modifier = Modifier.wrapContentSize(),
                    contentPadding = PaddingValues(4.dp, 4.dp),
                    content = {
                        Image(
                            painter = painterResource(R.drawable.instagramIcon),
                            contentDescription = when (locale) {
                                "🇺🇸" -> "Future Human Era Instagram"
                                "🇨🇳" -> "未来人类时代Instagram"
                                else -> "Instagram de Future Human Era"
                            },
                            modifier = Modifier.size(24.dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                )
            }
        }
    }
}
