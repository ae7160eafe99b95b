package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The Shiny Leaf certificate of one Pokémon: what draws it (name, species id, aspects joined by
 * ",", shiny), its owner, the five leaves as bits 0..4 of leafMask, and whether it earned the
 * Shiny Crown.
 */
public record OpenShinyLeafCertificatePayload(
        String pokemonName,
        String speciesId,
        String aspects,
        boolean shiny,
        String ownerName,
        int leafMask,
        boolean crownEarned
) implements class_8710 {
    public static final class_8710.class_9154<OpenShinyLeafCertificatePayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_shiny_leaf_certificate"));

    public static final class_9139<class_9129, OpenShinyLeafCertificatePayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.pokemonName);
                buf.method_10814(payload.speciesId);
                buf.method_10814(payload.aspects);
                buf.method_52964(payload.shiny);
                buf.method_10814(payload.ownerName);
                buf.method_10804(payload.leafMask);
                buf.method_52964(payload.crownEarned);
            },
            buf -> new OpenShinyLeafCertificatePayload(
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.method_19772(),
                    buf.method_10816(),
                    buf.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
