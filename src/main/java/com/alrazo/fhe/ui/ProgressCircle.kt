/*
 * Draws a circular progress ring for a user's points. The points are split into a whole level for
 * every 3500 points and a fraction within the current level. That fraction sets the arc's sweep
 * and the percentage label, and it is passed to getProgressiveColor for the color that the arc and
 * the percentage text share. The text is stacked over the canvas in a centered Box, and the flag
 * picks the language of the trailing phrase.
 */
package com.alrazo.fhe.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alrazo.fhe.data.User
import kotlin.ranges.coerceIn

@Composable
fun ProgressCircle(
    user: User?,
    modifier: Modifier = Modifier,
    ringSize: Float = 120f,
    strokeWidth: Float = 12f,
    trackColor: Color = Color.White.copy(alpha = 0.3f),
    progressColor: Color = Color(0xFF64B5F6),
    flag: String = "🇪🇸"
) {
    // A null user counts as 0 points, so the ring shows level 0 and draws no arc.
    val currentPoints = user?.points ?: 0
    // Integer division, so 8000 points gives level 2.
    val currentLevel = currentPoints / 3500
    // The remainder within the level, as a float: 8000 % 3500 = 1000, and 1000 / 3500 ≈ 0.286.
    // Exactly 7000 points gives 0, so a new level starts with an empty ring.
    val progressInLevel = (currentPoints % 3500) / 3500f
    
    // Color progresivo basado en el progreso
    val progressiveColor = getProgressiveColor(progressInLevel)
    
    // Texto según la bandera
    val forAnotherText = when (flag) {
        "🇺🇸" -> "for another"
        "🇨🇳" -> "再一个"
        else -> "para otro" // Español para 🇪🇸 y por defecto
    }

    Box(
        modifier = modifier.size(ringSize.dp),
        contentAlignment = Alignment.Center
    ) {
        // Círculo de progreso (Canvas)
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The geometry comes from ringSize converted to pixels, the same value that sizes the
            // Box. strokeWidth is used directly as pixels, not dp.
            val sizePx = ringSize.dp.toPx()
            val center = Offset(sizePx / 2, sizePx / 2)
            // The stroke is centered on the path, so subtracting one stroke width keeps it inside
            // the square. At density 1 with the defaults, the radius is (120 - 12) / 2 = 54.
            val radius = (sizePx - strokeWidth) / 2

            // Dibuja el "riel" de fondo
            drawCircle(
                color = trackColor,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            // Solo dibuja el progreso si hay progreso
            if (progressInLevel > 0) {
                // The arc starts at -90°, the top of the circle, and sweeps clockwise, so 0.286
                // sweeps about 103°. Its bounding square is built from the same center and radius
                // as the track.
                drawArc(
                    color = progressiveColor,
                    startAngle = -90f,
                    sweepAngle = progressInLevel * 360f,
                    useCenter = false,
                    topLeft = Offset(center.x - radius, center.y - radius),
                    size = Size(radius * 2, radius * 2),
                    style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                )
            }
        }
        
        // Texto dentro del círculo
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Nivel actual
            Text(
                text = "$currentLevel",
                color = Color.White,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            
            // NFT
            Text(
                text = "NFT",
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            
            // Porcentaje de progreso y texto "para otro"
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // toInt truncates, so 0.286 shows as 28%, not 29%.
                Text(
                    text = "${(progressInLevel * 100).toInt()}%",
                    color = progressiveColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = forAnotherText,
                    color = Color.White,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

/**
 * Maps a fraction to a red, orange, yellow, lime, green gradient, with linear interpolation inside
 * each 25-point band. Inputs outside 0..1 are clamped first.
 */
fun getProgressiveColor(progressInLevel: Float): Color {
    val progressPercentage = (progressInLevel * 100).coerceIn(0f, 100f)
    
    // The branches are tested in order, so a boundary such as exactly 25 falls in the lower band.
    // The bands meet at equal colors, so there is no jump. For example, 60% lands in the third
    // band with ratio 0.4, giving red 0.8 and green 1.
    return when {
        progressPercentage <= 25f -> {
            // 0-25%: Rojo a Naranja (#FF0000 a #FF8000)
            val ratio = progressPercentage / 25f
            val red = 1f
            val green = ratio * 0.5f
            val blue = 0f
            Color(red, green, blue)
        }
        progressPercentage <= 50f -> {
            // 25-50%: Naranja a Amarillo (#FF8000 a #FFFF00)
            val ratio = (progressPercentage - 25f) / 25f
            val red = 1f
            val green = ratio * 0.5f + 0.5f
            val blue = 0f
            Color(red, green, blue)
        }
        progressPercentage <= 75f -> {
            // 50-75%: Amarillo a Verde lima (#FFFF00 a #80FF00)
            val ratio = (progressPercentage - 50f) / 25f
            val red = 1f - ratio * 0.5f
            val green = 1f
            val blue = 0f
            Color(red, green, blue)
        }
        else -> {
            // 75-100%: Verde lima a Verde (#80FF00 a #00B300)
            val ratio = (progressPercentage - 75f) / 25f
            // At 100% the ratio is 1, giving red 0 and green 0.7, a darker green.
            val red = 0.5f - ratio * 0.5f
            val green = 1f - ratio * 0.3f
            val blue = 0f
            Color(red, green, blue)
        }
    }
}
