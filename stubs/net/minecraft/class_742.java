// Stand-in for AbstractClientPlayerEntity (Minecraft client): a player as a client sees it.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_742 extends class_1657 {
    protected class_742(class_1937 world, GameProfile profile) {
        super(world, profile);
    }
}
