/*
 * Immutable value holding a named voice preset made of a voice id, pitch and speed, with
 * value-based equality, hashing and text form. The four-argument constructor is for direct callers
 * and rejects null strings. The five-argument constructor is used by deserialization; it first
 * checks a presence mask and throws MissingFieldException naming each absent element.
 */
package my.brimevia;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.MissingFieldException;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class VoicePredefineState {
    public final String savedName;
    public final String voiceId;
    public final float pitch;
    public final float speed;

    /**
     * Through this, the serializer singleton is reached as
     * VoicePredefineState.Companion.serializer().
     */
    public static final VoicePredefineState$Companion Companion = new VoicePredefineState$Companion();

    public VoicePredefineState(String savedName, String voiceId, float pitch, float speed) {
        Intrinsics.checkNotNullParameter(savedName, "savedName");
        Intrinsics.checkNotNullParameter(voiceId, "voiceId");
        this.savedName = savedName;
        this.voiceId = voiceId;
        this.pitch = pitch;
        this.speed = speed;
    }

    /**
     * Bits 0 to 3 of seenMask match descriptor indices 0 to 3; the & 15 ignores any higher bits.
     */
    public VoicePredefineState(int seenMask, String savedName, String voiceId, float pitch, float speed) {
        // All four fields must have been present in the decoded input
        if (15 != (seenMask & 15)) {
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = VoicePredefineState$$serializer.descriptor;
            Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "descriptor");
            ArrayList arrayList = new ArrayList();
            // Example: seenMask 0b1011 = 11 gives missingMask 0b0100 = 4, so only index 2,
            // "pitch", is collected and the singular message is used.
            int missingMask = ~seenMask & 15;
            // Once the four low bits have been shifted out, missingMask is 0, so getElementName is
            // only ever called for indices 0 to 3.
            for (int index = 0; index < 32; index++) {
                if ((missingMask & 1) != 0) {
                    arrayList.add(pluginGeneratedSerialDescriptor.getElementName(index));
                }
                missingMask >>>= 1;
            }
            String serialName = pluginGeneratedSerialDescriptor.getSerialName();
            Intrinsics.checkNotNullParameter(serialName, "serialName");
            throw new MissingFieldException(arrayList, arrayList.size() == 1 ? "Field '" + arrayList.get(0) + "' is required for type with serial name '" + serialName + "', but it was missing" : "Fields " + arrayList + " are required for type with serial name '" + serialName + "', but they were missing", null);
        }
        this.savedName = savedName;
        this.voiceId = voiceId;
        this.pitch = pitch;
        this.speed = speed;
    }

    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VoicePredefineState)) {
            return false;
        }
        VoicePredefineState voicePredefineState = (VoicePredefineState) obj;
        if (!Intrinsics.areEqual(this.savedName, voicePredefineState.savedName)) return false;
        if (!Intrinsics.areEqual(this.voiceId, voicePredefineState.voiceId)) return false;
        // Float.compare treats NaN as equal to NaN and tells 0.0f apart from -0.0f, which keeps
        // equals consistent with Float.hashCode.
        if (Float.compare(this.pitch, voicePredefineState.pitch) != 0) {
            return false;
        }
        return Float.compare(this.speed, voicePredefineState.speed) == 0;
    }

    public final int hashCode() {
        // The hash combines the fields in declaration order with multiplier 31: ((savedName*31 +
        // voiceId)*31 + pitch)*31 + speed.
        return Float.hashCode(this.speed) + (Float.hashCode(this.pitch) + (this.voiceId.hashCode() + this.savedName.hashCode() * 31) * 31) * 31;
    }

    public final String toString() {
        return "VoicePredefineState(savedName=" + this.savedName + ", voiceId=" + this.voiceId + ", pitch=" + this.pitch + ", speed=" + this.speed + ")";
    }
}
