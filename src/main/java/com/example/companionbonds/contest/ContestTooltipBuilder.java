/*
 * Builds one multi-line text value that summarizes a Pokémon's contest standing, for hover
 * display. hover fetches the PokemonBondState from CompanionBonds.DATA by the Pokémon's UUID and
 * appends sections in a fixed order: the name and title line, at most one partner or title ribbon
 * line, the master and memory ribbon lines, a grid of five contest conditions, totals, the
 * selected effect, the message setting and the bracelet line. titleComponent and
 * titleDisplayComponent choose styling through the same priority chain: ink title, then Ellie
 * title, then active custom title, then the perfect-partner gradient, then a default. The class
 * keeps no state, and every helper reads the bond state fields directly.
 */
package com.example.companionbonds.contest;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.system.FriendshipBraceletLogic;
import com.example.companionbonds.util.PokemonUtil;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

public final class ContestTooltipBuilder {
    /**
     * Private, so the class cannot be instantiated; every member is static.
     */
    private ContestTooltipBuilder() {
    }

    /**
     * When CompanionBonds.DATA is null the state is null; the ribbon-flag and summary sections are
     * then skipped by their own null checks, and the remaining helpers receive the null state as
     * is.
     */
    public static class_5250 hover(Pokemon pokemon, String ownerName) {
        PokemonBondState state = CompanionBonds.DATA == null ? null : CompanionBonds.DATA.pokemon(pokemon.getUuid());
        class_5250 text = class_2561.method_43470("✦ ").method_27692(class_124.field_1065)
                .method_10852(titleComponent(pokemon, state, ownerName));

        // Computed before the branch, but used only when neither partner ribbon applies.
        ContestTitle title = ContestStatManager.titleForState(state);
        // The partner checks come first, so an awarded and active ink or Ellie ribbon replaces the
        // contest title line even when titleForState returns a title; the label and color here
        // match what titleDisplayComponent picks for the same state.
        if (isInkTitle(state)) {
            text.method_10852(class_2561.method_43470("\n✶ ")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xB8A1E5))))
                    .method_10852(class_2561.method_43470("Goopy Partner Ribbon")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xB8A1E5)))
                            .method_27692(class_124.field_1067));
        } else if (isEllieTitle(state)) {
            text.method_10852(class_2561.method_43470("\n✶ ")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xF78C9E))))
                    .method_10852(class_2561.method_43470("Wren Partner Ribbon")
                            .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xF78C9E)))
                            .method_27692(class_124.field_1067));
        } else if (title != null) {
            // Reached only when no partner ribbon applies, so from here only the custom,
            // perfect-partner and default branches of titleDisplayComponent can run.
            text.method_10852(class_2561.method_43470("\n🎀 ").method_27692(class_124.field_1080))
                    .method_10852(titleDisplayComponent(pokemon, state, title));
        }

        // The master and memory ribbons are separate flags, so both can appear together and in
        // addition to the title ribbon line above.
        if (state != null && state.companionMasterRibbon) {
            text.method_10852(class_2561.method_43470("\n★ ").method_27692(class_124.field_1065))
                    .method_10852(class_2561.method_43470("Contest Master Ribbon").method_27692(class_124.field_1065));
        }
        if (state != null && state.contestMemoryRibbon) {
            text.method_10852(class_2561.method_43470("\n✦ ").method_27692(class_124.field_1076))
                    .method_10852(class_2561.method_43470("Contest Memory Ribbon").method_27692(class_124.field_1076));
        }

        // Conditions print as two pairs and a lone TOUGH entry; appendStatLine adds no line
        // breaks, so these explicit newline components separate the three rows.
        text.method_10852(class_2561.method_43470("\n\n❖ Contest Conditions").method_27695(class_124.field_1068, class_124.field_1067));
        text.method_10852(class_2561.method_43470("\n"));
        appendStatLine(text, state, ContestStat.COOL, ContestStat.BEAUTY);
        text.method_10852(class_2561.method_43470("\n"));
        appendStatLine(text, state, ContestStat.CUTE, ContestStat.SMART);
        text.method_10852(class_2561.method_43470("\n"));
        text.method_10852(statComponent(state, ContestStat.TOUGH));

        if (state != null) {
            // The fixed /5 matches the five conditions listed above, while the total is shown
            // against ContestStat.TOTAL_MAX_VALUE.
            text.method_10852(class_2561.method_43470("\n\nMaxed: " + ContestStatManager.maxedCount(state) + "/5")
                    .method_27692(class_124.field_1080));
            text.method_10852(class_2561.method_43470("  Total: " + ContestStatManager.total(state) + "/" + ContestStat.TOTAL_MAX_VALUE)
                    .method_27692(class_124.field_1063));
            // A custom effect ID, when normalizeCustomEffectId yields one, wins over the regular
            // effect; only a null result falls back to ContestEffect.selected, which supplies the
            // symbol, color and name.
            String customId = ContestRibbonBridge.normalizeCustomEffectId(state.selectedContestEffect, state);
            if (customId != null) {
                text.method_10852(class_2561.method_43470("\n✩ Effect: ").method_27692(class_124.field_1076))
                        .method_10852(class_2561.method_43470(ContestRibbonBridge.customEffectDisplayName(customId, state))
                                .method_27695(class_124.field_1076, class_124.field_1067));
            } else {
                ContestEffect effect = ContestEffect.selected(state);
                text.method_10852(class_2561.method_43470("\n" + effect.symbol + " Effect: ").method_27692(effect.color))
                        .method_10852(class_2561.method_43470(effect.displayName).method_27695(effect.color, class_124.field_1067));
            }
            // Shows Off when messages are muted and On otherwise, each with its own formatting.
            text.method_10852(class_2561.method_43470("\nMessages: " + (state.companionMessagesMuted ? "Off" : "On"))
                    .method_27692(state.companionMessagesMuted ? class_124.field_1080 : class_124.field_1075));
        }

        // Checked on the Pokémon rather than the state, so this line can appear even when no bond
        // state was found.
        if (FriendshipBraceletLogic.hasBracelet(pokemon)) {
            text.method_10852(class_2561.method_43470("\n♥ Bracelet: ").method_27692(class_124.field_1076))
                    .method_10852(class_2561.method_43470("Friendship Bracelet").method_27695(class_124.field_1076, class_124.field_1067));
        }
        return text;
    }

    /**
     * The text comes from ContestStatManager.titleLine; this method chooses only its styling.
     * Branch order matters: a state passing isInkTitle gets 0xB8A1E5 even if it also has an active
     * custom title or the perfect-partner award, and the gradient applies only when none of the
     * three earlier cases match.
     */
    private static class_5250 titleComponent(Pokemon pokemon, PokemonBondState state, String ownerName) {
        String line = ContestStatManager.titleLine(pokemon, state, ownerName);
        if (isInkTitle(state)) {
            return class_2561.method_43470(line)
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xB8A1E5)))
                    .method_27692(class_124.field_1067);
        }
        if (isEllieTitle(state)) {
            return class_2561.method_43470(line)
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xF78C9E)))
                    .method_27692(class_124.field_1067);
        }
        if (isCustomTitle(state)) {
            return class_2561.method_43470(line)
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(customTitleColor(state))))
                    .method_27692(class_124.field_1067);
        }
        if (state != null && state.perfectPartnerTitleAwarded) {
            return pastelTypeGradient(line, pokemon).method_27692(class_124.field_1067);
        }
        return class_2561.method_43470(line).method_27692(class_124.field_1076);
    }

    /**
     * Mirrors titleComponent's priority chain for the ribbon label: partner ribbons use fixed
     * labels, a custom title uses its entry label, and otherwise title.markName() gets the
     * gradient or the default formatting.
     */
    private static class_5250 titleDisplayComponent(Pokemon pokemon, PokemonBondState state, ContestTitle title) {
        if (isInkTitle(state)) {
            return class_2561.method_43470("Goopy Partner Ribbon")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xB8A1E5)))
                    .method_27692(class_124.field_1067);
        }
        if (isEllieTitle(state)) {
            return class_2561.method_43470("Wren Partner Ribbon")
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(0xF78C9E)))
                    .method_27692(class_124.field_1067);
        }
        if (isCustomTitle(state)) {
            PokemonBondState.CustomTitleEntry entry = ContestRibbonBridge.activeCustomTitle(state);
            // A missing entry, or a null or blank label, shows the generic Custom Title text
            // instead of empty content.
            String label = entry == null || entry.label == null || entry.label.isBlank() ? "Custom Title" : entry.label;
            return class_2561.method_43470(label)
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(customTitleColor(state))))
                    .method_27692(class_124.field_1067);
        }
        if (state != null && state.perfectPartnerTitleAwarded) {
            return pastelTypeGradient(title.markName(), pokemon).method_27692(class_124.field_1067);
        }
        return class_2561.method_43470(title.markName()).method_27692(class_124.field_1068);
    }

    private static boolean isCustomTitle(PokemonBondState state) {
        return ContestRibbonBridge.activeCustomTitle(state) != null;
    }

    /**
     * Prefers the color stored on the active custom title entry, passing 0xFFE8A3 as that helper's
     * fallback. Otherwise it parses state.customTitleColor as hex with an optional leading '#', so
     * "#A1B2C3" becomes 0xA1B2C3; a null state, a null color or non-hex text makes parsing throw,
     * and the catch returns 0xFFE8A3.
     */
    private static int customTitleColor(PokemonBondState state) {
        PokemonBondState.CustomTitleEntry entry = ContestRibbonBridge.activeCustomTitle(state);
        if (entry != null) {
            return ContestRibbonBridge.customTitleColor(entry, 0xFFE8A3);
        }
        try {
            String color = state == null ? "" : state.customTitleColor;
            if (color != null && color.startsWith("#")) {
                color = color.substring(1);
            }
            // The mask keeps the low 24 bits, so the seven digits 1A2B3C4 yield 0xA2B3C4 and "-1"
            // yields 0xFFFFFF.
            return Integer.parseInt(color, 16) & 0xFFFFFF;
        } catch (Throwable ignored) {
            return 0xFFE8A3;
        }
    }

    /**
     * Needs both the award flag and the matching active ribbon ID; an awarded ribbon that is not
     * selected falls through to the later cases.
     */
    private static boolean isInkTitle(PokemonBondState state) {
        return state != null
                && state.inkPartnerTitleAwarded
                && "companion_bonds:inks_partner".equals(state.activeContestRibbonId);
    }

    /**
     * Same two-part test as isInkTitle, for the wrens_partner ribbon ID.
     */
    private static boolean isEllieTitle(PokemonBondState state) {
        return state != null
                && state.elliePartnerTitleAwarded
                && "companion_bonds:wrens_partner".equals(state.activeContestRibbonId);
    }

    /**
     * Colors the text one character at a time, blending from the primary type's pastel toward the
     * secondary type's. With no secondary type, or when both types share a pastel, the end color
     * becomes 0xFFF2B8, so a single-type fire Pokémon fades from 0xFFB48F to 0xFFF2B8.
     */
    private static class_5250 pastelTypeGradient(String text, Pokemon pokemon) {
        int first = typePastel(PokemonUtil.primaryTypeName(pokemon));
        String secondRaw = PokemonUtil.secondaryTypeName(pokemon);
        int second = secondRaw == null ? 0xFFF2B8 : typePastel(secondRaw);
        if (second == first) {
            second = 0xFFF2B8;
        }

        class_5250 out = class_2561.method_43473();
        // Dividing by length minus one makes t reach exactly 1 on the last character; the floor of
        // 1 keeps a one-character text at t = 0 instead of dividing by zero. For seven characters
        // the divisor is 6, and i = 3 gets t = 0.5.
        int length = Math.max(1, text.length() - 1);
        for (int i = 0; i < text.length(); i++) {
            float t = (float) i / (float) length;
            int color = lerpColor(first, second, t);
            out.method_10852(class_2561.method_43470(String.valueOf(text.charAt(i)))
                    .method_10862(class_2583.field_24360.method_27703(class_5251.method_27717(color))));
        }
        return out;
    }

    /**
     * Blends each 8-bit channel separately and rounds, ignoring bits above the low 24. Example: a
     * = 0xFFB48F, b = 0x9FCBFF, t = 0.5 gives red 255 toward 159 = 207, green 180 toward 203 =
     * 191.5 rounded to 192, blue 143 toward 255 = 199, so 0xCFC0C7.
     */
    private static int lerpColor(int a, int b, float t) {
        int ar = (a >> 16) & 0xFF;
        int ag = (a >> 8) & 0xFF;
        int ab = a & 0xFF;
        int br = (b >> 16) & 0xFF;
        int bg = (b >> 8) & 0xFF;
        int bb = b & 0xFF;
        int r = Math.round(ar + (br - ar) * t);
        int g = Math.round(ag + (bg - ag) * t);
        int bl = Math.round(ab + (bb - ab) * t);
        return (r << 16) | (g << 8) | bl;
    }

    /**
     * Lowercasing with Locale.ROOT makes matching case-insensitive; a null type maps to "normal",
     * which like any unlisted name takes the default 0xFFF2B8.
     */
    private static int typePastel(String type) {
        String key = type == null ? "normal" : type.toLowerCase(Locale.ROOT);
        return switch (key) {
            case "fire" -> 0xFFB48F;
            case "water" -> 0x9FCBFF;
            case "grass" -> 0xB8E6A1;
            case "electric" -> 0xFFF29B;
            case "ice" -> 0xBDEFFF;
            case "fighting" -> 0xE7A0A0;
            case "poison" -> 0xD8A6E8;
            case "ground" -> 0xE6C79D;
            case "flying" -> 0xC8C2FF;
            case "psychic" -> 0xFFB3D1;
            case "bug" -> 0xDCE897;
            case "rock" -> 0xD8C89A;
            case "ghost" -> 0xB6A4D9;
            case "dragon" -> 0xB9B2FF;
            case "dark" -> 0xB7A99F;
            case "steel" -> 0xC9D4E8;
            case "fairy" -> 0xFFC6E6;
            default -> 0xFFF2B8;
        };
    }

    private static void appendStatLine(class_5250 text, PokemonBondState state, ContestStat left, ContestStat right) {
        text.method_10852(statComponent(state, left));
        text.method_10852(class_2561.method_43470("     "));
        text.method_10852(statComponent(state, right));
    }

    private static class_5250 statComponent(PokemonBondState state, ContestStat stat) {
        // Padding the name to six characters lines up the values in each row; names of six or more
        // characters stay as they are and push their value right.
        String label = stat.symbol + " " + pad(stat.displayName, 6) + " " + ContestStatManager.valueText(state, stat);
        return class_2561.method_43470(label).method_27692(stat.color);
    }

    /**
     * Right-pads with spaces only and never truncates, so "ab" at width 6 becomes "ab" plus four
     * spaces, while longer text is returned unchanged.
     */
    private static String pad(String text, int width) {
        if (text.length() >= width) return text;
        return text + " ".repeat(width - text.length());
    }
}
