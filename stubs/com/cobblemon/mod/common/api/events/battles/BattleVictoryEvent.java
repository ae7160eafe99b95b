// Stand-in for Cobblemon's BattleVictoryEvent (Pokémon host mod): a battle ended, and who won.
package com.cobblemon.mod.common.api.events.battles;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;

import java.util.List;

public class BattleVictoryEvent {
    private final List<BattleActor> winners;

    public BattleVictoryEvent(List<BattleActor> winners) {
        this.winners = winners;
    }

    public List<BattleActor> getWinners() {
        return winners;
    }
}
