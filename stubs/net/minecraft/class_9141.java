// Stand-in for net.minecraft.network.codec.PacketDecoder (Minecraft 1.21.1): reads a value from a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9141<B, V> {
    /** decode. */
    V method_56412(B buf);
}
