// Stand-in for net.minecraft.util.Formatting (Minecraft 1.21.1): the chat colours and text modifiers.
package net.minecraft;

public enum class_124 {
    field_1074("BLACK", 0x000000),
    field_1058("DARK_BLUE", 0x0000AA),
    field_1077("DARK_GREEN", 0x00AA00),
    field_1062("DARK_AQUA", 0x00AAAA),
    field_1079("DARK_RED", 0xAA0000),
    field_1064("DARK_PURPLE", 0xAA00AA),
    field_1065("GOLD", 0xFFAA00),
    field_1080("GRAY", 0xAAAAAA),
    field_1063("DARK_GRAY", 0x555555),
    field_1078("BLUE", 0x5555FF),
    field_1060("GREEN", 0x55FF55),
    field_1075("AQUA", 0x55FFFF),
    field_1061("RED", 0xFF5555),
    field_1076("LIGHT_PURPLE", 0xFF55FF),
    field_1054("YELLOW", 0xFFFF55),
    field_1068("WHITE", 0xFFFFFF),
    field_1051("OBFUSCATED", null),
    field_1067("BOLD", null),
    field_1055("STRIKETHROUGH", null),
    field_1073("UNDERLINE", null),
    field_1056("ITALIC", null),
    field_1070("RESET", null);

    private final String displayName;
    private final Integer colorValue;

    class_124(String displayName, Integer colorValue) {
        this.displayName = displayName;
        this.colorValue = colorValue;
    }

    /** getColorValue: the RGB of a colour entry, null for modifiers and RESET. */
    public Integer method_532() {
        return colorValue;
    }

    /** isColor. */
    public boolean method_543() {
        return colorValue != null;
    }

    @Override
    public String toString() {
        // Gives the constant's name, such as BLACK. The game's Formatting gives the section sign
        // followed by the format code instead.
        return displayName;
    }
}
