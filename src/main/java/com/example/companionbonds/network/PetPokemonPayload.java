/*
 * Carries one Pokémon's UUID in a payload registered under the id pet_pokemon. The codec writes
 * only that UUID and reads it back, and method_56479 hands out the shared TYPE.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import java.util.UUID;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record PetPokemonPayload(UUID pokemonUuid) implements class_8710 {
    public static final class_8710.class_9154<PetPokemonPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("pet_pokemon"));

    /**
     * There is one field each way, so there is no write order to keep in step.
     */
    public static final class_9139<class_9129, PetPokemonPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> buf.method_10797(payload.pokemonUuid),
            buf -> new PetPokemonPayload(buf.method_10790())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
