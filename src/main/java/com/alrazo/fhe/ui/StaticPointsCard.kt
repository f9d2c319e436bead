/*
 * Shows a user's point total in a transparent card with a white outline, with a small label above
 * a larger bold number. The label's language is picked by exact match on the flag emoji passed as
 * countryCode, and any other value falls back to Spanish.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alrazo.fhe.data.User

@Composable
fun StaticPointsCard(user: User, index: Int, countryCode: String = "🇪🇸") {
    // The Box sizes itself to its content and anchors the card at the bottom center of the space
    // its parent gives it.
    Box(
        modifier = Modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        contentAlignment = Alignment.BottomCenter // ✅ Bottom center
    ) {
        if (user != null) {
            // wrapContentSize lets the card grow to fit the wider of the label and the number, and
            // the transparent container lets whatever lies behind the Box show through.
            Card(
                modifier = Modifier.wrapContentSize(), // ✅ Ampliación automática del contenedor
                colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                border = BorderStroke(1.dp, Color.White),
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Matching is plain string equality, so "🇺🇸" gives "Points" while "🇫🇷" gets
                    // the Spanish "Puntos".
                    val pointsLabel = when (countryCode) {
                        "🇺🇸" -> "Points"
                        "🇨🇳" -> "积分"
                        else -> "Puntos"
                    }
                    Text(
                        text = pointsLabel,
                        color = Color.White,
                        fontSize = 14.sp
                    )
                    // The value is shown exactly as user.points.toString() returns it, with no
                    // grouping or other formatting.
                    Text(
                        text = user.points.toString(),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
