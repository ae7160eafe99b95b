/*
 * Shows a new TrainerCardScreen for the payload; the party strings are split on every draw, not
 * when opening.
 */
package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenTrainerCardScreenPayload;

import net.minecraft.class_310;

public final class TrainerCardScreenOpener {
    private TrainerCardScreenOpener() {
    }

    public static void open(OpenTrainerCardScreenPayload payload) {
        class_310.method_1551().method_1507(new TrainerCardScreen(payload));
    }
}
