/*
 * Shows the contest song editor screen built from the given payload on the client.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenContestSongEditorPayload;

import net.minecraft.class_310;

public final class ContestSongEditorScreenOpener {
    private ContestSongEditorScreenOpener() {
    }

    public static void open(OpenContestSongEditorPayload payload) {
        class_310.method_1551().method_1507(new ContestSongEditorScreen(payload));
    }
}
