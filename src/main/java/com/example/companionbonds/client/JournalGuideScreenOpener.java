/*
 * Shows a new JournalGuideScreen for the payload; that screen wraps its guide lines later, in its
 * init, not here.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenJournalGuidePayload;

import net.minecraft.class_310;

public final class JournalGuideScreenOpener {
    private JournalGuideScreenOpener() {
    }

    public static void open(OpenJournalGuidePayload payload) {
        class_310.method_1551().method_1507(new JournalGuideScreen(payload));
    }
}
