// Stands in for the game's ByteBufCodecs: a boolean, a variable-length int and a length-prefixed UTF-8 string.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public void encode(ByteBuf buffer, Boolean value) {buffer.writeBoolean(value);}
        public Boolean decode(ByteBuf buffer) {return buffer.readBoolean();}
    };

    // Seven bits a byte, lowest group first; the high bit is set while more bytes follow.
    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        public void encode(ByteBuf buffer, Integer value) {
            int rest = value;
            for (; (rest & ~0x7F) != 0; rest >>>= 7) buffer.writeByte(rest & 0x7F | 0x80);
            buffer.writeByte(rest);
        }

        public Integer decode(ByteBuf buffer) {
            int value = 0;
            for (int shift = 0; shift < 35; shift += 7) {
                byte part = buffer.readByte();
                value |= (part & 0x7F) << shift;
                if ((part & 0x80) == 0) return value;
            }
            throw new IllegalStateException("VarInt longer than 5 bytes");
        }
    };

    static StreamCodec<ByteBuf, String> stringUtf8(int max) {
        return new StreamCodec<>() {
            public void encode(ByteBuf buffer, String value) {
                // A string that is too long throws IllegalStateException here, where the game's
                // codec throws netty's EncoderException, and decoding likewise throws
                // DecoderException in the game.
                if (value.length() > max) throw new IllegalStateException("String too long: " + value.length() + " > " + max);
                var bytes = value.getBytes(StandardCharsets.UTF_8);
                VAR_INT.encode(buffer, bytes.length);
                buffer.writeBytes(bytes);
            }

            public String decode(ByteBuf buffer) {
                int length = VAR_INT.decode(buffer);
                // A character takes at most three UTF-8 bytes here.
                if (length > max * 3) throw new IllegalStateException("String too long: " + length + " bytes > " + max * 3);
                var value = buffer.readCharSequence(length, StandardCharsets.UTF_8).toString();
                if (value.length() > max) throw new IllegalStateException("String too long: " + value.length() + " > " + max);
                return value;
            }
        };
    }
}
