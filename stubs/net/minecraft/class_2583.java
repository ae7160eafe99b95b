// Stand-in for net.minecraft.text.Style (Minecraft 1.21.1): an immutable text style (colour, modifiers, click and hover).
package net.minecraft;

/**
 * Has no equals, so two styles built alike compare unequal, unlike the game's Style.
 */
public final class class_2583 {
    /** EMPTY. */
    public static final class_2583 field_24360 = new class_2583(null, false, false, false, false, false, null, null);

    private final class_5251 color;
    /**
     * Modifiers are plain booleans, so unset and explicitly false cannot be told apart, and there
     * is no insertion or font.
     */
    private final boolean bold;
    private final boolean italic;
    private final boolean underlined;
    private final boolean strikethrough;
    private final boolean obfuscated;
    private final class_2558 clickEvent;
    private final class_2568 hoverEvent;

    private class_2583(class_5251 color, boolean bold, boolean italic, boolean underlined, boolean strikethrough,
                       boolean obfuscated, class_2558 clickEvent, class_2568 hoverEvent) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.underlined = underlined;
        this.strikethrough = strikethrough;
        this.obfuscated = obfuscated;
        this.clickEvent = clickEvent;
        this.hoverEvent = hoverEvent;
    }

    /** getColor: null when unset. */
    public class_5251 method_10973() {
        return color;
    }

    /** withColor(TextColor). */
    public class_2583 method_27703(class_5251 newColor) {
        return new class_2583(newColor, bold, italic, underlined, strikethrough, obfuscated, clickEvent, hoverEvent);
    }

    /** withColor(Formatting): a colour entry sets the colour; anything else leaves it unset. */
    public class_2583 method_10977(class_124 formatting) {
        return method_27703(formatting == null ? null : class_5251.method_27718(formatting));
    }

    /** withClickEvent. */
    public class_2583 method_10958(class_2558 event) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, event, hoverEvent);
    }

    /** withHoverEvent. */
    public class_2583 method_10949(class_2568 event) {
        return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent, event);
    }

    /** withFormatting: colours replace the colour, modifiers switch on, RESET clears everything. */
    public class_2583 method_27706(class_124 formatting) {
        if (formatting == class_124.field_1070) return field_24360;
        if (formatting.method_543()) return method_10977(formatting);
        return new class_2583(color,
                bold || formatting == class_124.field_1067,
                italic || formatting == class_124.field_1056,
                underlined || formatting == class_124.field_1073,
                strikethrough || formatting == class_124.field_1055,
                obfuscated || formatting == class_124.field_1051,
                clickEvent, hoverEvent);
    }
}
