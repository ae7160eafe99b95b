/*
 * Hooks applyToBattlePokemon on Cobblemon's PokemonSelectingItem interface and awards beauty to
 * the Pokemon behind the BattlePokemon the item was used on.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.system.BeautyItemUseSystem;
import com.example.companionbonds.system.FriendshipBraceletLogic;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = PokemonSelectingItem.class, remap = false)
public interface PokemonSelectingBattleItemBeautyMixin {
    /**
     * The method returns void, so every completed call counts and no success flag is checked.
     */
    @Inject(method = "applyToBattlePokemon", at = @At("RETURN"), require = 0, remap = false)
    private void companionbonds$beautyFromSuccessfulBattleItem(
            class_3222 player,
            class_1799 stack,
            BattlePokemon battlePokemon,
            CallbackInfo ci
    ) {
        // A null battle Pokemon leaves nothing to read, so the hook ends.
        if (battlePokemon == null) {
            return;
        }

        // The Pokemon is read reflectively through FriendshipBraceletLogic.invokeNoArg. It tries
        // getEffectedPokemon first and falls back to getOriginalPokemon only when the first result
        // is not a Pokemon.
        Object value = FriendshipBraceletLogic.invokeNoArg(battlePokemon, "getEffectedPokemon");
        if (!(value instanceof Pokemon)) {
            value = FriendshipBraceletLogic.invokeNoArg(battlePokemon, "getOriginalPokemon");
        }

        // If neither call yields a Pokemon, nothing is awarded.
        if (value instanceof Pokemon pokemon) {
            BeautyItemUseSystem.tryAward(pokemon, player);
        }
    }
}
