package com.example.companionbonds.data;

import com.example.companionbonds.CompanionBonds;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_5218;
import net.minecraft.server.MinecraftServer;

/**
 * Every Pokémon's and player's bond record, saved as one JSON file in the world's save folder.
 */
public class CompanionDataStore {
    private static final String FILE_NAME = "companion_bonds_data.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public Map<UUID, PokemonBondState> pokemonStates = new HashMap<>();
    public Map<UUID, PlayerBondState> playerStates = new HashMap<>();

    /**
     * An absent file gives an empty store. Every loaded Pokémon record is repaired before use.
     */
    public static CompanionDataStore load(MinecraftServer server) {
        Path file = file(server);
        CompanionDataStore store = null;
        if (Files.exists(file)) {
            try {
                store = GSON.fromJson(Files.readString(file, StandardCharsets.UTF_8), CompanionDataStore.class);
            } catch (IOException | JsonParseException ex) {
                CompanionBonds.LOGGER.error("Could not read partner records from {}", file, ex);
            }
        }
        if (store == null) store = new CompanionDataStore();
        if (store.pokemonStates == null) store.pokemonStates = new HashMap<>();
        if (store.playerStates == null) store.playerStates = new HashMap<>();
        store.pokemonStates.values().removeIf(state -> state == null);
        store.playerStates.values().removeIf(state -> state == null);
        for (Map.Entry<UUID, PokemonBondState> entry : store.pokemonStates.entrySet()) {
            entry.getValue().repairDefaults(entry.getKey());
        }
        return store;
    }

    public void save(MinecraftServer server) {
        Path file = file(server);
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(this), StandardCharsets.UTF_8);
        } catch (IOException ex) {
            CompanionBonds.LOGGER.warn("Could not save partner records to {}", file, ex);
        }
    }

    public PokemonBondState pokemon(UUID pokemonUuid) {
        return pokemonStates.computeIfAbsent(pokemonUuid, PokemonBondState::new);
    }

    public PlayerBondState player(UUID playerUuid) {
        return playerStates.computeIfAbsent(playerUuid, uuid -> new PlayerBondState());
    }

    private static Path file(MinecraftServer server) {
        return server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
    }
}
