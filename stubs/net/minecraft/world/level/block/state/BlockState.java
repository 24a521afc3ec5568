// Stand-in for Minecraft's BlockState, with BlockStateBase's members: air, a solid block and a plant.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(String name, VoxelShape collisionShape) {
    public static final BlockState AIR = new BlockState("air", new VoxelShape(true));
    public static final BlockState STONE = new BlockState("stone", new VoxelShape(false));
    public static final BlockState GRASS = new BlockState("grass", new VoxelShape(true));

    /**
     * Only AIR counts here; Minecraft also counts cave and void air.
     */
    public boolean m_60795_() { return this == AIR; }

    public VoxelShape m_60812_(Level level, BlockPos pos) { return collisionShape; }
}
