package com.example.companionbonds.client;

import com.example.companionbonds.network.CustomTitleSyncPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Custom titles the server synced, per Pokémon UUID. Touched only from the client thread (the
 * receiver runs it inside execute), so the map is not synchronized.
 */
public final class CustomTitleClientCache {
    private static final Map<UUID, Entry> ENTRIES = new HashMap<>();

    private CustomTitleClientCache() {
    }

    /**
     * A blank title means the Pokémon has no custom title any more, so its entry is dropped.
     */
    public static void update(CustomTitleSyncPayload payload) {
        if (payload.title().isBlank()) {
            ENTRIES.remove(payload.pokemonUuid());
            return;
        }
        ENTRIES.put(payload.pokemonUuid(), new Entry(payload.title(), payload.color(), payload.markId()));
    }

    public static Entry get(UUID pokemonUuid) {
        return ENTRIES.get(pokemonUuid);
    }

    public record Entry(String title, int color, String markId) {
    }
}
