// Stand-in for Cobblemon's CobblemonEvents (Pokémon host mod): the host's event lists that mods subscribe to.
package com.cobblemon.mod.common.api.events;

import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.events.pokemon.PokemonSentPostEvent;
import com.cobblemon.mod.common.api.events.pokemon.interaction.PokemonInteractionGUICreationEvent;
import com.cobblemon.mod.common.api.reactive.EventObservable;

public final class CobblemonEvents {
    private CobblemonEvents() {}

    /** Posted by PokemonBattle.end when a battle has a winner. */
    public static final EventObservable<BattleVictoryEvent> BATTLE_VICTORY = new EventObservable<>();

    /** Posted by Pokemon.sendOut once the entity is in the world. */
    public static final EventObservable<PokemonSentPostEvent> POKEMON_SENT_POST = new EventObservable<>();

    /** Posted (client side) while the Pokémon interaction wheel is built, so mods can add choices. */
    public static final EventObservable<PokemonInteractionGUICreationEvent> POKEMON_INTERACTION_GUI_CREATION = new EventObservable<>();
}
