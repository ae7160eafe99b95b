// Stand-in for PayloadTypeRegistry (Fabric API): keeps the codec of every play payload type, one registry per direction.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry PLAY_C2S = new PayloadTypeRegistry("play C2S");
    private static final PayloadTypeRegistry PLAY_S2C = new PayloadTypeRegistry("play S2C");

    private final String side;
    private final Map<class_8710.class_9154<?>, class_9139<? super class_9129, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry(String side) {
        this.side = side;
    }

    /** Payloads the client sends to the server. */
    public static PayloadTypeRegistry playC2S() {
        return PLAY_C2S;
    }

    /** Payloads the server sends to a client. */
    public static PayloadTypeRegistry playS2C() {
        return PLAY_S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super class_9129, T> codec) {
        if (codecs.putIfAbsent(id, codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered for " + side);
        }
    }

    /**
     * Host: sends the payload over the wire as the game would: encoded into a byte buffer with its
     * registered codec and decoded again into a fresh copy. Fails when no codec is registered or
     * the decoder leaves bytes unread.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_8710.class_9154<?> id = payload.method_56479();
        class_9139<? super class_9129, T> codec = (class_9139<? super class_9129, T>) codecs.get(id);
        if (codec == null) {
            throw new IllegalStateException("No " + side + " codec registered for payload " + id.id());
        }
        class_9129 out = new class_9129();
        codec.method_56411(out, payload);
        class_9129 in = new class_9129(out.toByteArray());
        T copy = codec.method_56412(in);
        if (in.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + id.id() + " was larger than I expected, found " + in.readableBytes() + " bytes extra whilst reading");
        }
        return copy;
    }
}
