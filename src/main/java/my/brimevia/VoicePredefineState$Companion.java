/*
 * Gives static access to the single shared VoicePredefineState serializer.
 */
package my.brimevia;

import kotlinx.serialization.KSerializer;

public final class VoicePredefineState$Companion {
    public final KSerializer serializer() {
        return VoicePredefineState$$serializer.INSTANCE;
    }
}
