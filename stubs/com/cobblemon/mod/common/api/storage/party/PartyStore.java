// Stand-in for Cobblemon's PartyStore (Pokémon host mod): six party slots (0..5) that may be empty; iteration skips
// the empty ones.
package com.cobblemon.mod.common.api.storage.party;

import com.cobblemon.mod.common.api.storage.PokemonStore;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class PartyStore extends PokemonStore<PartyPosition> {
    private final UUID uuid;
    private final Pokemon[] slots = new Pokemon[6];

    public PartyStore(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    /** The Pokémon in slot 0..5, or null when the slot is empty or out of range. */
    public Pokemon get(int slot) {
        return slot < 0 || slot >= slots.length ? null : slots[slot];
    }

    /** Puts a Pokémon into a slot (null empties it); the one that was there leaves the store. */
    public void set(int slot, Pokemon pokemon) {
        Pokemon old = slots[slot];
        if (old != null && old != pokemon) old.getStoreCoordinates().set(null);
        if (pokemon != null) {
            StoreCoordinates<?> where = pokemon.getStoreCoordinates().get();
            if (where != null && where.getStore() != this) where.getStore().remove(pokemon);
            else if (where != null) slots[((PartyPosition) where.getPosition()).slot()] = null;
            pokemon.getStoreCoordinates().set(new StoreCoordinates<>(this, new PartyPosition(slot)));
        }
        slots[slot] = pokemon;
    }

    /** Puts the Pokémon into the first empty slot; false when the party is full. */
    @Override
    public boolean add(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                set(i, pokemon);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean remove(Pokemon pokemon) {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == pokemon) {
                slots[i] = null;
                pokemon.getStoreCoordinates().set(null);
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<Pokemon> iterator() {
        List<Pokemon> present = new ArrayList<>();
        for (Pokemon pokemon : slots) if (pokemon != null) present.add(pokemon);
        return present.iterator();
    }
}
