/*
 * Loads, holds and saves the bond records of every Pokémon and player as one JSON file in the
 * world save. load reads the file, replaces missing maps, drops null records and repairs each
 * Pokémon record with its own UUID; afterwards pokemon and player create a record on first lookup,
 * so callers always get one back, and save writes the whole store over the same file.
 */
package com.example.companionbonds.data;

import com.example.companionbonds.util.JsonFiles;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Every Pokémon's and player's bond record, saved as one JSON file in the world's save folder.
 */
public class CompanionDataStore {
    private static final String FILE_NAME = "companion_bonds_data.json";

    /**
     * Public so other code can remove a record outright; the next pokemon(uuid) call then makes a
     * fresh one.
     */
    public Map<UUID, PokemonBondState> pokemonStates = new HashMap<>();
    private Map<UUID, PlayerBondState> playerStates = new HashMap<>();

    /**
     * An absent file gives an empty store. Every loaded Pokémon record is repaired before use.
     */
    public static CompanionDataStore load(MinecraftServer server) {
        CompanionDataStore store = JsonFiles.read(JsonFiles.worldFile(server, FILE_NAME), CompanionDataStore.class);
        if (store == null) store = new CompanionDataStore();
        if (store.pokemonStates == null) store.pokemonStates = new HashMap<>();
        if (store.playerStates == null) store.playerStates = new HashMap<>();
        // Null records must go before the repair loop, which calls a method on every value.
        store.pokemonStates.values().removeIf(state -> state == null);
        store.playerStates.values().removeIf(state -> state == null);
        for (Map.Entry<UUID, PokemonBondState> entry : store.pokemonStates.entrySet()) {
            entry.getValue().repairDefaults(entry.getKey());
        }
        return store;
    }

    public void save(MinecraftServer server) {
        JsonFiles.write(JsonFiles.worldFile(server, FILE_NAME), this);
    }

    public PokemonBondState pokemon(UUID pokemonUuid) {
        return pokemonStates.computeIfAbsent(pokemonUuid, PokemonBondState::new);
    }

    public PlayerBondState player(UUID playerUuid) {
        return playerStates.computeIfAbsent(playerUuid, uuid -> new PlayerBondState());
    }
}
