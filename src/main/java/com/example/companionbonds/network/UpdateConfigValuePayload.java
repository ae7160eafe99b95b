package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * One config change from the menu: key is "section.field", value the typed text. The server
 * parses and checks it (ConfigMenuSpec.apply).
 */
public record UpdateConfigValuePayload(String key, String value) implements class_8710 {
    public static final class_8710.class_9154<UpdateConfigValuePayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("update_config_value"));

    public static final class_9139<class_9129, UpdateConfigValuePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10788(payload.key, 128);
                buf.method_10788(payload.value, 256);
            },
            buf -> new UpdateConfigValuePayload(buf.method_10800(128), buf.method_10800(256))
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
