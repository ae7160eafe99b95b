package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * The trainer card: the player's name, the party (names, title lines and Shiny Leaf counts, each
 * six fields joined by U+001F, a blank field for an empty slot) and whether the card carries the
 * Shiny Leaf star.
 */
public record OpenTrainerCardScreenPayload(
        String playerName,
        String partyNames,
        String partyTitles,
        String partyLeaves,
        boolean shinyLeafStar
) implements class_8710 {
    public static final class_8710.class_9154<OpenTrainerCardScreenPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_trainer_card"));

    public static final class_9139<class_9129, OpenTrainerCardScreenPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10814(payload.playerName);
                buf.method_10814(payload.partyNames);
                buf.method_10814(payload.partyTitles);
                buf.method_10814(payload.partyLeaves);
                buf.method_52964(payload.shinyLeafStar);
            },
            buf -> new OpenTrainerCardScreenPayload(
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
