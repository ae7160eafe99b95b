package com.example.companionbonds.client;

/**
 * Client copy of the player's petting toggle. The contest screen sets it from its payload and its
 * petting button; the client tick only starts petting while it is enabled.
 */
public final class PettingClientState {
    private static boolean enabled = true;

    private PettingClientState() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
