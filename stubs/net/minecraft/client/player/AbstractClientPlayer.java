// Stand-in for Minecraft's AbstractClientPlayer, named only as the player model's type.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    protected AbstractClientPlayer(net.minecraft.world.level.Level level, String name) { super(level, name, 0, 0, 0); }
}
