package com.example.companionbonds.data;

/**
 * Persistent per-player record. The last sampled position is only meaningful while the server
 * runs, so it is transient and not saved.
 */
public class PlayerBondState {
    public boolean pettingDisabled;
    /** Far in the past, so the first shout is never on cooldown, even at world time 0. */
    public long lastContestShoutTick = Long.MIN_VALUE / 2;

    public transient boolean hasLastPos;
    public transient double lastX;
    public transient double lastY;
    public transient double lastZ;
}
