// Stand-in for ClientPlayNetworkHandler (Minecraft client): one client's connection; a chat command runs on the stand-in server as that client's player, as an integrated server does.
package net.minecraft;

public class class_634 {
    private final class_3222 player;

    /** Host: the connection of a client joined as this server player. */
    public class_634(class_3222 player) {
        this.player = player;
    }

    /** Host: the server player this connection plays as. */
    public class_3222 serverPlayer() {
        return player;
    }

    /**
     * sendChatCommand: the command (without its slash) runs on the server as the player. Replies
     * the server sends meanwhile may switch the current client, so it is put back afterwards.
     */
    public void method_45730(String command) {
        class_310 previous = class_310.method_1551();
        try {
            player.method_5682().method_3734().method_44252(player.method_5671(), command);
        } finally {
            class_310.setCurrent(previous);
        }
    }
}
