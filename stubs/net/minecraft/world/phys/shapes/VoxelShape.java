// Stand-in for Minecraft's VoxelShape: a full block or nothing.
package net.minecraft.world.phys.shapes;

public record VoxelShape(boolean m_83281_) {}
