/*
 * Holds six audio settings as an immutable value: two flags and four integer codes. Instances
 * compare and hash by all six fields, so two contexts with the same settings are interchangeable
 * as map keys. Only the usage and content type codes reach the platform, through
 * toAudioAttributes.
 */
package app.bridge;

import android.media.AudioAttributes;

import java.util.Objects;

public final class AudioContext {
    public final boolean speakerphoneOn;
    public final boolean stayAwake;
    public final int contentType;
    public final int usageType;
    public final int audioFocus;
    public final int audioMode;

    public AudioContext(boolean speakerphoneOn, boolean stayAwake, int contentType, int usageType, int audioFocus, int audioMode) {
        this.speakerphoneOn = speakerphoneOn;
        this.stayAwake = stayAwake;
        this.contentType = contentType;
        this.usageType = usageType;
        this.audioFocus = audioFocus;
        this.audioMode = audioMode;
    }

    /**
     * Builds a new instance from the six field values of the argument. Since every field is final,
     * the result equals the argument but is a separate object. A null argument throws
     * NullPointerException on the first field read.
     */
    public static AudioContext copy(AudioContext audioContext) {
        boolean speakerphoneOn = audioContext.speakerphoneOn;
        boolean stayAwake = audioContext.stayAwake;
        int contentType = audioContext.contentType;
        int usageType = audioContext.usageType;
        int audioFocus = audioContext.audioFocus;
        int audioMode = audioContext.audioMode;
        return new AudioContext(speakerphoneOn, stayAwake, contentType, usageType, audioFocus, audioMode);
    }

    /**
     * Only usageType and contentType go to the builder, so the flags, focus and mode play no part
     * in the returned attributes.
     */
    public final AudioAttributes toAudioAttributes() {
        return new AudioAttributes.Builder()
                .setUsage(this.usageType)
                .setContentType(this.contentType)
                .build();
    }

    @Override
    public final boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false before any cast.
        if (!(other instanceof AudioContext)) {
            return false;
        }
        AudioContext otherCtx = (AudioContext) other;
        return this.speakerphoneOn == otherCtx.speakerphoneOn &&
                this.stayAwake == otherCtx.stayAwake &&
                this.contentType == otherCtx.contentType &&
                this.usageType == otherCtx.usageType &&
                this.audioFocus == otherCtx.audioFocus &&
                this.audioMode == otherCtx.audioMode;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the six fields that equals compares, which keeps hashCode consistent with
        // equals.
        return Objects.hash(this.speakerphoneOn, this.stayAwake, this.contentType, this.usageType, this.audioFocus, this.audioMode);
    }

    @Override
    public final String toString() {
        return "AudioContextAndroid(isSpeakerphoneOn=" + this.speakerphoneOn + ", stayAwake=" + this.stayAwake + ", contentType=" + this.contentType + ", usageType=" + this.usageType + ", audioFocus=" + this.audioFocus + ", audioMode=" + this.audioMode + ')';
    }
}
