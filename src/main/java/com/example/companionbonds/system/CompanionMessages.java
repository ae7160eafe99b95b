/*
 * Picks the ambient lines shown for a partner and decides whether they show at all. Walking and
 * pasture texts come from fixed tables indexed by friendship tier, with one of a row's lines
 * chosen at random and the name put into it; petting text is only given as a lang key.
 */
package com.example.companionbonds.system;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;

import java.util.concurrent.ThreadLocalRandom;

/**
 * Ambient partner lines. Tiers run 0 (new partner) to 4 (max friendship), as
 * CompanionConfig.tierForFriendship gives them.
 */
public final class CompanionMessages {
    /**
     * Five rows, one per tier 0 to 4, with two lines each; a tier outside 0..4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[][] WALKING = {
            {"%s keeps a careful distance as you walk.", "%s watches you from a few steps behind."},
            {"%s trots along beside you.", "%s looks around curiously as you travel."},
            {"%s stays close while you walk.", "%s hums along to your footsteps."},
            {"%s bumps against you happily as you walk.", "%s keeps looking up at you with a smile."},
            {"%s walks in step with you, perfectly at ease.", "%s would follow you anywhere."}
    };

    private static final String[][] PASTURE = {
            {"%s glances at you from the pasture.", "%s keeps to itself in the pasture."},
            {"%s notices you and perks up.", "%s wanders over to see what you are doing."},
            {"%s waves at you from the pasture.", "%s seems glad to see you stop by."},
            {"%s runs over the moment it spots you.", "%s shows off a little for you."},
            {"%s lights up as soon as it sees you.", "%s looks like it missed you."}
    };

    private CompanionMessages() {}

    /**
     * False when that Pokémon's messages are muted. Without loaded data nothing is muted.
     */
    public static boolean shouldShow(Pokemon pokemon) {
        if (pokemon == null) return false;
        if (CompanionBonds.DATA == null) return true;
        return !CompanionBonds.DATA.pokemon(pokemon.getUuid()).companionMessagesMuted;
    }

    /**
     * A lang key whose text takes the Pokémon's name as its one argument.
     */
    public static String petKey(int tier) {
        // For example, tier 3 gives message.companion_bonds.pet.tier3; the tier is not
        // range-checked here.
        return "message.companion_bonds.pet.tier" + tier;
    }

    public static String walkingText(String name, int tier) {
        return pick(WALKING[tier], name);
    }

    public static String pastureText(String name, int tier) {
        return pick(PASTURE[tier], name);
    }

    private static String pick(String[] lines, String name) {
        // Each line is equally likely; walkingText("Eevee", 1) gives either "Eevee trots along
        // beside you." or "Eevee looks around curiously as you travel."
        return String.format(lines[ThreadLocalRandom.current().nextInt(lines.length)], name);
    }
}
