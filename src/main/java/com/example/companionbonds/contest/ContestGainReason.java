package com.example.companionbonds.contest;

/**
 * Where a Contest gain came from. Every source follows the same growth rules in
 * ContestStatManager.tryAdd.
 */
public enum ContestGainReason {
    /** Petting the Pokémon (Cute). */
    HEADPAT,
    /** Winning a battle with the Pokémon (Cool). */
    BATTLE_WIN,
    /** Using an item on the Pokémon (Beauty). */
    ITEM_USE,
    /** Using a workstation, crafting or study block with the partner nearby (Smart). */
    STUDY_BLOCK,
    /** Travelling together (Tough). */
    WALKING
}
