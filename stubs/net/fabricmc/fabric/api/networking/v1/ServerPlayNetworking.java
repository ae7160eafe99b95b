// Stand-in for ServerPlayNetworking (Fabric API): server-side payload receivers, and sending a payload to a player's client
// (encoded and decoded with the registered codec, then handed to that client's receiver).
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ServerPlayNetworking() {
    }

    /** False when a receiver for that type is already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Sends the payload to the player's client; fails when it has no codec, no client or no client receiver. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 copy = PayloadTypeRegistry.playS2C().transfer(payload);
        ClientPlayNetworking.deliver(player, copy);
    }

    /**
     * Host side of ClientPlayNetworking.send: hands a payload that arrived from the player's client
     * to the server receiver for its type.
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void deliver(class_3222 player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler == null) {
            throw new IllegalStateException("No server receiver registered for payload " + payload.method_56479().id());
        }
        handler.receive(payload, new Context() {
            @Override
            public MinecraftServer server() {
                return player.field_13995;
            }

            @Override
            public class_3222 player() {
                return player;
            }
        });
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        MinecraftServer server();

        class_3222 player();
    }
}
