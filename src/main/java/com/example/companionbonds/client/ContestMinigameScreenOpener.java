/*
 * Shows the contest minigame screen built from the given payload on the client.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenContestMinigamePayload;

import net.minecraft.class_310;

public final class ContestMinigameScreenOpener {
    private ContestMinigameScreenOpener() {
    }

    public static void open(OpenContestMinigamePayload payload) {
        class_310.method_1551().method_1507(new ContestMinigameScreen(payload));
    }
}
