// Stand-in for Cobblemon's interaction wheel Orientation (Pokémon host mod): the four quarters of the wheel.
package com.cobblemon.mod.common.client.gui.interact.wheel;

public enum Orientation {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
