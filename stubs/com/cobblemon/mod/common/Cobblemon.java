// Stand-in for Cobblemon's main object (Pokémon host mod): start-up registration and the entry to the Pokémon storage.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;

public final class Cobblemon {
    /** Kotlin-object style access (Cobblemon.INSTANCE.getStorage()) reaches the same static members. */
    public static final Cobblemon INSTANCE = new Cobblemon();

    private static final PokemonStoreManager STORAGE = new PokemonStoreManager();

    private static boolean initialized;

    private Cobblemon() {}

    /** Host start-up, as the loader runs it: registers the host's items and item data components. Runs once. */
    public static void initialize() {
        if (initialized) return;
        initialized = true;
        CobblemonItemComponents.register();
        CobblemonItems.register();
    }

    public static PokemonStoreManager getStorage() {
        return STORAGE;
    }
}
