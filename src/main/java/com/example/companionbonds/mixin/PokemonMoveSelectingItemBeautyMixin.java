/*
 * Awards beauty when a PP Up or Ether item's applyToPokemon returns. The overload is matched by
 * its full descriptor, which takes a player, a stack, a Pokemon and a Move.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.api.moves.Move;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.system.BeautyItemUseSystem;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = {
        "com.cobblemon.mod.common.item.interactive.PPUpItem",
        "com.cobblemon.mod.common.item.interactive.EtherItem"
}, remap = false)
public abstract class PokemonMoveSelectingItemBeautyMixin {
    // The method is void, so there is no success result to check. The hook fires at each return
    // point, including any early return, and calls tryAward every time.
    @Inject(
            method = "applyToPokemon(Lnet/minecraft/class_3222;Lnet/minecraft/class_1799;Lcom/cobblemon/mod/common/pokemon/Pokemon;Lcom/cobblemon/mod/common/api/moves/Move;)V",
            at = @At("RETURN"),
            require = 0,
            remap = false
    )
    private void companionbonds$beautyFromSuccessfulMoveItem(
            class_3222 player,
            class_1799 stack,
            Pokemon pokemon,
            Move move,
            CallbackInfo ci
    ) {
        BeautyItemUseSystem.tryAward(pokemon, player);
    }
}
