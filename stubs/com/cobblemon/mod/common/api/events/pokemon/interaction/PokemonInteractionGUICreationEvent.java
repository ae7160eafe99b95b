// Stand-in for Cobblemon's PokemonInteractionGUICreationEvent (Pokémon host mod): posted on the client while the
// interaction wheel for one Pokémon is built; listeners add their choices.
package com.cobblemon.mod.common.api.events.pokemon.interaction;

import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelOption;
import com.cobblemon.mod.common.client.gui.interact.wheel.Orientation;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PokemonInteractionGUICreationEvent {
    private final UUID pokemonID;
    private final boolean canMountShoulder;
    private final Map<Orientation, InteractWheelOption> placed = new EnumMap<>(Orientation.class);
    private final List<InteractWheelOption> filling = new ArrayList<>();

    public PokemonInteractionGUICreationEvent(UUID pokemonID, boolean canMountShoulder) {
        this.pokemonID = pokemonID;
        this.canMountShoulder = canMountShoulder;
    }

    public UUID getPokemonID() {
        return pokemonID;
    }

    public boolean getCanMountShoulder() {
        return canMountShoulder;
    }

    /** Puts the option in that quarter, replacing what was there. */
    public void addOption(Orientation orientation, InteractWheelOption option) {
        placed.put(orientation, option);
    }

    /** Puts the option in the first quarter still free when the wheel is built. */
    public void addFillingOption(InteractWheelOption option) {
        filling.add(option);
    }

    /** The wheel's choices: the placed ones in quarter order, then the filling ones in free quarters, then any left over. */
    public List<InteractWheelOption> getOptions() {
        List<InteractWheelOption> result = new ArrayList<>();
        List<InteractWheelOption> pending = new ArrayList<>(filling);
        for (Orientation orientation : Orientation.values()) {
            InteractWheelOption option = placed.get(orientation);
            if (option == null && !pending.isEmpty()) option = pending.remove(0);
            if (option != null) result.add(option);
        }
        result.addAll(pending);
        return result;
    }
}
