/*
 * Immutable description of a text-to-speech voice: its id, its language, whether it needs
 * internet, and an integer quality. Equality and hashing cover all four fields.
 */
package my.brimevia.text_to_speech;


import kotlin.jvm.internal.Intrinsics;

public final class VoiceData {
    public final String id;
    public final String language;
    public final boolean needsInternet;
    public final int quality;

    /**
     * The constructor takes quality first, unlike the field order, so callers must pass arguments
     * by position with care. Kotlin's parameter check throws on a null id or language before any
     * field is assigned.
     */
    public VoiceData(int quality, String id, String language, boolean needsInternet) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(language, "language");
        this.id = id;
        this.language = language;
        this.needsInternet = needsInternet;
        this.quality = quality;
    }

    /**
     * Compares the strings by value with a null-tolerant equality, then the flag and the quality;
     * the first difference decides the result.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoiceData)) {
            return false;
        }
        VoiceData voiceData = (VoiceData) other;
        if (!Intrinsics.areEqual(this.id, voiceData.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.language, voiceData.language)) {
            return false;
        }
        if (this.needsInternet != voiceData.needsInternet) {
            return false;
        }
        if (this.quality != voiceData.quality) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines id, language, needsInternet and quality in that order with multiplier 31;
        // calling hashCode directly on id and language relies on the constructor having rejected
        // nulls.
        return ((((this.id.hashCode() * 31) + this.language.hashCode()) * 31 + Boolean.hashCode(this.needsInternet)) * 31) + Integer.hashCode(this.quality);
    }

    public final String toString() {
        return "VoiceData(id=" + this.id + ", language=" + this.language + ", needsInternet=" + this.needsInternet + ", quality=" + this.quality + ')';
    }
}
