// Stand-in for net.minecraft.server.command.ServerCommandSource (Minecraft 1.21.1): who runs a command (a player or the console),
// on which server and world, at which permission level; feedback and errors go into the player's received lines.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 implements class_2172 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_3222 player;
    private final int level;

    /** A source for a player (player non-null) or for the server console (player null). */
    public class_2168(MinecraftServer server, class_3218 world, class_3222 player, int level) {
        this.server = server;
        this.world = world;
        this.player = player;
        this.level = level;
    }

    /** getServer. */
    public MinecraftServer method_9211() {
        return server;
    }

    /** getPlayerOrThrow. */
    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /** hasPermissionLevel. */
    public boolean method_9259(int required) {
        return level >= required;
    }

    /** getName: the player's name, "Server" for the console. */
    public String method_9214() {
        return player == null ? "Server" : player.method_5477().getString();
    }

    /**
     * sendFeedback. With broadcastToOps the other operators (permission level 2 and up) also get
     * it as "[Name: message]", grey and italic.
     */
    public void method_9226(Supplier<class_2561> feedbackSupplier, boolean broadcastToOps) {
        class_2561 feedback = feedbackSupplier.get();
        send(feedback);
        if (broadcastToOps && server != null) {
            class_2561 relayed = class_2561.method_43470("[" + method_9214() + ": ").method_10852(feedback).method_10852(class_2561.method_43470("]"))
                    .method_27695(class_124.field_1080, class_124.field_1056);
            for (class_3222 other : server.method_3760().method_14571()) {
                if (other != player && other.method_5687(2)) other.method_7353(relayed, false);
            }
        }
    }

    /** sendError: the message in red. */
    public void method_9213(class_2561 message) {
        send(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }

    private void send(class_2561 text) {
        if (player != null) {
            player.method_7353(text, false);
        } else {
            System.out.println("[console] " + text.getString());
        }
    }
}
