// Stand-in for Minecraft's Level: blocks, entities and the dimension key; what it shows or plays is printed.
package net.minecraft.world.level;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final RandomSource f_46441_ = new RandomSource(new Random());
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks;
    public final Map<Integer, Entity> entities;

    public Level(String dimension) {
        this.dimension = new ResourceKey<>(new ResourceLocation("minecraft", dimension));
        this.blocks = new LinkedHashMap<>();
        this.entities = new LinkedHashMap<>();
    }

    protected Level(Level seen) {
        this.dimension = seen.dimension;
        this.blocks = seen.blocks;
        this.entities = seen.entities;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }

    /**
     * The answer is always false, so every level behaves as the server side, whereas Minecraft
     * answers per level.
     */
    public boolean m_5776_() { return false; }

    public Entity m_6815_(int id) { return entities.get(id); }

    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }

    public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }

    /**
     * Particles and sounds are only printed, and the motion, player, source and volume arguments
     * are ignored.
     */
    public void m_7106_(SimpleParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        show("particle " + particle, x, y, z);
    }

    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        show("sound " + sound + " pitch " + pitch, x, y, z);
    }

    protected static void show(String what, double x, double y, double z) {
        System.out.printf("%s at %.2f %.2f %.2f%n", what, x, y, z);
    }
}
