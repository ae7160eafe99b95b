package com.example.companionbonds.contest;

import java.util.Locale;

import net.minecraft.class_124;

/**
 * The five Contest conditions. Each runs from 0 to {@link #MAX_VALUE}; the symbols and colours
 * match the category auras in ContestEffect.
 */
public enum ContestStat {
    COOL("cool", "Cool", "✦", class_124.field_1061, 0xFF6B6B),
    BEAUTY("beauty", "Beauty", "✧", class_124.field_1078, 0x7FB2FF),
    CUTE("cute", "Cute", "♥", class_124.field_1076, 0xFF9EDB),
    SMART("smart", "Smart", "◆", class_124.field_1060, 0x7EE08A),
    TOUGH("tough", "Tough", "⬢", class_124.field_1065, 0xFFD35C);

    /** Highest value one condition can hold. */
    public static final int MAX_VALUE = 255;
    /** Sum of all five conditions at their maximum (5 x 255). */
    public static final int TOTAL_MAX_VALUE = 5 * MAX_VALUE;

    public final String id;          // stable lower-case id, used in ribbon ids and commands
    public final String displayName; // player-facing name
    public final String symbol;      // glyph shown before the name
    public final class_124 color;    // chat formatting colour
    public final int accentColor;    // RGB accent for screens and bars

    ContestStat(String id, String displayName, String symbol, class_124 color, int accentColor) {
        this.id = id;
        this.displayName = displayName;
        this.symbol = symbol;
        this.color = color;
        this.accentColor = accentColor;
    }

    public String translatableKey() {
        return "contest.companion_bonds.stat." + id;
    }

    /**
     * Matches the id (the enum name in lower case), ignoring case and surrounding spaces. Null,
     * blank and unknown input (including the retired "bond") give null.
     */
    public static ContestStat fromString(String raw) {
        if (raw == null || raw.isBlank()) return null;
        String key = raw.trim().toLowerCase(Locale.ROOT);
        for (ContestStat stat : values()) {
            if (stat.id.equals(key)) return stat;
        }
        return null;
    }
}
