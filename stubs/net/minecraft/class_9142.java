// Stand-in for net.minecraft.network.codec.PacketEncoder (Minecraft 1.21.1): writes a value into a buffer.
package net.minecraft;

@FunctionalInterface
public interface class_9142<B, V> {
    /** encode. */
    void method_56411(B buf, V value);
}
