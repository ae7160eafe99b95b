// Stand-in for net.minecraft.network.RegistryByteBuf (Minecraft 1.21.1): the byte buffer play payload codecs use.
package net.minecraft;

public class class_9129 extends class_2540 {
    public class_9129() {
        super();
    }

    /** A buffer to read the given bytes from. */
    public class_9129(byte[] data) {
        super(data);
    }
}
