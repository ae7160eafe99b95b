package com.example.companionbonds.data;

/**
 * A gift a Pokémon has found and holds for its owner until it is accepted.
 */
public class PendingGift {
    /** Item id, for example "minecraft:apple". */
    public String item;
    public int count = 1;
    public boolean rare;
}
