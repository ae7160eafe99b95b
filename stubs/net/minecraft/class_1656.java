// Stand-in for net.minecraft.entity.player.PlayerAbilities (Minecraft 1.21.1): whether a player flies or may fly.
package net.minecraft;

public class class_1656 {
    /** creativeMode */
    public boolean field_7477;
}
