/*
 * Carries what a contest screen shows as one record. It holds a slot, a name, title, ribbon and
 * bracelet lines, the selected effect, two toggles, five contest stats plus a bond value, four
 * party strings, a custom effects string and two unlock flags. CODEC writes the 21 components in
 * declaration order, and its reader pulls them back in that order through the record constructor.
 */
package com.example.companionbonds.network;

import com.example.companionbonds.CompanionBonds;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record OpenContestScreenPayload(
        int slot,
        String pokemonName,
        String titleLine,
        String ribbonLine,
        String braceletLine,
        String selectedEffect,
        boolean messagesMuted,
        boolean pettingDisabled,
        int cool,
        int beauty,
        int cute,
        int smart,
        int tough,
        int bond,
        String partyNames,
        String partyTitles,
        String partyMaxed,
        String partyEffects,
        String customEffects,
        boolean inkEffectUnlocked,
        boolean ellieEffectUnlocked
) implements class_8710 {
    public static final class_8710.class_9154<OpenContestScreenPayload> TYPE = new class_8710.class_9154<>(CompanionBonds.id("open_contest_screen"));

    public static final class_9139<class_9129, OpenContestScreenPayload> CODEC = class_9139.method_56437(
            (buf, payload) -> {
                buf.method_10804(payload.slot);
                buf.method_10814(payload.pokemonName);
                buf.method_10814(payload.titleLine);
                buf.method_10814(payload.ribbonLine);
                buf.method_10814(payload.braceletLine);
                buf.method_10814(payload.selectedEffect);
                buf.method_52964(payload.messagesMuted);
                buf.method_52964(payload.pettingDisabled);
                buf.method_10804(payload.cool);
                buf.method_10804(payload.beauty);
                buf.method_10804(payload.cute);
                buf.method_10804(payload.smart);
                buf.method_10804(payload.tough);
                // bond follows the five stats directly, so in the reader it is the sixth int after
                // the two booleans.
                buf.method_10804(payload.bond);
                // The party data and custom effects travel as plain strings. This codec neither
                // splits nor checks their contents.
                buf.method_10814(payload.partyNames);
                buf.method_10814(payload.partyTitles);
                buf.method_10814(payload.partyMaxed);
                buf.method_10814(payload.partyEffects);
                buf.method_10814(payload.customEffects);
                buf.method_52964(payload.inkEffectUnlocked);
                buf.method_52964(payload.ellieEffectUnlocked);
            },
            buf -> new OpenContestScreenPayload(
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_10816(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.method_19772(),
                    buf.readBoolean(),
                    buf.readBoolean()
            )
    );

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
