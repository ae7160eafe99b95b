/*
 * A wearable crown item: method_7685 reports class_1304.field_6169 as its slot. Using it in hand
 * asks PartnerCardCommands to open the default leaf certificate for the server player. Its tooltip
 * shows three translated lines.
 */
package com.example.companionbonds.item;

import com.example.companionbonds.system.PartnerCardCommands;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_5151;

public class ShinyCrownItem extends class_1792 implements class_5151 {
    public ShinyCrownItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1304 method_7685() {
        return class_1304.field_6169;
    }

    /**
     * The certificate opens only when world.field_9236 is false and the user is a class_3222. The
     * held stack is returned unchanged, and the same flag is passed as the result's second
     * argument.
     */
    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236 && user instanceof class_3222 serverPlayer) {
            PartnerCardCommands.openLeafCertificateDefault(serverPlayer);
        }

        return class_1271.method_29237(stack, world.field_9236);
    }

    /**
     * Adds three lines from translation keys under tooltip.companion_bonds.shiny_crown: the title
     * with one format, the flavor line with two formats, and the wearable hint with one.
     */
    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.shiny_crown").method_27692(class_124.field_1065));
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.shiny_crown.flavor").method_27695(class_124.field_1063, class_124.field_1056));
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.shiny_crown.wearable").method_27692(class_124.field_1054));
    }
}
