// Stand-in for Minecraft's PathNavigation: the block a mob walks to, if any.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;

public class PathNavigation {
    public BlockPos path;

    public void m_26573_() { path = null; }
}
