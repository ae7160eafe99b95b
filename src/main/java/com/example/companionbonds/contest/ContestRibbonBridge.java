package com.example.companionbonds.contest;

import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.api.mark.Marks;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.util.PokemonUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import net.minecraft.class_2960;
import net.minecraft.class_3222;

/**
 * Links the mod's ribbons to what players see: custom titles and their custom auras kept in the
 * bond record, and the host mod's native marks on the Pokémon itself.
 */
public final class ContestRibbonBridge {
    private static final String CUSTOM_TITLE_PREFIX = "companion_bonds:custom_title_";
    private static final String CUSTOM_EFFECT_PREFIX = "custom:";
    /** Joins the custom effects in the screen payload; the screen splits on the same character. */
    private static final String EFFECT_SEPARATOR = "\u001F";
    private static final String BEST_FRIENDS_MARK = "cobblemon:ribbon_best_friends";
    private static final String MEMORY_CONTEST_MARK = "cobblemon:ribbon_memory_contest";

    private ContestRibbonBridge() {
    }

    // ---- custom titles ----

    /** True for ids of the form PokemonBondState.sanitizeCustomTitleId makes. */
    public static boolean isCustomTitleId(String id) {
        return id != null && id.startsWith(CUSTOM_TITLE_PREFIX) && id.length() > CUSTOM_TITLE_PREFIX.length();
    }

    public static PokemonBondState.CustomTitleEntry customTitleById(PokemonBondState state, String id) {
        if (state == null || !isCustomTitleId(id)) return null;
        for (PokemonBondState.CustomTitleEntry entry : state.customTitles) {
            if (id.equals(entry.id)) return entry;
        }
        return null;
    }

    /** The entry whose id is the record's active ribbon id, or null. */
    public static PokemonBondState.CustomTitleEntry activeCustomTitle(PokemonBondState state) {
        return state == null ? null : customTitleById(state, state.activeContestRibbonId);
    }

    /**
     * Fills the first placeholder kind found ("%1$s", then "{name}", then "%s") with the name. A
     * template without one is joined to the name by a space, before it for a prefix and after it
     * otherwise. A missing or blank template gives the name alone.
     */
    public static String customTitleLine(PokemonBondState.CustomTitleEntry entry, String name) {
        String safeName = name == null || name.isBlank() ? "Pokémon" : name;
        String template = entry == null || entry.template == null ? "" : entry.template.trim();
        if (template.isBlank()) return safeName;
        if (template.contains("%1$s")) return template.replace("%1$s", safeName);
        if (template.contains("{name}")) return template.replace("{name}", safeName);
        if (template.contains("%s")) return template.replace("%s", safeName);
        return isCustomTitlePrefix(entry) ? template + " " + safeName : safeName + " " + template;
    }

    /** The entry's RGB colour (an optional leading '#' is allowed), or the fallback. */
    public static int customTitleColor(PokemonBondState.CustomTitleEntry entry, int fallback) {
        String hex = entry == null ? null : hexDigits(entry.color);
        return hex == null ? fallback : Integer.parseInt(hex, 16);
    }

    /** The six hex digits of "RRGGBB" or "#RRGGBB" (surrounding spaces allowed), else null. */
    private static String hexDigits(String raw) {
        if (raw == null) return null;
        String hex = raw.trim();
        if (hex.startsWith("#")) hex = hex.substring(1);
        return hex.matches("[0-9A-Fa-f]{6}") ? hex : null;
    }

    public static boolean isCustomTitlePrefix(PokemonBondState.CustomTitleEntry entry) {
        return entry != null && "prefix".equals(normalizeCustomTitlePosition(entry.position));
    }

    /** "prefix" when the input says so (any case, spaces ignored), otherwise "suffix". */
    public static String normalizeCustomTitlePosition(String raw) {
        if (raw != null && raw.trim().equalsIgnoreCase("prefix")) return "prefix";
        return "suffix";
    }

    /**
     * Adds a custom title entry, records it as earned and makes it the active title (with its
     * aura selected when it has one). False for a null record, a blank title or a colour that is
     * not six hex digits.
     */
    public static boolean giveCustomTitle(Pokemon pokemon, PokemonBondState state, String title, String hexColor, String effect, String position) {
        if (pokemon == null || state == null || title == null || title.isBlank()) return false;
        String hex = hexDigits(hexColor);
        if (hex == null) return false;

        int number = state.customTitles.size() + 1;
        while (customTitleById(state, CUSTOM_TITLE_PREFIX + number) != null) number++;

        PokemonBondState.CustomTitleEntry entry = new PokemonBondState.CustomTitleEntry();
        entry.id = CUSTOM_TITLE_PREFIX + number;
        // Left blank so that repairDefaults derives the label from the template.
        entry.label = "";
        entry.template = title.trim();
        entry.color = hex.toUpperCase(Locale.ROOT);
        entry.effect = ContestEffect.sanitizeCustomEffect(effect);
        entry.position = normalizeCustomTitlePosition(position);
        state.customTitles.add(entry);
        activate(pokemon, state, state.customTitles.size());
        // Normalizes the new entry (label, earned id) the same way loaded records are.
        state.repairDefaults(state.pokemonUuid == null ? pokemon.getUuid() : state.pokemonUuid);
        return true;
    }

    /** Makes the index-th (1-based) custom title active. False when there is no such entry. */
    public static boolean selectCustomTitle(Pokemon pokemon, PokemonBondState state, int index) {
        if (state == null || index < 1 || index > state.customTitles.size()) return false;
        activate(pokemon, state, index);
        return true;
    }

    /**
     * The custom title becomes the active ribbon, so the host's active mark is cleared to let it
     * show; its aura is selected when it has one.
     */
    private static void activate(Pokemon pokemon, PokemonBondState state, int index) {
        PokemonBondState.CustomTitleEntry entry = state.customTitles.get(index - 1);
        state.activeContestRibbonId = entry.id;
        state.customTitleAwarded = true;
        if (!state.contestEarnedRibbons.contains(entry.id)) state.contestEarnedRibbons.add(entry.id);
        if (!ContestEffect.sanitizeCustomEffect(entry.effect).isBlank()) {
            state.selectedContestEffect = CUSTOM_EFFECT_PREFIX + index;
        }
        if (pokemon != null) pokemon.setActiveMark(null);
    }

    /**
     * Removes every custom title with its earned id and custom aura. An active custom title stops
     * being active, and a selected custom aura goes back to auto.
     */
    public static void clearCustomTitle(Pokemon pokemon, PokemonBondState state) {
        if (state == null) return;
        state.contestEarnedRibbons.removeIf(id -> isCustomTitleId(id) || "companion_bonds:custom_title".equals(id));
        state.customTitles.clear();
        state.customTitleEffects.clear();
        state.customTitleTemplate = "";
        state.customTitleAwarded = false;
        if (isCustomTitleId(state.activeContestRibbonId) || "companion_bonds:custom_title".equals(state.activeContestRibbonId)) {
            state.activeContestRibbonId = null;
        }
        if (state.selectedContestEffect != null && state.selectedContestEffect.toLowerCase(Locale.ROOT).startsWith(CUSTOM_EFFECT_PREFIX)) {
            state.selectedContestEffect = "auto";
        }
    }

    // ---- custom auras (one per custom title's effect) ----

    /** Each custom title's effect in list order, joined by U+001F; blank effects keep their place. */
    public static String customEffectsPayload(PokemonBondState state) {
        if (state == null) return "";
        List<String> effects = new ArrayList<>();
        for (PokemonBondState.CustomTitleEntry entry : state.customTitles) {
            effects.add(ContestEffect.sanitizeCustomEffect(entry.effect));
        }
        return String.join(EFFECT_SEPARATOR, effects);
    }

    /**
     * "custom:N" when the input names the N-th custom title (1-based) and that title has a usable
     * effect; null otherwise.
     */
    public static String normalizeCustomEffectId(String raw, PokemonBondState state) {
        int index = customEffectIndex(raw, state);
        return index < 1 ? null : CUSTOM_EFFECT_PREFIX + index;
    }

    /** The 1-based index a "custom:N" id names when usable, else 0. */
    private static int customEffectIndex(String raw, PokemonBondState state) {
        if (raw == null || state == null) return 0;
        String key = raw.trim().toLowerCase(Locale.ROOT);
        if (!key.startsWith(CUSTOM_EFFECT_PREFIX)) return 0;
        int index;
        try {
            index = Integer.parseInt(key.substring(CUSTOM_EFFECT_PREFIX.length()).trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
        if (index < 1 || index > state.customTitles.size()) return 0;
        PokemonBondState.CustomTitleEntry entry = state.customTitles.get(index - 1);
        if (ContestEffect.sanitizeCustomEffect(entry.effect).isBlank()) return 0;
        return index;
    }

    /** The particle effect name behind a custom aura id, or "" when it names none. */
    public static String customEffectKey(String customId, PokemonBondState state) {
        int index = customEffectIndex(customId, state);
        return index < 1 ? "" : ContestEffect.sanitizeCustomEffect(state.customTitles.get(index - 1).effect);
    }

    /** "Custom" with one custom title, "Custom:N" with several (as the tracker screen shows it). */
    public static String customEffectDisplayName(String customId, PokemonBondState state) {
        int index = customEffectIndex(customId, state);
        int count = state == null ? 0 : state.customTitles.size();
        return ContestEffect.customEffectDisplayName(customEffectKey(customId, state), count <= 1 ? 0 : index);
    }

    /** Appended to ContestEffect.unlockedList: ", ✩ custom:N (effect)" for each usable custom aura. */
    public static String unlockedCustomEffectList(PokemonBondState state) {
        if (state == null) return "";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < state.customTitles.size(); i++) {
            String effect = ContestEffect.sanitizeCustomEffect(state.customTitles.get(i).effect);
            if (effect.isBlank()) continue;
            builder.append(", ✩ ").append(CUSTOM_EFFECT_PREFIX).append(i + 1).append(" (").append(effect).append(")");
        }
        return builder.toString();
    }

    /** The stored aura choice as an id: a usable "custom:N", a known effect id, else "auto". */
    public static String selectedEffectId(PokemonBondState state) {
        if (state == null) return "auto";
        String custom = normalizeCustomEffectId(state.selectedContestEffect, state);
        if (custom != null) return custom;
        ContestEffect effect = ContestEffect.fromString(state.selectedContestEffect);
        return effect == null ? "auto" : effect.id;
    }

    // ---- native marks of the host mod ----

    /** The host's contest master ribbon for a stat, e.g. "cobblemon:ribbon_contest_cool_master". */
    public static String nativeMarkId(ContestStat stat) {
        return "cobblemon:ribbon_contest_" + stat.id + "_master";
    }

    /** Every registered host mark whose id names a contest. */
    public static List<Mark> contestMarks() {
        List<Mark> marks = new ArrayList<>();
        for (Mark mark : Marks.all()) {
            if (mark.getIdentifier().toString().contains("contest")) marks.add(mark);
        }
        return marks;
    }

    /** Gives every registered host mark to the Pokémon in that party slot; returns how many. */
    public static int giveAllNativeMarks(class_3222 player, int slot) {
        Optional<Pokemon> maybe = PokemonUtil.partyPokemon(player, slot);
        if (maybe.isEmpty()) return 0;
        return give(maybe.get(), Marks.all());
    }

    /** Gives every registered host contest mark to the Pokémon; returns how many. */
    public static int giveAllNativeContestMarks(Pokemon pokemon) {
        return give(pokemon, contestMarks());
    }

    private static int give(Pokemon pokemon, Collection<Mark> marks) {
        pokemon.getMarks().addAll(marks);
        return marks.size();
    }

    /**
     * Drops held marks (and the active mark) that the host's registry does not know, such as marks
     * an older version registered itself, since clients cannot show them.
     */
    public static void repairUnsafeNativeMarks(Pokemon pokemon) {
        if (pokemon == null) return;
        pokemon.getMarks().removeIf(mark -> !isKnown(mark));
        Mark active = pokemon.getActiveMark();
        if (active != null && !isKnown(active)) pokemon.setActiveMark(null);
    }

    private static boolean isKnown(Mark mark) {
        return mark != null && mark.getIdentifier() != null && Marks.getByIdentifier(mark.getIdentifier()) != null;
    }

    /**
     * Gives the host marks matching the ribbons the record holds: the stat's contest master ribbon
     * for each maxed (or earned) stat, Best Friends, and Contest Memory. Marks the registry does
     * not have are skipped.
     */
    public static void syncNativeRibbons(Pokemon pokemon, PokemonBondState state) {
        if (pokemon == null || state == null) return;
        for (ContestStat stat : ContestStat.values()) {
            if (ContestStatManager.hasStatRibbon(state, stat)) giveById(pokemon, nativeMarkId(stat));
        }
        if (state.bestFriendsRibbonAwarded) giveById(pokemon, BEST_FRIENDS_MARK);
        if (state.contestMemoryRibbon) giveById(pokemon, MEMORY_CONTEST_MARK);
    }

    /** Keeps the ribbons earned by progress current: records them, then gives the native marks. */
    public static void syncProgressRibbons(Pokemon pokemon, PokemonBondState state) {
        ContestStatManager.refreshRibbons(pokemon, state);
    }

    private static void giveById(Pokemon pokemon, String id) {
        Mark mark = Marks.getByIdentifier(class_2960.method_60654(id));
        if (mark != null) pokemon.getMarks().add(mark);
    }
}
