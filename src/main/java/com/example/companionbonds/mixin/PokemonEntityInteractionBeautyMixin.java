/*
 * Awards beauty through BeautyItemUseSystem after Cobblemon's AbilityChangeItem finishes
 * processInteraction on a Pokemon entity. The target class is named by string.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.system.BeautyItemUseSystem;

import net.minecraft.class_1799;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "com.cobblemon.mod.common.item.interactive.ability.AbilityChangeItem", remap = false)
public abstract class PokemonEntityInteractionBeautyMixin {
    @Inject(method = "processInteraction", at = @At("RETURN"), require = 0, remap = false)
    private void companionbonds$beautyFromSuccessfulEntityItem(
            class_3222 player,
            PokemonEntity entity,
            class_1799 stack,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Only a return value of exactly TRUE counts. FALSE and null both end the hook here, so
        // refused uses award nothing.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) {
            return;
        }

        // The award needs the entity's Pokemon, so a null entity stops here.
        if (entity == null) {
            return;
        }

        BeautyItemUseSystem.tryAward(entity.getPokemon(), player);
    }
}
