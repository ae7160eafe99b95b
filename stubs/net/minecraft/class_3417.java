// Stand-in for net.minecraft.sound.SoundEvents (Minecraft 1.21.1): the sounds the mod plays, registered in SOUND_EVENT.
package net.minecraft;

public final class class_3417 {
    private class_3417() {}

    /** BLOCK_AMETHYST_BLOCK_CHIME (the petting chime) */
    public static final class_3414 field_26980 = register("block.amethyst_block.chime");
    /** BLOCK_NOTE_BLOCK_BELL (a note block sound, held as a registry entry like the other note block sounds) */
    public static final class_6880.class_6883<class_3414> field_14725 = registerReference("block.note_block.bell");

    private static class_3414 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    private static class_6880.class_6883<class_3414> registerReference(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        return class_2378.method_47985(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
