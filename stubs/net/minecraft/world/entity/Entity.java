// Stand-in for Minecraft's Entity: an id from a counter, a UUID, a place in a level, yaw and motion.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;
    private final int id = ++lastId;
    private final UUID uuid = UUID.randomUUID();
    public final String name;
    private final Level level;
    private double x, y, z;
    public float yRot, yHeadRot;
    public Vec3 deltaMovement = Vec3.f_82478_;
    public boolean f_19812_;
    public boolean alive = true;
    public boolean sneaking;

    public Entity(Level level, String name, double x, double y, double z) {
        this.level = level;
        this.name = name;
        m_6021_(x, y, z);
        // Unlike Minecraft, where an entity joins a level only when it is added through that
        // level, constructing an entity here puts it in the level's entity map.
        level.entities.put(id, this);
    }

    public int m_19879_() { return id; }

    public UUID m_20148_() { return uuid; }

    public Level m_9236_() { return level; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    /**
     * The eye height is fixed at 1.62 for every entity, whereas Minecraft takes it from the
     * entity's type and pose.
     */
    public double m_20188_() { return y + 1.62; }

    public void m_6021_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_146922_(float yaw) { yRot = yaw; }

    public void m_5616_(float yaw) { yHeadRot = yaw; }

    public void m_20256_(Vec3 motion) { deltaMovement = motion; }

    public float m_20270_(Entity other) { return (float) Math.sqrt(m_20182_().m_82546_(other.m_20182_()).m_82556_()); }

    public boolean m_6084_() { return alive; }

    public boolean m_6144_() { return sneaking; }

    public void remove() { level.entities.remove(id); }
}
