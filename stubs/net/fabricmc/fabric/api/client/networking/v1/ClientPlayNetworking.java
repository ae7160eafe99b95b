// Stand-in for ClientPlayNetworking (Fabric API): client-side payload receivers, sending a payload from the current client
// to the server as its player, and the host's map of which client belongs to which player.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Host: the client of each joined player, by player UUID. */
    private static final Map<UUID, class_310> CLIENTS = new HashMap<>();
    /** Host: the server player each client plays as. */
    private static final Map<class_310, class_3222> SERVER_PLAYERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    /** Host: the player's client is connected; payloads now travel between the two. */
    public static void connect(class_3222 player, class_310 client) {
        CLIENTS.put(player.method_5667(), client);
        SERVER_PLAYERS.put(client, player);
    }

    /** Host: the player's client has left. */
    public static void disconnect(class_3222 player) {
        class_310 client = CLIENTS.remove(player.method_5667());
        if (client != null) SERVER_PLAYERS.remove(client);
    }

    /** False when a receiver for that type is already registered. */
    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /**
     * Sends the payload from the current client to the server, where it reaches the receiver as
     * that client's player. Fails when the payload has no codec or receiver, or the client is not
     * connected.
     */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        class_3222 player = client == null ? null : SERVER_PLAYERS.get(client);
        if (player == null) {
            throw new IllegalStateException("Cannot send " + payload.method_56479().id() + ": the current client is not connected to a server");
        }
        class_8710 copy = PayloadTypeRegistry.playC2S().transfer(payload);
        ServerPlayNetworking.deliver(player, copy);
    }

    /**
     * Host side of ServerPlayNetworking.send: hands a decoded payload to the receiver on the
     * player's client, with that client current while it runs (the one before is put back).
     */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void deliver(class_3222 player, T payload) {
        class_310 client = CLIENTS.get(player.method_5667());
        if (client == null) {
            throw new IllegalStateException("Cannot send " + payload.method_56479().id() + ": no client is connected for player " + player.method_5667());
        }
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler == null) {
            throw new IllegalStateException("No client receiver registered for payload " + payload.method_56479().id());
        }
        class_310 previous = class_310.method_1551();
        class_310.setCurrent(client);
        try {
            handler.receive(payload, () -> client);
        } finally {
            class_310.setCurrent(previous);
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    @FunctionalInterface
    public interface Context {
        class_310 client();
    }
}
