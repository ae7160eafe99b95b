// Stand-in for Cobblemon's Move (Pokémon host mod): a known move with its current PP and PP-Up stages.
package com.cobblemon.mod.common.api.moves;

public class Move {
    private final String name;
    private final int basePp;
    private int raisedPpStages;
    private int currentPp;

    public Move(String name, int basePp) {
        this.name = name;
        this.basePp = basePp;
        this.currentPp = basePp;
    }

    public String getName() {
        return name;
    }

    public int getCurrentPp() {
        return currentPp;
    }

    public void setCurrentPp(int pp) {
        this.currentPp = Math.max(0, Math.min(getMaxPp(), pp));
    }

    /** Base PP plus a fifth of it for each PP-Up stage (0..3). */
    public int getMaxPp() {
        return basePp + basePp * raisedPpStages / 5;
    }

    /** Raises the PP-Up stages by up to that many (at most 3 in all); false when none could be added. */
    public boolean raiseMaxPP(int stages) {
        int before = raisedPpStages;
        raisedPpStages = Math.min(3, raisedPpStages + stages);
        currentPp += getMaxPp() - (basePp + basePp * before / 5);
        return raisedPpStages != before;
    }
}
