// Stand-in for net.minecraft.command.EntitySelector (Minecraft 1.21.1): a parsed player argument (a player name here).
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class class_2300 {
    private final String playerName;

    public class_2300(String playerName) {
        this.playerName = playerName;
    }

    /** getPlayer: the online player with that name (ignoring case). */
    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        if (source.method_9211() != null) {
            for (class_3222 player : source.method_9211().method_3760().method_14571()) {
                if (player.method_7334().getName().equalsIgnoreCase(playerName)) return player;
            }
        }
        throw new CommandSyntaxException("No player was found");
    }
}
