/*
 * Hooks three name getters on the base entity class class_1297 and, for Pokemon entities only,
 * swaps their results for the resolver's title. The hooks reach Pokemon entities whenever the
 * class_1297 bodies of these getters run, for example when PokemonEntity does not override one.
 * PokemonEntityDisplayNameMixin hooks the same names on PokemonEntity itself.
 */
package com.example.companionbonds.mixin;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.util.DynamicPokemonTitleResolver;

import net.minecraft.class_1297;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class PokemonEntityBaseNameMixin {
    /**
     * This hook runs for every entity, so the instanceof test keeps other entities' names
     * unchanged. A null title from the resolver also keeps the original result.
     */
    @Inject(method = "method_5476", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPokemonEntityDisplayNameFallback(CallbackInfoReturnable<class_2561> cir) {
        if ((Object) this instanceof PokemonEntity pokemonEntity) {
            class_2561 resolved = DynamicPokemonTitleResolver.resolve(pokemonEntity);

            if (resolved != null) {
                cir.setReturnValue(resolved);
            }
        }
    }

    /**
     * Same substitution for method_5477, with the same entity test and null fallback.
     */
    @Inject(method = "method_5477", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPokemonEntityNameFallback(CallbackInfoReturnable<class_2561> cir) {
        if ((Object) this instanceof PokemonEntity pokemonEntity) {
            class_2561 resolved = DynamicPokemonTitleResolver.resolve(pokemonEntity);

            if (resolved != null) {
                cir.setReturnValue(resolved);
            }
        }
    }

    /**
     * Same substitution for method_5797.
     */
    @Inject(method = "method_5797", at = @At("RETURN"), cancellable = true, require = 0)
    private void companionbonds$dynamicPokemonEntityCustomNameFallback(CallbackInfoReturnable<class_2561> cir) {
        if ((Object) this instanceof PokemonEntity pokemonEntity) {
            class_2561 resolved = DynamicPokemonTitleResolver.resolve(pokemonEntity);

            if (resolved != null) {
                cir.setReturnValue(resolved);
            }
        }
    }
}
