/*
 * Awards beauty after any of fifteen Cobblemon interactive items finishes applyToPokemon, but only
 * when the item returns the single class_1269 value field_5812.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.system.BeautyItemUseSystem;

import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Targets are listed by class name. With require = 0, a listed class that lacks the exact
 * descriptor below is skipped without error, so a name added here takes effect only if that class
 * declares the same overload.
 */
@Mixin(targets = {
        "com.cobblemon.mod.common.item.interactive.BerryJuiceItem",
        "com.cobblemon.mod.common.item.interactive.CandyItem",
        "com.cobblemon.mod.common.item.interactive.EVIncreaseItem",
        "com.cobblemon.mod.common.item.interactive.ElixirItem",
        "com.cobblemon.mod.common.item.interactive.EnergyRootItem",
        "com.cobblemon.mod.common.item.interactive.FreshStartMochiItem",
        "com.cobblemon.mod.common.item.interactive.HealPowderItem",
        "com.cobblemon.mod.common.item.interactive.HyperTrainingItem",
        "com.cobblemon.mod.common.item.interactive.LinkCableItem",
        "com.cobblemon.mod.common.item.interactive.MintItem",
        "com.cobblemon.mod.common.item.interactive.PonigiriItem",
        "com.cobblemon.mod.common.item.interactive.PotionItem",
        "com.cobblemon.mod.common.item.interactive.RemedyItem",
        "com.cobblemon.mod.common.item.interactive.ReviveItem",
        "com.cobblemon.mod.common.item.interactive.StatusCureItem"
}, remap = false)
public abstract class PokemonSelectingItemBeautyMixin {
    // The descriptor pins the overload that takes a player, a stack and a Pokemon and returns
    // class_1271. Other applyToPokemon shapes, such as the one that also takes a Move, are not
    // matched here.
    @Inject(
            method = "applyToPokemon(Lnet/minecraft/class_3222;Lnet/minecraft/class_1799;Lcom/cobblemon/mod/common/pokemon/Pokemon;)Lnet/minecraft/class_1271;",
            at = @At("RETURN"),
            require = 0,
            remap = false
    )
    private void companionbonds$beautyFromSuccessfulPokemonItem(
            class_3222 player,
            class_1799 stack,
            Pokemon pokemon,
            CallbackInfoReturnable<class_1271> cir
    ) {
        // The result is read only after the item's own logic has run.
        class_1271 result = cir.getReturnValue();
        // A null result, or a result whose method_5467() gives any class_1269 other than
        // field_5812, ends the hook. For example, a use that reports a different action result
        // awards nothing.
        if (result == null || result.method_5467() != class_1269.field_5812) {
            return;
        }

        // Reached only when the item returned field_5812, and then once per call.
        BeautyItemUseSystem.tryAward(pokemon, player);
    }
}
