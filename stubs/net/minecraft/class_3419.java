// Stand-in for net.minecraft.sound.SoundCategory (Minecraft 1.21.1): the categories the mod plays sounds in.
package net.minecraft;

public enum class_3419 {
    field_15250("master"),
    field_15247("record"),
    field_15254("neutral"),
    field_15248("player");

    private final String name;

    class_3419(String name) {
        this.name = name;
    }
}
