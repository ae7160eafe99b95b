/*
 * Substitutes the resolver's title into four getters declared on PokemonEntity: Cobblemon's
 * getTitledName and method_5476, method_5477 and method_5797. With remap = false these names are
 * matched literally, and require = 0 lets any hook whose target is absent be skipped without
 * error. Each hook keeps the original result when the resolver returns null. It pairs with the
 * class_1297 hooks, so the title appears whichever body runs.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.util.DynamicPokemonTitleResolver;

import net.minecraft.class_2561;
import net.minecraft.class_5250;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = PokemonEntity.class, remap = false)
public abstract class PokemonEntityDisplayNameMixin {
    /**
     * getTitledName returns class_5250, so a title of another class_2561 type is copied with
     * method_27661 before it is set.
     */
    @Inject(method = "getTitledName", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPerfectPartnersTitledName(CallbackInfoReturnable<class_5250> cir) {
        class_2561 resolved = DynamicPokemonTitleResolver.resolve((PokemonEntity) (Object) this);

        if (resolved instanceof class_5250 mutable) {
            cir.setReturnValue(mutable);
        } else if (resolved != null) {
            cir.setReturnValue(resolved.method_27661());
        }
    }

    /**
     * This getter returns class_2561, so the title is set as it is, without the copy that
     * getTitledName needs.
     */
    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPerfectPartnersEntityDisplayName(CallbackInfoReturnable<class_2561> cir) {
        class_2561 resolved = DynamicPokemonTitleResolver.resolve((PokemonEntity) (Object) this);

        if (resolved != null) {
            cir.setReturnValue(resolved);
        }
    }

    /**
     * Same direct substitution for method_5477.
     */
    @Inject(method = "method_5477", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPerfectPartnersEntityName(CallbackInfoReturnable<class_2561> cir) {
        class_2561 resolved = DynamicPokemonTitleResolver.resolve((PokemonEntity) (Object) this);

        if (resolved != null) {
            cir.setReturnValue(resolved);
        }
    }

    /**
     * Same direct substitution for method_5797.
     */
    @Inject(method = "method_5797", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPerfectPartnersEntityCustomName(CallbackInfoReturnable<class_2561> cir) {
        class_2561 resolved = DynamicPokemonTitleResolver.resolve((PokemonEntity) (Object) this);

        if (resolved != null) {
            cir.setReturnValue(resolved);
        }
    }
}
