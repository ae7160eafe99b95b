/*
 * Builds the title line shown with a Pokémon's name, or returns null when no title applies. It
 * first settles which mark id counts: the Pokémon's live mark, or the id stored in its bond state
 * when no mark is set or only the generic custom-title mark is. A client-side cached title wins
 * when it agrees with that id. Otherwise a custom title from bond state is tried, then three
 * built-in titles, each needing both its mark and its award flag. Each result is split so that
 * only the text around the base name gets the title color.
 */
package com.example.companionbonds.util;

import com.cobblemon.mod.common.api.mark.Mark;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.client.CustomTitleClientCache;
import com.example.companionbonds.contest.ContestRibbonBridge;
import com.example.companionbonds.data.PokemonBondState;

import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

/**
 * Resolves the current dynamic Pokémon title shown above the Pokémon name.
 *
 * Custom generated titles are the highest priority. Built-in Perfect Partners
 * titles are fallbacks only when no custom/contest-ribbon title is active.
 */
public final class DynamicPokemonTitleResolver {
    private DynamicPokemonTitleResolver() {}

    /**
     * Hands off to the Pokémon overload and turns any Throwable, including one from getPokemon,
     * into null.
     */
    public static class_2561 resolve(PokemonEntity entity) {
        if (entity == null) return null;
        try {
            return resolve(entity.getPokemon());
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static class_2561 resolve(Pokemon pokemon) {
        if (pokemon == null) return null;

        // activeMarkId returns "" rather than null, so the isBlank and equals checks below need no
        // null guard.
        String activeId = activeMarkId(pokemon);
        PokemonBondState state = CompanionBonds.DATA == null ? null : CompanionBonds.DATA.pokemon(pokemon.getUuid());
        // storedActiveId is "" when the data store, the bond state or the stored id is missing.
        String storedActiveId = state == null || state.activeContestRibbonId == null ? "" : state.activeContestRibbonId;

        // The real Cobblemon mark is authoritative. When no mark is active, or
        // only the generic custom title mark is, use the stored active id so the
        // chosen custom title is not lost.
        if (activeId.isBlank()) {
            activeId = storedActiveId;
        } else if ("companion_bonds:custom_title".equals(activeId) && ContestRibbonBridge.isCustomTitleId(storedActiveId)) {
            // Example: the live mark is companion_bonds:custom_title and the stored id is a
            // specific custom title id, so the specific id replaces the generic one. A stored id
            // that is not a custom title id leaves the generic mark in place.
            activeId = storedActiveId;
        }

        String baseName = baseName(pokemon);

        CustomTitleClientCache.Entry cached = CustomTitleClientCache.get(pokemon.getUuid());
        if (cached != null && cached.title() != null && !cached.title().isBlank()) {
            // When the cache disagrees with the chosen id, control falls through to the bond-state
            // lookup instead of returning.
            if (cacheCanRenderForActiveMark(cached, activeId, storedActiveId)) {
                return styledTitleLine(cached.title(), baseName, cached.color());
            }
            // Do not let a cached title override a different valid mark.
        }

        // Only the cached path above can produce a title without bond state.
        if (state == null) return null;

        PokemonBondState.CustomTitleEntry custom = ContestRibbonBridge.customTitleById(state, activeId);
        // Second try: the stored id is a custom title, and the active id is blank or is a custom
        // title id that customTitleById could not match. In that case the state's active custom
        // title is used.
        if (custom == null && ContestRibbonBridge.isCustomTitleId(storedActiveId)
                && (activeId.isBlank() || ContestRibbonBridge.isCustomTitleId(activeId))) {
            custom = ContestRibbonBridge.activeCustomTitle(state);
        }
        // Third try: with no mark or only the generic mark, any active custom title in state is
        // shown.
        if (custom == null && (activeId.isBlank() || "companion_bonds:custom_title".equals(activeId))) {
            custom = ContestRibbonBridge.activeCustomTitle(state);
        }
        if (custom != null) {
            int color = ContestRibbonBridge.customTitleColor(custom, 0xFFE8A3);
            return customTitleComponent(custom, baseName, color);
        }

        // Each built-in title needs both its exact mark id and its awarded flag, so an active mark
        // without the award shows nothing.
        boolean goopyActive = "companion_bonds:inks_partner".equals(activeId);
        if (goopyActive && state.inkPartnerTitleAwarded) {
            return styledTitleLine("Goopy " + baseName, baseName, 0xB8A1E5);
        }

        boolean ellieActive = "companion_bonds:ellies_partner".equals(activeId);
        if (ellieActive && state.elliePartnerTitleAwarded) {
            return styledTitleLine("Ellie's " + baseName, baseName, 0xF78C9E);
        }

        boolean perfectActive = "companion_bonds:perfect_partner".equals(activeId);
        if (perfectActive && state.perfectPartnerTitleAwarded) {
            return styledTitleLine(baseName + " the Perfect Partner", baseName, 0xFFE8A3);
        }

        return null;
    }

    /**
     * A blank template yields the bare name. A template with none of the three placeholder forms
     * is placed around the name: before it when isCustomTitlePrefix is true, after it otherwise.
     * For example, template "Brave" with name "Eevee" and no prefix gives "Eevee" plus a colored "
     * Brave". A template with a placeholder is filled by customTitleLine and then split by
     * styledTitleLine.
     */
    private static class_2561 customTitleComponent(PokemonBondState.CustomTitleEntry custom, String baseName, int color) {
        String name = safeBaseName(baseName);
        String template = custom == null || custom.template == null ? "" : custom.template.trim();
        if (template.isBlank()) return class_2561.method_43470(name);
        if (!template.contains("%1$s") && !template.contains("{name}") && !template.contains("%s")) {
            if (ContestRibbonBridge.isCustomTitlePrefix(custom)) {
                return colored(template + " ", color).method_10852(class_2561.method_43470(name));
            }
            return class_2561.method_43470(name).method_10852(colored(" " + template, color));
        }
        String line = ContestRibbonBridge.customTitleLine(custom, name);
        return styledTitleLine(line, name, color);
    }

    /**
     * Colors everything except the first occurrence of the name. Example: "Goopy Eevee" with name
     * "Eevee" gives index 6, a colored "Goopy ", a plain "Eevee", and after = 11, which equals the
     * length, so no suffix is added. If the name is absent, the whole line is colored.
     */
    private static class_2561 styledTitleLine(String fullTitle, String baseName, int color) {
        String line = fullTitle == null ? "" : fullTitle;
        String name = safeBaseName(baseName);
        if (line.isBlank()) return class_2561.method_43470(name);
        int index = line.indexOf(name);
        if (index < 0) {
            return class_2561.method_43470(line).method_27694(style -> style.method_27703(class_5251.method_27717(color)));
        }
        class_5250 result = class_2561.method_43470("");
        if (index > 0) result.method_10852(colored(line.substring(0, index), color));
        result.method_10852(class_2561.method_43470(name));
        int after = index + name.length();
        if (after < line.length()) result.method_10852(colored(line.substring(after), color));
        return result;
    }

    private static class_5250 colored(String text, int color) {
        return class_2561.method_43470(text).method_27694(style -> style.method_27703(class_5251.method_27717(color)));
    }

    /**
     * Both builders pass the name through this, so the indexOf search and the plain name piece use
     * the same "Pokémon" fallback.
     */
    private static String safeBaseName(String baseName) {
        return baseName == null || baseName.isBlank() ? "Pokémon" : baseName;
    }

    @SuppressWarnings("unused")
    private static boolean isPerfectPartnersDynamicTitle(String id) {
        return ContestRibbonBridge.isCustomTitleId(id)
                || "companion_bonds:inks_partner".equals(id)
                || "companion_bonds:ellies_partner".equals(id)
                || "companion_bonds:perfect_partner".equals(id);
    }

    /**
     * Blank ids are normalised to "" so the equality checks are null-safe. Example: no live mark,
     * a stored custom title id and a cached custom title id with a different value returns true,
     * because both are custom titles.
     */
    private static boolean cacheCanRenderForActiveMark(CustomTitleClientCache.Entry cached, String activeId, String storedActiveId) {
        String cachedId = cached.markId() == null ? "" : cached.markId();
        String active = activeId == null ? "" : activeId;
        String stored = storedActiveId == null ? "" : storedActiveId;

        if (active.isBlank()) {
            return stored.isBlank()
                    || cachedId.equals(stored)
                    || (ContestRibbonBridge.isCustomTitleId(stored) && ContestRibbonBridge.isCustomTitleId(cachedId));
        }

        if (active.equals(cachedId)) return true;
        if ("companion_bonds:custom_title".equals(active) && ContestRibbonBridge.isCustomTitleId(cachedId)) {
            return true;
        }
        // Two custom title ids that differ are accepted only when nothing is stored or one of them
        // matches the stored id, so a stale cache cannot replace a newer stored choice.
        return ContestRibbonBridge.isCustomTitleId(active)
                && ContestRibbonBridge.isCustomTitleId(cachedId)
                && (stored.isBlank() || active.equals(stored) || cachedId.equals(stored));
    }

    /**
     * A missing mark, a missing identifier or any Throwable gives "", which resolve treats as no
     * live mark.
     */
    private static String activeMarkId(Pokemon pokemon) {
        try {
            Mark active = pokemon.getActiveMark();
            if (active == null || active.getIdentifier() == null) return "";
            return active.getIdentifier().toString();
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * A failure falls back to "Pokémon", the same default that safeBaseName uses.
     */
    private static String baseName(Pokemon pokemon) {
        try {
            return pokemon.getDisplayName(false).getString();
        } catch (Throwable ignored) {
            return "Pokémon";
        }
    }
}
