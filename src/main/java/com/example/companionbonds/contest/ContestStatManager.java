package com.example.companionbonds.contest;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.system.FriendshipBraceletLogic;
import com.example.companionbonds.util.PokemonUtil;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

/**
 * Reads and changes the five Contest conditions held in a Pokémon's bond record, and keeps the
 * ribbons they earn up to date. Values always stay within 0..255.
 */
public final class ContestStatManager {
    /** Blocks travelled together for one point of Tough. */
    private static final double TOUGH_BLOCKS_PER_POINT = 20.0;
    /** Friendship value the Contest Memory Ribbon asks for. */
    private static final int MAX_FRIENDSHIP = 255;

    private ContestStatManager() {
    }

    /** The stored value, or 0 for a null state. */
    public static int get(PokemonBondState state, ContestStat stat) {
        if (state == null || stat == null) return 0;
        return switch (stat) {
            case COOL -> state.contestCool;
            case BEAUTY -> state.contestBeauty;
            case CUTE -> state.contestCute;
            case SMART -> state.contestSmart;
            case TOUGH -> state.contestTough;
        };
    }

    /**
     * Stores a value clamped to 0..255. Reaching the maximum records the first maxed stat when
     * none is recorded yet.
     */
    private static int set(PokemonBondState state, ContestStat stat, int value) {
        int clamped = Math.max(0, Math.min(ContestStat.MAX_VALUE, value));
        switch (stat) {
            case COOL -> state.contestCool = clamped;
            case BEAUTY -> state.contestBeauty = clamped;
            case CUTE -> state.contestCute = clamped;
            case SMART -> state.contestSmart = clamped;
            case TOUGH -> state.contestTough = clamped;
        }
        if (clamped >= ContestStat.MAX_VALUE && (state.contestFirstMaxed == null || state.contestFirstMaxed.isBlank())) {
            state.contestFirstMaxed = stat.id;
        }
        return clamped;
    }

    public static boolean isMaxed(PokemonBondState state, ContestStat stat) {
        return get(state, stat) >= ContestStat.MAX_VALUE;
    }

    public static boolean allMaxed(PokemonBondState state) {
        return maxedCount(state) == ContestStat.values().length;
    }

    public static int maxedCount(PokemonBondState state) {
        int count = 0;
        for (ContestStat stat : ContestStat.values()) {
            if (isMaxed(state, stat)) count++;
        }
        return count;
    }

    public static int total(PokemonBondState state) {
        int sum = 0;
        for (ContestStat stat : ContestStat.values()) sum += get(state, stat);
        return sum;
    }

    /** For example "200/255". */
    public static String valueText(PokemonBondState state, ContestStat stat) {
        return get(state, stat) + "/" + ContestStat.MAX_VALUE;
    }

    /** For example "✦ Cool 200/255", with a star once the stat is maxed. */
    public static class_5250 fullStatLine(PokemonBondState state, ContestStat stat) {
        String line = stat.symbol + " " + stat.displayName + " " + valueText(state, stat);
        if (isMaxed(state, stat)) line += " ★";
        return class_2561.method_43470(line).method_27692(stat.color);
    }

    /**
     * The ribbon shown for the record: a permanent mark (with its title) first, then the Contest
     * Memory and Contest Master ribbons, then a maxed stat's ribbon (the active ribbon's stat, then
     * the first maxed stat, then the first in stat order). Null when nothing is earned.
     */
    public static ContestTitle titleForState(PokemonBondState state) {
        if (state == null) return null;
        if (state.contestPermanentMark != null && !state.contestPermanentMark.isBlank()) {
            return new ContestTitle(state.contestPermanentMark, state.contestPermanentTitle);
        }
        if (state.contestMemoryRibbon) return new ContestTitle("Contest Memory Ribbon", null);
        if (state.companionMasterRibbon) return new ContestTitle("Contest Master Ribbon", null);
        ContestStat stat = null;
        if (state.activeContestRibbonId != null) {
            for (ContestStat candidate : ContestStat.values()) {
                if (state.activeContestRibbonId.endsWith(":" + candidate.id) && hasStatRibbon(state, candidate)) stat = candidate;
            }
        }
        if (stat == null) {
            ContestStat first = ContestStat.fromString(state.contestFirstMaxed);
            if (first != null && hasStatRibbon(state, first)) stat = first;
        }
        if (stat == null) {
            for (ContestStat candidate : ContestStat.values()) {
                if (hasStatRibbon(state, candidate)) {
                    stat = candidate;
                    break;
                }
            }
        }
        return stat == null ? null : new ContestTitle(stat.displayName + " Contest Ribbon", null);
    }

    /** The stat's ribbon is held: the stat is maxed, or its ribbon was earned before. */
    static boolean hasStatRibbon(PokemonBondState state, ContestStat stat) {
        return isMaxed(state, stat) || state.contestEarnedRibbons.contains(statRibbonId(stat));
    }

    private static String statRibbonId(ContestStat stat) {
        return "perfect_partners:" + stat.id;
    }

    /**
     * The line naming the Pokémon: its active custom title, a partner title, or the title held by
     * its ribbon ("NAME the Perfect Partner"); otherwise "NAME — OWNER's Partner".
     */
    public static String titleLine(Pokemon pokemon, PokemonBondState state, String ownerName) {
        String name = PokemonUtil.displayName(pokemon);
        PokemonBondState.CustomTitleEntry custom = ContestRibbonBridge.activeCustomTitle(state);
        if (custom != null) return ContestRibbonBridge.customTitleLine(custom, name);
        if (state != null && state.inkPartnerTitleAwarded && "companion_bonds:inks_partner".equals(state.activeContestRibbonId)) {
            return "Goopy " + name;
        }
        if (state != null && state.elliePartnerTitleAwarded
                && ("companion_bonds:ellies_partner".equals(state.activeContestRibbonId)
                || "companion_bonds:wrens_partner".equals(state.activeContestRibbonId))) {
            return "Ellie's " + name;
        }
        ContestTitle title = titleForState(state);
        if (title != null && title.title() != null && !title.title().isBlank()) {
            return name + " " + title.title();
        }
        return name + " — " + ownerName + "'s Partner";
    }

    /** The active custom title filled with the name, or the bare name when none is active. */
    public static String customTitleLine(PokemonBondState state, String name) {
        PokemonBondState.CustomTitleEntry custom = ContestRibbonBridge.activeCustomTitle(state);
        return custom == null ? name : ContestRibbonBridge.customTitleLine(custom, name);
    }

    /**
     * Grows a stat by a positive amount (sped up by the Friendship Bracelet), capped at 255, then
     * refreshes the ribbons. Returns how much the stat actually rose. The reason names the source;
     * every source follows the same rules.
     */
    public static int tryAdd(Pokemon pokemon, ContestStat stat, int amount, ContestGainReason reason) {
        if (pokemon == null || stat == null || CompanionBonds.DATA == null) return 0;
        return tryAdd(pokemon, CompanionBonds.DATA.pokemon(pokemon.getUuid()), stat, amount);
    }

    private static int tryAdd(Pokemon pokemon, PokemonBondState state, ContestStat stat, int amount) {
        if (state == null || amount <= 0) return 0;
        int before = get(state, stat);
        if (before >= ContestStat.MAX_VALUE) return 0;
        int boosted = FriendshipBraceletLogic.boostFriendshipGain(pokemon, amount);
        int after = set(state, stat, before + boosted);
        refreshRibbons(pokemon, state);
        return after - before;
    }

    /**
     * Tough grows by one point for every TOUGH_BLOCKS_PER_POINT blocks travelled together. The
     * remainder carries over; nothing is stored once Tough is maxed.
     */
    public static void addWalkingProgress(Pokemon pokemon, PokemonBondState state, double moved) {
        if (isMaxed(state, ContestStat.TOUGH)) {
            state.contestToughWalkAccumulator = 0;
            return;
        }
        state.contestToughWalkAccumulator += moved;
        int points = (int) (state.contestToughWalkAccumulator / TOUGH_BLOCKS_PER_POINT);
        if (points <= 0) return;
        state.contestToughWalkAccumulator -= points * TOUGH_BLOCKS_PER_POINT;
        tryAdd(pokemon, state, ContestStat.TOUGH, points);
    }

    /** Sets a stat (clamped to 0..255) and returns the value now held. Ribbons are not refreshed. */
    public static int adminSet(Pokemon pokemon, ContestStat stat, int value) {
        if (pokemon == null || CompanionBonds.DATA == null) return 0;
        return set(CompanionBonds.DATA.pokemon(pokemon.getUuid()), stat, value);
    }

    /** Adds a signed amount (clamped to 0..255) and returns the value now held. */
    public static int adminAdd(Pokemon pokemon, ContestStat stat, int amount) {
        if (pokemon == null || CompanionBonds.DATA == null) return 0;
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        return set(state, stat, get(state, stat) + amount);
    }

    public static void adminClear(Pokemon pokemon, ContestStat stat) {
        adminSet(pokemon, stat, 0);
    }

    /** Drops the Pokémon's whole record; the next read starts a fresh one. */
    public static void adminClearAll(Pokemon pokemon) {
        if (pokemon == null || CompanionBonds.DATA == null) return;
        CompanionBonds.DATA.pokemonStates.remove(pokemon.getUuid());
    }

    public static void refreshRibbons(Pokemon pokemon) {
        if (pokemon == null || CompanionBonds.DATA == null) return;
        refreshRibbons(pokemon, CompanionBonds.DATA.pokemon(pokemon.getUuid()));
    }

    /**
     * Records the ribbons the record has earned (a ribbon per maxed stat, the Contest Master
     * Ribbon when all five are maxed, the Contest Memory Ribbon when the Pokémon is also at max
     * friendship), then gives the matching native marks. Ribbons are never taken back. Stat
     * ribbons come first, so after maxing all five the master (or memory) ribbon ends up active.
     */
    static void refreshRibbons(Pokemon pokemon, PokemonBondState state) {
        if (pokemon == null || state == null) return;
        for (ContestStat stat : ContestStat.values()) {
            if (isMaxed(state, stat)) earn(state, statRibbonId(stat));
        }
        if (allMaxed(state)) {
            state.companionMasterRibbon = true;
            earn(state, "perfect_partners:master");
            if (pokemon.getFriendship() >= MAX_FRIENDSHIP) {
                state.contestMemoryRibbon = true;
                earn(state, "perfect_partners:contest_memory");
            }
        }
        ContestRibbonBridge.syncNativeRibbons(pokemon, state);
    }

    /**
     * Records a ribbon id once. A newly earned ribbon becomes the active one unless a custom or
     * partner title is active; a ribbon already earned never re-activates itself.
     */
    private static void earn(PokemonBondState state, String ribbonId) {
        if (state.contestEarnedRibbons.contains(ribbonId)) return;
        state.contestEarnedRibbons.add(ribbonId);
        String active = state.activeContestRibbonId;
        if (active == null || active.isBlank() || active.startsWith("perfect_partners:")) {
            state.activeContestRibbonId = ribbonId;
        }
    }
}
