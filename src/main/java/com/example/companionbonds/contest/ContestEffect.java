package com.example.companionbonds.contest;

import com.example.companionbonds.data.PokemonBondState;

import java.util.Locale;

import net.minecraft.class_124;

/**
 * Aura effects a Pokemon can show. AUTO and NONE are always available; the
 * others are unlocked through Contest progress or partner titles.
 */
public enum ContestEffect {
    /**
     * Declaration order matters: auto() falls back to the first unlocked category in COOL, BEAUTY,
     * CUTE, SMART, TOUGH order, and unlockedList() lists effects in this order. Reordering changes
     * both the automatic pick and the listing.
     */
    AUTO("auto", "Auto", "✦", class_124.field_1068, 0xF8F8FF, null),
    NONE("none", "None", "○", class_124.field_1080, 0x9AA0A6, null),
    COOL("cool", "Cool Aura", "✦", class_124.field_1061, ContestStat.COOL.accentColor, ContestStat.COOL),
    BEAUTY("beauty", "Beauty Aura", "✧", class_124.field_1078, ContestStat.BEAUTY.accentColor, ContestStat.BEAUTY),
    CUTE("cute", "Cute Aura", "♥", class_124.field_1076, ContestStat.CUTE.accentColor, ContestStat.CUTE),
    SMART("smart", "Smart Aura", "◆", class_124.field_1060, ContestStat.SMART.accentColor, ContestStat.SMART),
    TOUGH("tough", "Tough Aura", "⬢", class_124.field_1065, ContestStat.TOUGH.accentColor, ContestStat.TOUGH),
    MASTER("master", "Contest Master Aura", "★", class_124.field_1065, 0xFFE680, null),
    INK("ink", "Goopy Drip", "✶", class_124.field_1076, 0xB8A1E5, null),
    ELLIE("ellie", "Ellie's Drip", "✶", class_124.field_1076, 0xF78C9E, null);

    public final String id;          // stable identifier used for lookup and translation keys
    public final String displayName; // full player-facing name
    public final String symbol;      // compact glyph shown in lists
    public final class_124 color;    // chat formatting colour
    public final int accentColor;    // exact RGB accent colour
    public final ContestStat stat;   // backing contest category, if this effect is category-based

    ContestEffect(String id, String displayName, String symbol, class_124 color, int accentColor, ContestStat stat) {
        this.id = id;
        this.displayName = displayName;
        this.symbol = symbol;
        this.color = color;
        this.accentColor = accentColor;
        this.stat = stat;
    }

    /**
     * Is this effect currently unlocked for the given Pokemon's bond?
     *
     * Auto and no effect are always available. Category auras need that stat
     * maxed; MASTER needs every stat maxed or the master ribbon, and INK and
     * ELLIE need their partner titles.
     */
    public boolean isUnlocked(PokemonBondState state) {
        // This is checked before the null test, so AUTO and NONE stay unlocked even without bond
        // state. Every other effect is locked when state is null.
        if (this == AUTO || this == NONE) return true;
        if (state == null) return false;

        if (this == MASTER) {
            return ContestStatManager.allMaxed(state) || state.companionMasterRibbon;
        }

        if (this == INK) {
            return state.inkPartnerTitleAwarded;
        }

        if (this == ELLIE) {
            return state.elliePartnerTitleAwarded;
        }

        // Only category auras reach this line, and an effect without a stat is never unlocked
        // here.
        return stat != null && ContestStatManager.isMaxed(state, stat);
    }

    /**
     * Parse command/UI input into an effect.
     *
     * Null or blank input means AUTO. Besides ids, enum names and display
     * names, a few aliases map to NONE, MASTER, INK and ELLIE. Unknown input
     * and the reserved bond names return null.
     */
    public static ContestEffect fromString(String raw) {
        if (raw == null || raw.isBlank()) return AUTO;

        // Aliases are tested before the id loop, so an alias wins over any id, enum name or
        // display name with the same text.
        String key = raw.toLowerCase(Locale.ROOT).trim();
        if (key.equals("clear") || key.equals("off") || key.equals("disable")) return NONE;
        if (key.equals("companion") || key.equals("companion_master") || key.equals("all") || key.equals("contest_master")) {
            return MASTER;
        }

        if (key.equals("blue_flame") || key.equals("ink_blue_flame") || key.equals("inks_blue_flame")
                || key.equals("goopy") || key.equals("goopy_flame") || key.equals("goopy_drip")) {
            return INK;
        }

        if (key.equals("ellie") || key.equals("ellies") || key.equals("ellie_drip")
                || key.equals("elementia") || key.equals("elementia_")) {
            return ELLIE;
        }

        // Reserved names that are not selectable.
        if (key.equals("bond") || key.equals("partner") || key.equals("friendship")) {
            // Null here makes selectedEffectFromId() and selected() fall back to AUTO.
            return null;
        }

        for (ContestEffect effect : values()) {
            if (effect.id.equals(key)) return effect;
            if (effect.name().equalsIgnoreCase(key)) return effect;
            // Display names match with spaces turned into underscores, e.g. "Contest Master Aura"
            // matches "contest_master_aura". Other punctuation, such as the apostrophe in "Ellie's
            // Drip", is kept.
            if (effect.displayName.toLowerCase(Locale.ROOT).replace(" ", "_").equals(key)) return effect;
        }
        return null;
    }

    /** Like {@link #fromString(String)}, but falls back to AUTO for unknown input. */
    public static ContestEffect selectedEffectFromId(String raw) {
        ContestEffect effect = fromString(raw);
        return effect == null ? AUTO : effect;
    }

    /**
     * Resolve the effect to show: the stored choice if it is unlocked,
     * otherwise the automatic pick.
     */
    public static ContestEffect selected(PokemonBondState state) {
        ContestEffect requested = fromString(state == null ? null : state.selectedContestEffect);
        // Unknown or reserved stored names parse to null and are treated like AUTO.
        if (requested == null || requested == AUTO) return auto(state);
        // A stored choice that is no longer unlocked is not cleared. It is only skipped until it
        // unlocks again.
        if (!requested.isUnlocked(state)) return auto(state);
        return requested;
    }

    /** The highest-priority unlocked effect for the default Auto behavior. */
    public static ContestEffect auto(PokemonBondState state) {
        // Without state only NONE is shown, even though AUTO reports itself as unlocked.
        if (state == null) return NONE;
        if (MASTER.isUnlocked(state)) return MASTER;

        // Prefer the category of the active contest ribbon.
        if (state.activeContestRibbonId != null) {
            for (ContestEffect effect : values()) {
                // The ribbon id must end in a colon plus the stat's id, and that category must
                // also be maxed. Otherwise the next rule applies.
                if (effect.stat != null
                        && state.activeContestRibbonId.endsWith(":" + effect.stat.id)
                        && effect.isUnlocked(state)) return effect;
            }
        }

        // Then the first stat that was maxed.
        if (state.contestFirstMaxed != null) {
            // A first-maxed name that does not parse is ignored, and the pick falls through to
            // declaration order.
            ContestStat first = ContestStat.fromString(state.contestFirstMaxed);
            if (first != null) {
                for (ContestEffect effect : values()) {
                    if (effect.stat == first && effect.isUnlocked(state)) return effect;
                }
            }
        }

        for (ContestEffect effect : values()) {
            if (effect.stat != null && effect.isUnlocked(state)) return effect;
        }
        return NONE;
    }

    /**
     * AUTO and NONE always come first and have no symbols. The others appear as symbol then id,
     * e.g. "auto, none, ✦ cool" when only COOL is maxed. A null state yields just "auto, none".
     */
    public static String unlockedList(PokemonBondState state) {
        StringBuilder builder = new StringBuilder("auto, none");
        for (ContestEffect effect : values()) {
            if (effect == AUTO || effect == NONE || !effect.isUnlocked(state)) continue;
            builder.append(", ").append(effect.symbol).append(" ").append(effect.id);
        }
        return builder.toString();
    }

    /**
     * Normalise a custom particle effect name.
     *
     * <p>Common spellings are mapped onto a fixed whitelist of names. Unknown,
     * null and blank values return an empty string.</p>
     */
    public static String sanitizeCustomEffect(String raw) {
        if (raw == null || raw.isBlank()) return "";

        // Spaces and hyphens become underscores first, so "Blue Fire" and "blue-fire" both hit the
        // "blue_fire" alias and end as "blue_flame".
        String key = raw.trim().toLowerCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
        key = switch (key) {
            case "hearts" -> "heart";
            case "cherry_leaf", "cherry_leaves", "cherry_blossom", "petal", "petals" -> "cherry";
            case "blueflame", "blue_fire", "soul_fire", "soulflame", "soul_flame" -> "blue_flame";
            case "souls" -> "soul";
            case "sparkle", "sparkles", "happy_villager" -> "happy";
            case "anger", "angry_villager" -> "angry";
            case "note", "notes", "music_note", "music" -> "note";
            case "crit", "criticals" -> "crit";
            case "hit", "enchanted_crit", "magic_hit" -> "enchanted_hit";
            case "damage_indicator" -> "damage";
            case "smoke" -> "poof";
            case "big_smoke" -> "large_smoke";
            case "campfire", "cozy_smoke", "cosy_smoke" -> "campfire_smoke";
            case "signal", "signal_campfire" -> "signal_smoke";
            case "water", "splash_particle" -> "splash";
            case "under_water" -> "underwater";
            case "dragon", "breath" -> "dragon_breath";
            case "reverseportal" -> "reverse_portal";
            case "totem_of_undying" -> "totem";
            case "fireworks" -> "firework";
            case "glow_squid", "glow_ink_squid" -> "glow_ink";
            case "electric", "spark", "electricity" -> "electric_spark";
            case "boom", "sonic" -> "sonic_boom";
            case "sweep_attack" -> "sweep";
            case "ink" -> "squid_ink";
            case "crimson" -> "crimson_spore";
            case "warped" -> "warped_spore";
            case "blossom", "spore" -> "spore_blossom";
            default -> key;
        };

        // Only listed names survive. Every alias target above must appear here, or that alias
        // yields an empty string.
        return switch (key) {
            case "heart", "cherry", "flame", "blue_flame", "soul", "end_rod", "enchant", "happy", "angry",
                 "crit", "enchanted_hit", "damage", "note", "poof", "cloud", "smoke", "large_smoke", "ash",
                 "white_ash", "campfire_smoke", "signal_smoke", "bubble", "bubble_pop", "splash", "fishing",
                 "underwater", "dolphin", "nautilus", "dragon_breath", "portal", "reverse_portal", "witch",
                 "totem", "firework", "explosion", "flash", "glow", "glow_ink", "electric_spark", "scrape",
                 "wax_on", "wax_off", "sonic_boom", "sweep", "spit", "squid_ink", "mycelium", "crimson_spore",
                 "warped_spore", "spore_blossom", "snowflake", "composter", "lava", "rain" -> key;
            default -> "";
        };
    }

    /** Numbered label for a custom effect. */
    public static String customEffectDisplayName(String raw, int number) {
        // A number of zero or below gives plain "Custom", and 3 gives "Custom:3".
        String suffix = number > 0 ? ":" + number : "";
        return "Custom" + suffix;
    }

    public String translatableKey() {
        // Keys derive from id, so changing an id also changes its translation keys and can stop
        // stored selections using the old id from parsing.
        return "contest.companion_bonds.effect." + id;
    }

    public String shortNameKey() {
        return "contest.companion_bonds.effect." + id + ".short";
    }

    public String shortName() {
        return switch (this) {
            case AUTO -> "Auto";
            case NONE -> "None";
            case MASTER -> "Master";
            case INK -> "Goopy";
            case ELLIE -> "Ellie";
            // Category auras use their stat's display name. The full display name only covers an
            // effect without a stat.
            default -> stat == null ? displayName : stat.displayName;
        };
    }
}
