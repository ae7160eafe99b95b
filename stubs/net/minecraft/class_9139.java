// Stand-in for net.minecraft.network.codec.PacketCodec (Minecraft 1.21.1): a paired encoder and decoder over a buffer.
package net.minecraft;

public interface class_9139<B, V> extends class_9141<B, V>, class_9142<B, V> {
    /** ofStatic: a codec from an encoder taking (buf, value) and a decoder. */
    static <B, V> class_9139<B, V> method_56437(class_9142<B, V> encoder, class_9141<B, V> decoder) {
        return new class_9139<>() {
            @Override
            public V method_56412(B buf) {
                return decoder.method_56412(buf);
            }

            @Override
            public void method_56411(B buf, V value) {
                encoder.method_56411(buf, value);
            }
        };
    }
}
