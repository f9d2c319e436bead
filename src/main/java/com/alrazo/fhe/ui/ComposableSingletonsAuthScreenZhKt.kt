/*
 * Holds composable lambdas for a sign-in screen: icons, logos, labels and empty slot content, each
 * created once as an object property and reused by whoever passes it into a composable slot.
 * Members typed RowScope.() -> Unit can only be called with a RowScope receiver, such as a Row or
 * button content lambda, while the plain () -> Unit ones fit any composable slot. No member keeps
 * state or needs a call order; each emits its Text, Icon or Image only when a caller invokes it
 * during composition. The image members load drawables through painterResource, so those resource
 * ids must exist in R.drawable.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrazo.fhe.R

/**
 * Kotlin builds the object, and with it every lambda property, on first access; the lambda bodies
 * run only when a caller composes them.
 */
object ComposableSingletonsAuthScreenZhKt {

    // Icono Home (morado)
    internal val homeIcon: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Home, // Reuses Material Icons
            contentDescription = "Inicio",
            tint = Color(0xFF4A3B7C), // custom purple
            modifier = Modifier.size(18.dp),
        )
    }

    // Overline in yellow
    internal val overline: @Composable () -> Unit = {
        Text(
            text = "GENERADOR DE IDEAS",
            style = androidx.compose.ui.text.TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                letterSpacing = 1.sp,
            ),
            color = Color(0xFFFFC107),
        )
    }

    // Headline (the title)
    internal val headline: @Composable () -> Unit = {
        Text(
            text = "Empaquetado de productos",
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 44.sp,
                fontWeight = FontWeight.Bold,
            ),
        )
    }

    // Icono sol (decorativo)
    internal val sunIcon: @Composable (RowScope.() -> Unit) = {
        Icon(
            imageVector = Icons.Default.Star,
            contentDescription = "Sol",
            tint = Color(0xFFFFC107),
            modifier = Modifier.size(44.dp),
        )
    }

    /**
     * Takes RowScope so it can go in row-scoped slots such as button content. The 20.dp size
     * matches the logo in appleLogo.
     */
    internal val googleLogo: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.google_logo),
            contentDescription = "Logo de Google",
            modifier = Modifier.size(20.dp),
        )
    }

    /**
     * This label shares colour 0xFF121212 and 16.sp with continueWithAppleText,
     * continueWithMailText, haveAccountText and continueWithAppleRowText, so the buttons look like
     * one set. Change these together.
     */
    internal val continueWithGoogleText: @Composable () -> Unit = {
        Text(
            text = "Continuar con Google",
            color = Color(0xFF121212),
            fontSize = 16.sp,
        )
    }

    /**
     * Typed () -> Unit, so it cannot be passed where a RowScope receiver is required;
     * continueWithAppleRowText below covers that case.
     */
    internal val continueWithAppleText: @Composable () -> Unit = {
        Text(
            text = "Continuar con Apple",
            color = Color(0xFF121212),
            fontSize = 16.sp,
        )
    }

    /**
     * No icon comes with this label; mailIcon further down is a separate value that a caller
     * places beside it.
     */
    internal val continueWithMailText: @Composable () -> Unit = {
        Text(
            text = "Continuar con Mail",
            color = Color(0xFF121212),
            fontSize = 16.sp,
        )
    }

    /**
     * This is the only label in the set with FontWeight.Medium, so it draws heavier than the
     * others at the same colour and size.
     */
    internal val haveAccountText: @Composable () -> Unit = {
        Text(
            text = "Ya tengo cuenta",
            color = Color(0xFF121212),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    /**
     * Emits no UI, and lambda11 through lambda14 below have the same empty body; all five are ()
     * -> Unit, so none fits a slot that needs a RowScope receiver.
     */
    internal val lambda10: @Composable () -> Unit = {}

    internal val lambda11: @Composable () -> Unit = {}

    internal val lambda12: @Composable () -> Unit = {}

    internal val lambda13: @Composable () -> Unit = {}

    internal val lambda14: @Composable () -> Unit = {}

    /**
     * Sized 20.dp like googleLogo and, unlike webIcon and mailIcon, leaves contentScale at the
     * Image default.
     */
    internal val appleLogo: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.apple_logo),
            contentDescription = "Logo de Apple",
            modifier = Modifier.size(20.dp),
        )
    }

    /**
     * Fit scales the drawable to lie inside the 24.dp box while keeping its aspect ratio, so a
     * drawable that is not square leaves empty space along one axis.
     */
    internal val webIcon: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.web_icon),
            contentDescription = "Web",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
        )
    }

    /**
     * Uses the same 24.dp box and Fit scaling as webIcon, so both icons line up.
     */
    internal val mailIcon: @Composable (RowScope.() -> Unit) = {
        Image(
            painter = painterResource(id = R.drawable.ic_mail_placeholder),
            contentDescription = "Mail",
            modifier = Modifier.size(24.dp),
            contentScale = ContentScale.Fit,
        )
    }

    /**
     * Emits nothing but carries the RowScope receiver, so it can fill row-scoped slots that the
     * empty () -> Unit lambdas above cannot.
     */
    internal val emptyRowContent: @Composable (RowScope.() -> Unit) = {}

    /**
     * Same text and style as continueWithAppleText, but typed with RowScope so it fits row-scoped
     * slots.
     */
    internal val continueWithAppleRowText: @Composable (RowScope.() -> Unit) = {
        Text(
            text = "Continuar con Apple",
            color = Color(0xFF121212),
            fontSize = 16.sp,
        )
    }
}
