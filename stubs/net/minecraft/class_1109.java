// Stand-in for PositionedSoundInstance (Minecraft client): a sound to play, with its volume and pitch.
package net.minecraft;

public class class_1109 {
    private final class_3414 sound;
    private final float volume;
    private final float pitch;

    private class_1109(class_3414 sound, float volume, float pitch) {
        this.sound = sound;
        this.volume = volume;
        this.pitch = pitch;
    }

    /** master(sound, pitch): a non-positional UI sound at volume 0.25. */
    public static class_1109 method_4758(class_3414 sound, float pitch) {
        return new class_1109(sound, 0.25F, pitch);
    }

    /** Host helper: the sound event. */
    public class_3414 sound() {
        return sound;
    }

    public float volume() {
        return volume;
    }

    public float pitch() {
        return pitch;
    }
}
