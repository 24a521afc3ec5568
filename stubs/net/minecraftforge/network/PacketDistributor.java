// Stand-in for Forge's PacketDistributor: each target says which players it reaches.
package net.minecraftforge.network;

import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class PacketDistributor<T> {
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>((none, player) -> true);
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>((to, player) -> player == to);
    /**
     * It reaches every player in the entity's level, not only the players who track the entity.
     */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF =
            new PacketDistributor<>((entity, player) -> player.m_9236_() == entity.m_9236_());

    private final BiPredicate<T, ServerPlayer> reaches;

    private PacketDistributor(BiPredicate<T, ServerPlayer> reaches) { this.reaches = reaches; }

    public PacketTarget noArg() { return new PacketTarget(player -> reaches.test(null, player)); }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(player -> reaches.test(input.get(), player)); }

    public record PacketTarget(Predicate<ServerPlayer> reaches) {}
}
