// Stand-in for TextRenderer (Minecraft client): measures text at a fixed 6 px per character, 9 px line height.
package net.minecraft;

public class class_327 {
    /** Line height (fontHeight). */
    public final int field_2000 = 9;

    /** getWidth: 6 px for every character (code point). */
    public int method_1727(String text) {
        return text == null ? 0 : text.codePointCount(0, text.length()) * 6;
    }
}
