package com.example.companionbonds.client;

import com.example.companionbonds.network.OpenConfigScreenPayload;

import net.minecraft.class_310;

public final class ConfigMenuScreenOpener {
    private ConfigMenuScreenOpener() {
    }

    /**
     * A refreshed menu replacing an open one keeps its selected row and scroll.
     */
    public static void open(OpenConfigScreenPayload payload) {
        class_310 client = class_310.method_1551();
        ConfigMenuScreen screen = new ConfigMenuScreen(payload);
        if (client.field_1755 instanceof ConfigMenuScreen previous) screen.keepPosition(previous);
        client.method_1507(screen);
    }
}
