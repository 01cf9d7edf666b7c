/*
 * Converts VoicePredefineState to and from any kotlinx.serialization format as a structure of four
 * elements in fixed order: savedName and voiceId as strings, then pitch and speed as floats. A
 * single shared INSTANCE and a static descriptor, both built once when the class loads, give the
 * element names and indices. serialize writes the elements by index. deserialize accepts them in
 * whatever order the decoder reports, records which ones arrived in a bit mask, and passes that
 * mask to the VoicePredefineState constructor, which rejects incomplete input.
 */
package my.brimevia;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.AbstractEncoder;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class VoicePredefineState$$serializer implements GeneratedSerializer {
    public static final VoicePredefineState$$serializer INSTANCE;
    public static final PluginGeneratedSerialDescriptor descriptor;

    @Override
    public final KSerializer[] childSerializers() {
        // The order must match descriptor indices 0 to 3, because a format looks up each element's
        // child serializer by its index.
        return new KSerializer[] {StringSerializer.INSTANCE, StringSerializer.INSTANCE, FloatSerializer.INSTANCE, FloatSerializer.INSTANCE};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeDecoder beginStructure = decoder.beginStructure(pluginGeneratedSerialDescriptor);
        // The loop below asks the decoder for each element index in either case, so this answer
        // does not change the path taken.
        beginStructure.decodeSequentially();
        String savedName = null;
        String voiceId = null;
        // These zero values last only until the element is decoded; if pitch or speed never
        // arrives, its mask bit stays clear and the constructor throws rather than keeping 0.
        float pitch = 0.0f;
        float speed = 0.0f;
        boolean reading = true;
        // Bit n is set once the element at index n has been decoded
        int seenMask = 0;
        while (reading) {
            // DECODE_DONE means the decoder has no more elements for this structure.
            int decodeElementIndex = beginStructure.decodeElementIndex(pluginGeneratedSerialDescriptor);
            if (decodeElementIndex != CompositeDecoder.DECODE_DONE) {
                if (decodeElementIndex == 0) {
                    savedName = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                    seenMask |= 1;
                } else if (decodeElementIndex == 1) {
                    voiceId = beginStructure.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                    seenMask |= 2;
                } else if (decodeElementIndex == 2) {
                    pitch = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 2);
                    seenMask |= 4;
                } else {
                    // An index outside 0 to 3 means the decoder reported an element that the
                    // descriptor does not define.
                    if (decodeElementIndex != 3) {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                    speed = beginStructure.decodeFloatElement(pluginGeneratedSerialDescriptor, 3);
                    seenMask |= 8;
                }
            } else {
                reading = false;
            }
        }
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
        // Example: input holding only savedName and pitch yields mask 0b0101 = 5, so the
        // constructor reports voiceId and speed as missing.
        return new VoicePredefineState(seenMask, savedName, voiceId, pitch, speed);
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        VoicePredefineState voicePredefineState = (VoicePredefineState) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(voicePredefineState, "value");
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
        CompositeEncoder beginStructure = encoder.beginStructure(pluginGeneratedSerialDescriptor);
        Intrinsics.checkNotNullParameter(beginStructure, "output");
        Intrinsics.checkNotNullParameter(pluginGeneratedSerialDescriptor, "serialDesc");
        // The cast requires the format's composite encoder to extend AbstractEncoder; any other
        // CompositeEncoder fails here with ClassCastException.
        AbstractEncoder abstractEncoder = (AbstractEncoder) beginStructure;
        Intrinsics.checkNotNullParameter(voicePredefineState.savedName, "value");
        // encodeElement moves the encoder to an element index before the raw value is written; its
        // Boolean result is not checked, so all four elements are written every time.
        abstractEncoder.encodeElement(pluginGeneratedSerialDescriptor, 0);
        abstractEncoder.encodeString(voicePredefineState.savedName);
        Intrinsics.checkNotNullParameter(voicePredefineState.voiceId, "value");
        abstractEncoder.encodeElement(pluginGeneratedSerialDescriptor, 1);
        abstractEncoder.encodeString(voicePredefineState.voiceId);
        abstractEncoder.encodeElement(pluginGeneratedSerialDescriptor, 2);
        abstractEncoder.encodeFloat(voicePredefineState.pitch);
        abstractEncoder.encodeElement(pluginGeneratedSerialDescriptor, 3);
        abstractEncoder.encodeFloat(voicePredefineState.speed);
        beginStructure.endStructure(pluginGeneratedSerialDescriptor);
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no generic parameters, so no serializers are supplied for them.
        return new KSerializer[0];
    }

    static {
        // INSTANCE is assigned first because the descriptor stores a reference to it.
        INSTANCE = new VoicePredefineState$$serializer();
        // The serial name and the count of 4 fix the identity used in missing-field messages. The
        // order of addElement calls assigns indices 0 to 3, and false marks each element as
        // required on input.
        PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("my.brimevia.VoicePredefineState", INSTANCE, 4);
        pluginGeneratedSerialDescriptor.addElement("savedName", false);
        pluginGeneratedSerialDescriptor.addElement("voiceId", false);
        pluginGeneratedSerialDescriptor.addElement("pitch", false);
        pluginGeneratedSerialDescriptor.addElement("speed", false);
        descriptor = pluginGeneratedSerialDescriptor;
    }
}
