/*
 * Registers a packet under the mod's open_config_screen id. Its codec writes the serialized entry
 * string and then the editable flag. It reads them back in that same order.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The config menu: entries as ConfigMenuSpec.serialize writes them, and whether this player may
 * change them.
 */
public record OpenConfigScreenPayload(String entries, boolean editable) implements class_8710 {
    public static final class_8710.class_9154<OpenConfigScreenPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_config_screen"));

    public static final class_9139<class_9129, OpenConfigScreenPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                // Write and read use the same 262144-character limit, and the string must come
                // before the boolean on both sides.
                buf.method_10788(payload.entries, 262144);
                buf.method_52964(payload.editable);
            },
            buf -> new OpenConfigScreenPayload(buf.method_10800(262144), buf.readBoolean())
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
