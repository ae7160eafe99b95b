// Stand-in for net.minecraft.network.PacketByteBuf (Minecraft 1.21.1): a growable byte buffer with the game's wire formats.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class class_2540 {
    /** The default string cap of writeString/readString without a length. */
    private static final int DEFAULT_MAX_STRING_LENGTH = 32767;

    private byte[] bytes;
    private int writerIndex;
    private int readerIndex;

    public class_2540() {
        this.bytes = new byte[64];
    }

    /** A buffer to read the given bytes from. */
    public class_2540(byte[] data) {
        this.bytes = Arrays.copyOf(data, Math.max(1, data.length));
        this.writerIndex = data.length;
    }

    /** The written bytes. */
    public byte[] toByteArray() {
        return Arrays.copyOf(bytes, writerIndex);
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public class_2540 writeByte(int value) {
        if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        bytes[writerIndex++] = (byte) value;
        return this;
    }

    public byte readByte() {
        if (readerIndex >= writerIndex) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(1) exceeds writerIndex(" + writerIndex + ")");
        }
        return bytes[readerIndex++];
    }

    /** writeBoolean. */
    public class_2540 method_52964(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 writeLong(long value) {
        for (int shift = 56; shift >= 0; shift -= 8) writeByte((int) (value >>> shift));
        return this;
    }

    public long readLong() {
        long value = 0L;
        for (int i = 0; i < 8; i++) value = (value << 8) | (readByte() & 0xFFL);
        return value;
    }

    /** writeVarInt: 7 bits a byte, low groups first, high bit set while more follow. */
    public class_2540 method_10804(int value) {
        while ((value & ~0x7F) != 0) {
            writeByte((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte(value);
    }

    /** readVarInt: at most 5 bytes. */
    public int method_10816() {
        int value = 0;
        int position = 0;
        byte current;
        do {
            current = readByte();
            value |= (current & 0x7F) << position;
            position += 7;
            if (position > 35) throw new IllegalStateException("VarInt too big");
        } while ((current & 0x80) != 0);
        return value;
    }

    /** writeUuid: most then least significant bits. */
    public class_2540 method_10797(UUID uuid) {
        writeLong(uuid.getMostSignificantBits());
        return writeLong(uuid.getLeastSignificantBits());
    }

    /** readUuid. */
    public UUID method_10790() {
        return new UUID(readLong(), readLong());
    }

    /** writeString with the default cap. */
    public class_2540 method_10814(String value) {
        return method_10788(value, DEFAULT_MAX_STRING_LENGTH);
    }

    /** readString with the default cap. */
    public String method_19772() {
        return method_10800(DEFAULT_MAX_STRING_LENGTH);
    }

    /**
     * writeString(value, maxLength): a var-int byte length then UTF-8. More than maxLength
     * characters, or more than 3 bytes a character, fails (a null value fails too, as in the game).
     */
    public class_2540 method_10788(String value, int maxLength) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException("String too big (was " + value.length() + " characters, max " + maxLength + ")");
        }
        byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
        if (utf8.length > maxLength * 3) {
            throw new IllegalArgumentException("String too big (was " + utf8.length + " bytes encoded, max " + maxLength * 3 + ")");
        }
        method_10804(utf8.length);
        for (byte b : utf8) writeByte(b);
        return this;
    }

    /** readString(maxLength): the same caps as writing. */
    public String method_10800(int maxLength) {
        int length = method_10816();
        if (length > maxLength * 3) {
            throw new IllegalStateException("The received encoded string buffer length is longer than maximum allowed (" + length + " > " + maxLength * 3 + ")");
        }
        if (length < 0) {
            throw new IllegalStateException("The received encoded string buffer length is less than zero! Weird string!");
        }
        if (length > readableBytes()) {
            throw new IndexOutOfBoundsException("readerIndex(" + readerIndex + ") + length(" + length + ") exceeds writerIndex(" + writerIndex + ")");
        }
        String value = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
        readerIndex += length;
        if (value.length() > maxLength) {
            throw new IllegalStateException("The received string length is longer than maximum allowed (" + value.length() + " > " + maxLength + ")");
        }
        return value;
    }
}
