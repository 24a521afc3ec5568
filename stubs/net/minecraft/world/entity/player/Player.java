// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level, String name, double x, double y, double z) { super(level, name, x, y, z); }

    /**
     * The message is only printed to standard output rather than shown in chat or on the action
     * bar.
     */
    public void m_5661_(Component message, boolean actionBar) {
        System.out.println((actionBar ? "action bar " : "chat ") + name + ": " + message.text());
    }
}
