// Stand-in for net.minecraft.text.Text (Minecraft 1.21.1): literal and translatable chat text; getString() renders plain text.
package net.minecraft;

public interface class_2561 {
    /** literal. */
    static class_5250 method_43470(String text) {
        return class_5250.literal(text);
    }

    /** translatable: rendered from assets/companion_bonds/lang/en_us.json, the key itself when missing. */
    static class_5250 method_43471(String key) {
        return class_5250.translatable(key, new Object[0]);
    }

    /** translatable with arguments (%s and %1$s); text arguments render as their plain text. */
    static class_5250 method_43469(String key, Object... args) {
        return class_5250.translatable(key, args == null ? new Object[0] : args);
    }

    /** empty. */
    static class_5250 method_43473() {
        return class_5250.literal("");
    }

    /** The plain text of this text and all its siblings. */
    String getString();

    /** copy: same content, style and siblings, as a mutable text. */
    class_5250 method_27661();
}
