/*
 * Wraps a modifier so it draws an indication reacting to an interaction source, substituting
 * NoIndication when none is given; the instance is built inside composition and wrapped in an
 * IndicationModifier.
 */
package androidx.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

val LocalIndication = staticCompositionLocalOf{ indicationLocalDefault }
fun Modifier.indication(interactionSource: InteractionSource, indication: Indication?): Modifier {
    return this.composed {
        // A null indication falls back to NoIndication, so an instance is still created.
        var realIndication: Indication = (indication ?: NoIndication)
        // Runs inside composed, so each modified element gets its own instance.
        var instance: IndicationInstance = realIndication.rememberUpdatedInstance(interactionSource)
        // Recreate the modifier only when the indication instance changes
        remember(instance) { IndicationModifier(instance) }
    }
}
