/*
 * Carries one session start or end from server to client as two entity ids and two flags. Forge
 * builds it with the buffer constructor, writes it with encode, and passes it to handle, which
 * forwards the fields to KabedonClientHandler.handleSyncPacket on the client. The client then
 * updates its session maps and camera there.
 */
package com.dalnera.kabedon.network;

import com.dalnera.kabedon.client.KabedonClientHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server → Client packet: sent when a Kabedon interaction starts or ends.
 */
public class SyncKabedonPacket {

    private final int actorEntityId;
    private final int targetEntityId;
    private final boolean active;
    private final boolean hasRose;

    public SyncKabedonPacket(int actorEntityId, int targetEntityId, boolean active, boolean hasRose) {
        this.actorEntityId = actorEntityId;
        this.targetEntityId = targetEntityId;
        this.active = active;
        this.hasRose = hasRose;
    }

    // Decode constructor
    public SyncKabedonPacket(FriendlyByteBuf buf) {
        // Reads fields in the order encode writes them, which is two ints and then two booleans;
        // changing one side without the other shifts every later field.
        this.actorEntityId = buf.readInt();
        this.targetEntityId = buf.readInt();
        this.active = buf.readBoolean();
        this.hasRose = buf.readBoolean();
    }

    // Encode
    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(actorEntityId);
        buf.writeInt(targetEntityId);
        buf.writeBoolean(active);
        buf.writeBoolean(hasRose);
    }

    // Handle on client
    public static void handle(SyncKabedonPacket msg, Supplier<NetworkEvent.Context> ctxSupplier) {
        NetworkEvent.Context ctx = ctxSupplier.get();
        // Defers the update to the main game thread, where the client session maps and camera
        // options are used by rendering and ticking.
        ctx.enqueueWork(() -> {
            // Only run client-side logic
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
                KabedonClientHandler.handleSyncPacket(
                    msg.actorEntityId,
                    msg.targetEntityId,
                    msg.active,
                    msg.hasRose
                );
            });
        });
        // Marks the packet as handled so Forge does not treat it as unprocessed, even though the
        // queued work has not run yet.
        ctx.setPacketHandled(true);
    }

    public int getActorEntityId() { return actorEntityId; }
    public int getTargetEntityId() { return targetEntityId; }
    public boolean isActive() { return active; }
    public boolean hasRose() { return hasRose; }
}
