// Stand-in for Cobblemon's PokemonStore (Pokémon host mod): a container of Pokémon that belongs to one owner UUID.
package com.cobblemon.mod.common.api.storage;

import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.UUID;

public abstract class PokemonStore<T extends StorePosition> implements Iterable<Pokemon> {
    /** The owner's UUID (a player's for a party). */
    public abstract UUID getUuid();

    public abstract boolean add(Pokemon pokemon);

    public abstract boolean remove(Pokemon pokemon);
}
