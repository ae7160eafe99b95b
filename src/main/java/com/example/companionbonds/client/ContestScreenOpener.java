/*
 * Opens a new ContestStatsScreen for each payload; unlike the config menu opener, no scroll or
 * selection carries over.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenContestScreenPayload;

import net.minecraft.class_310;

public final class ContestScreenOpener {
    private ContestScreenOpener() {
    }

    public static void open(OpenContestScreenPayload payload) {
        class_310.method_1551().method_1507(new ContestStatsScreen(payload));
    }
}
