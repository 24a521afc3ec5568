/*
 * Sets up the mod's Forge channel for server-to-client session packets and offers two ways to send
 * on it: one reaches every client tracking an entity, and the other reaches one player. register
 * must run before any send.
 */
package com.dalnera.kabedon.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Manages all Kabedon network channels and packet registration.
 */
public class KabedonNetwork {

    /**
     * Both accept-predicates compare against this exact string, so a client and server with
     * different values refuse each other's channel.
     */
    private static final String PROTOCOL_VERSION = "1.0";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
        new ResourceLocation("kabedon", "main"),
        () -> PROTOCOL_VERSION,
        PROTOCOL_VERSION::equals,
        PROTOCOL_VERSION::equals
    );

    /**
     * Message ids follow registration order, so both sides must register the same messages in the
     * same order.
     */
    private static int packetId = 0;

    public static void register() {
        CHANNEL.messageBuilder(SyncKabedonPacket.class, packetId++, NetworkDirection.PLAY_TO_CLIENT)
               .decoder(SyncKabedonPacket::new)
               .encoder(SyncKabedonPacket::encode)
               .consumerMainThread(SyncKabedonPacket::handle)
               .add();
    }

    /**
     * Sends a packet to all clients tracking the given entity + the entity itself.
     */
    public static void sendToTrackingAndSelf(Object msg, Entity entity) {
        // Reaches every player tracking the entity, plus the entity itself when it is a player.
        CHANNEL.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }
}
