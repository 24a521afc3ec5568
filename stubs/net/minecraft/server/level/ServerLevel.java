// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, String dimension) {
        super(dimension);
        this.server = server;
    }

    public MinecraftServer m_7654_() { return server; }

    public Entity m_8791_(UUID uuid) {
        return entities.values().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    /**
     * This returns count, unlike the game, which returns how many players were sent the particles.
     */
    public int m_8767_(SimpleParticleType particle, double x, double y, double z, int count, double xOffset, double yOffset, double zOffset, double speed) {
        show("particle " + particle + " x" + count, x, y, z);
        return count;
    }
}
