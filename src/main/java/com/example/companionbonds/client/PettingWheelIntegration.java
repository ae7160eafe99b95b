package com.example.companionbonds.client;

import com.cobblemon.mod.common.api.Priority;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.network.PetPokemonPayload;

import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2960;

/**
 * Adds a "pet" choice to the host mod's Pokémon interaction wheel. Choosing it asks the server to pet
 * that Pokémon; the server decides whether the pet happens.
 */
public final class PettingWheelIntegration {
    private static final class_2960 PET_ICON = CompanionBonds.id("textures/gui/interact/pet.png");

    private PettingWheelIntegration() {}

    public static void register() {
        CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.subscribe(Priority.NORMAL, event -> {
            UUID pokemonUuid = event.getPokemonID();
            event.addFillingOption(new InteractWheelOption(
                    PET_ICON,
                    null,
                    "companion_bonds.ui.interact.pet",
                    () -> null,
                    () -> ClientPlayNetworking.send(new PetPokemonPayload(pokemonUuid))
            ));
        });
    }
}
