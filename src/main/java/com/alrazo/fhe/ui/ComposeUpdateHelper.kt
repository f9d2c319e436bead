/*
 * Gives Java callers one static helper that sets a modifier on the node being composed and returns
 * a font size as a packed sp value. The file-level suppressions let it reference Compose members
 * whose visibility would otherwise reject these calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.alrazo.fhe.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.sp

object ComposeUpdateHelper {
    // Applies the modifier to the current node, then converts the given size to sp.
    @JvmStatic
    fun updateModifierSp(companion: ComposeUiNode.Companion, composer: Composer, modifier: Modifier, size: Int): Long {
        // The modifier is set on the current node even when the caller only needs the sp value.
        Updater<ComposeUiNode>(composer).set(modifier, companion.SetModifier)
        // An int of 14 yields 14.sp, packed into a long TextUnit value.
        return size.sp.packedValue
    }
}
