// Stand-in for Cobblemon's PokemonInteractionGUICreationEvent (Pokémon host mod): posted on the client while the
// interaction wheel for one Pokémon is built; listeners add their choices.
package com.cobblemon.mod.common.api.events.pokemon.interaction;

import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PokemonInteractionGUICreationEvent {
    private final UUID pokemonID;
    private final List<InteractWheelOption> options = new ArrayList<>();

    public PokemonInteractionGUICreationEvent(UUID pokemonID) {
        this.pokemonID = pokemonID;
    }

    public UUID getPokemonID() {
        return pokemonID;
    }

    /** Puts the option in the first quarter still free when the wheel is built. */
    public void addFillingOption(InteractWheelOption option) {
        options.add(option);
    }

    /** The wheel's choices, in the order they were added. */
    public List<InteractWheelOption> getOptions() {
        return options;
    }
}
