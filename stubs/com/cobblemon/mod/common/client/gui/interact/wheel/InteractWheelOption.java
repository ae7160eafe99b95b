// Stand-in for Cobblemon's InteractWheelOption (Pokémon host mod): one choice of the interaction wheel: icons, tooltip
// (a lang key), colour, and what pressing it does.
package com.cobblemon.mod.common.client.gui.interact.wheel;

import java.util.function.Supplier;

import net.minecraft.class_2960;

import org.joml.Vector3f;

public class InteractWheelOption {
    private final String tooltipText;
    private final Runnable onPress;

    public InteractWheelOption(class_2960 iconResource, class_2960 secondaryIconResource, String tooltipText,
                               Supplier<Vector3f> colour, Runnable onPress) {
        this.tooltipText = tooltipText;
        this.onPress = onPress;
    }

    public String getTooltipText() {
        return tooltipText;
    }

    public Runnable getOnPress() {
        return onPress;
    }
}
