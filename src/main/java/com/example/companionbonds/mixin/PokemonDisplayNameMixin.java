/*
 * Replaces the text returned by Cobblemon's Pokemon.getDisplayName with a title from
 * DynamicPokemonTitleResolver, but only for calls that ask for the mark. With require = 0, a
 * missing target leaves the game running without the hook.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.example.companionbonds.util.DynamicPokemonTitleResolver;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = Pokemon.class, remap = false)
public abstract class PokemonDisplayNameMixin {
    @Inject(method = "getDisplayName", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPerfectPartnersTitle(boolean includeMark, CallbackInfoReturnable<class_5250> cir) {
        // Calls with includeMark false keep the original name.
        if (!includeMark) {
            return;
        }

        class_2561 resolved = DynamicPokemonTitleResolver.resolve((Pokemon) (Object) this);

        // The return type is class_5250, so any other text is copied through method_27661 first. A
        // null title leaves the original value.
        if (resolved instanceof class_5250 mutable) {
            cir.setReturnValue(mutable);
        } else if (resolved != null) {
            cir.setReturnValue(resolved.method_27661());
        }
    }
}
