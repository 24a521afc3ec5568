// Stand-in for Minecraft's integrated server: an overworld and a nether.
package net.minecraft.server;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    /**
     * Only two levels are present; the game's server also loads the End.
     */
    public final List<ServerLevel> levels = List.of(new ServerLevel(this, "overworld"), new ServerLevel(this, "the_nether"));

    public Iterable<ServerLevel> m_129785_() { return levels; }

    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.stream().filter(l -> l.m_46472_().equals(dimension)).findFirst().orElse(null);
    }
}
