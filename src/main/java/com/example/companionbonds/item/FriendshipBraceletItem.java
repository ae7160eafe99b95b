/*
 * Defines the bracelet item, whose only code is its tooltip; the friendship boost for a Pokémon
 * holding it is worked out in FriendshipBraceletLogic.
 */
package com.example.companionbonds.item;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_2561;

/**
 * Given to a Pokémon to hold, it boosts that Pokémon's friendship gains
 * (FriendshipBraceletLogic).
 */
public class FriendshipBraceletItem extends class_1792 {
    public FriendshipBraceletItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7851(class_1799 stack, class_1792.class_9635 context, List<class_2561> tooltip, class_1836 type) {
        // The wording comes from the language file under this key, so changing it needs no code
        // change.
        tooltip.add(class_2561.method_43471("tooltip.companion_bonds.friendship_bracelet").method_27692(class_124.field_1076));
    }
}
