/*
 * Handles use of the journal on the server only. A sneaking player gets the Contest guide lines
 * turned into plain text and sent as one payload. Any other use opens the default Contest tracker
 * through ContestCommands. The tooltip adds two translated lines.
 */
package com.example.companionbonds.item;

import com.example.companionbonds.contest.ContestCommands;
import com.example.companionbonds.network.CompanionNetworking;
import com.example.companionbonds.network.OpenJournalGuidePayload;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Used, the journal opens the Contest tracker as /contest does; used while sneaking, it opens the
 * journal guide.
 */
public class ContestJournalItem extends class_1792 {
    public ContestJournalItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // The client does nothing here, and only a server player is acted on; the client only
        // returns the result below.
        if (!world.field_9236 && user instanceof class_3222 player) {
            if (player.method_5715()) {
                // Each guide line is flattened with getString and the lines are joined by
                // newlines, to fit the single string that OpenJournalGuidePayload carries.
                CompanionNetworking.sendToPlayer(player, new OpenJournalGuidePayload(ContestCommands.guideLines().stream().map(class_2561::getString).collect(Collectors.joining("\n"))));
            } else {
                ContestCommands.openDefault(player);
            }
        }
        // The stack comes back unchanged, so the journal is never used up.
        return class_1271.method_29237(stack, world.field_9236);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.contest_journal").method_27692(class_124.field_1076));
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.contest_journal.sneak").method_27692(class_124.field_1080));
    }
}
