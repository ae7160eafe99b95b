// Stand-in for Cobblemon's StoreCoordinates (Pokémon host mod): the store a Pokémon is kept in and its place there.
package com.cobblemon.mod.common.api.storage;

public class StoreCoordinates<T extends StorePosition> {
    private final PokemonStore<T> store;
    private final T position;

    public StoreCoordinates(PokemonStore<T> store, T position) {
        this.store = store;
        this.position = position;
    }

    public PokemonStore<T> getStore() {
        return store;
    }

    public T getPosition() {
        return position;
    }
}
