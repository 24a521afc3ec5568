// Stand-in for Minecraft's FriendlyByteBuf: hands its reads and writes to a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike the game's class, which extends ByteBuf itself, this stub only wraps one and passes on
 * four calls.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public int readInt() { return source.readInt(); }

    public boolean readBoolean() { return source.readBoolean(); }

    public void writeInt(int value) { source.writeInt(value); }

    public void writeBoolean(boolean value) { source.writeBoolean(value); }
}
