// Stand-in for Cobblemon's InteractWheelOption (Pokémon host mod): one choice of the interaction wheel: icons, tooltip
// (a lang key), colour, and what pressing it does.
package com.cobblemon.mod.common.client.gui.interact.wheel;

import java.util.function.Supplier;

import net.minecraft.class_2960;

import org.joml.Vector3f;

public class InteractWheelOption {
    private final class_2960 iconResource;
    private final class_2960 secondaryIconResource;
    private final String tooltipText;
    private final Supplier<Vector3f> colour;
    private final Runnable onPress;

    public InteractWheelOption(class_2960 iconResource, class_2960 secondaryIconResource, String tooltipText,
                               Supplier<Vector3f> colour, Runnable onPress) {
        this.iconResource = iconResource;
        this.secondaryIconResource = secondaryIconResource;
        this.tooltipText = tooltipText;
        this.colour = colour;
        this.onPress = onPress;
    }

    public class_2960 getIconResource() {
        return iconResource;
    }

    public class_2960 getSecondaryIconResource() {
        return secondaryIconResource;
    }

    public String getTooltipText() {
        return tooltipText;
    }

    public Supplier<Vector3f> getColour() {
        return colour;
    }

    public Runnable getOnPress() {
        return onPress;
    }
}
