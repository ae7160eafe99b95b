package com.example.companionbonds.system;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.item.CompanionItems;

import java.lang.reflect.Method;

public final class FriendshipBraceletLogic {
    private FriendshipBraceletLogic() {}

    /**
     * True when the bracelet is enabled in the config and the Pokémon holds one.
     */
    public static boolean hasBracelet(Pokemon pokemon) {
        if (pokemon == null || !CompanionBonds.CONFIG.bracelet.enableFriendshipBracelet) return false;
        return CompanionItems.isFriendshipBraceletItem(pokemon.heldItem());
    }

    /**
     * A bracelet holder gains base x friendshipGainMultiplier (rounded, never less than base).
     */
    public static int boostFriendshipGain(Pokemon pokemon, int base) {
        if (base <= 0 || !hasBracelet(pokemon)) return base;
        return Math.max(base, (int) Math.round(base * CompanionBonds.CONFIG.bracelet.friendshipGainMultiplier));
    }

    /**
     * A Pokémon is in battle while its entity is battling.
     */
    public static boolean isInBattle(Pokemon pokemon) {
        if (pokemon == null) return false;
        PokemonEntity entity = pokemon.getEntity();
        return entity != null && entity.isBattling();
    }

    /**
     * Once the Pokémon is out of battle, the fields that only last for one battle are cleared.
     */
    public static void tickBattleState(Pokemon pokemon) {
        if (isInBattle(pokemon)) return;
        PokemonBondState state = CompanionBonds.DATA.pokemon(pokemon.getUuid());
        state.braceletUsedInCurrentBattle = false;
        state.battleBraceletStat = null;
        state.battleBraceletItem = null;
    }

    /**
     * Calls the public no-argument method of that name; null when it is missing or fails.
     */
    public static Object invokeNoArg(Object target, String name) {
        try {
            Method method = target.getClass().getMethod(name);
            return method.invoke(target);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
