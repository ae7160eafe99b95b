// Stand-in for Cobblemon's StorePosition (Pokémon host mod): marks a place inside a Pokémon store.
package com.cobblemon.mod.common.api.storage;

public interface StorePosition {
}
