/*
 * Holds one pin between a player actor and a living target. On construction it records both UUIDs
 * and entity ids, the actor's dimension, the wall block and the rose flag. It also computes the
 * fixed position and yaw for each participant, which KabedonManager forces on them every tick.
 * Every field except the tick counter is final, and that counter alone decides expiry.
 */
package com.dalnera.kabedon;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class KabedonSession {
    private final UUID actorUuid;
    /**
     * The integer ids go into SyncKabedonPacket, while the UUIDs key the manager's maps and the
     * lookups in the level.
     */
    private final int actorEntityId;
    private final UUID targetUuid;
    private final int targetEntityId;
    /**
     * Taken from the actor's level; KabedonManager.tick only advances the session in the level
     * with this key.
     */
    private final ResourceKey<Level> dimension;
    private final BlockPos wallPos;
    private final boolean hasRose;
    
    // Hedef pozisyonlar ve açılar
    private final Vec3 actorTargetPos;
    private final Vec3 targetPinnedPos;
    private final float actorTargetYaw;     // Eyleyicinin bakması gereken açı (target'a bakar)
    private final float targetTargetYaw;    // Hedefin bakması gereken açı (eyleyiciye bakar)
    
    private int ticksElapsed = 0;
    /**
     * Compared with >=, so the session ends on the tick the counter reaches 300.
     */
    private static final int MAX_DURATION_TICKS = 300; // 15 saniye
    
    public KabedonSession(Player actor, LivingEntity target, BlockPos wallPos, boolean hasRose) {
        this.actorUuid = actor.m_20148_();
        this.actorEntityId = actor.m_19879_();
        this.targetUuid = target.m_20148_();
        this.targetEntityId = target.m_19879_();
        this.dimension = actor.m_9236_().m_46472_();
        this.wallPos = wallPos;
        this.hasRose = hasRose;
        
        // Yatay yönü belirle
        Vec3 diff = actor.m_20182_().m_82546_(target.m_20182_());
        Vec3 horizontalDir = new Vec3(diff.f_82479_, 0.0, diff.f_82481_);
        if (horizontalDir.m_82556_() < 0.0001) {
            horizontalDir = new Vec3(0.0, 0.0, 1.0); 
        } else {
            horizontalDir = horizontalDir.m_82541_();
        }
        
        // Kilitlenme pozisyonu
        this.targetPinnedPos = target.m_20182_();
        this.actorTargetPos = new Vec3(
            target.m_20185_() + horizontalDir.f_82479_ * 0.85, // 0.85 blok uzağa
            actor.m_20186_(), // Oyuncu kendi y seviyesinde kalsın
            target.m_20189_() + horizontalDir.f_82481_ * 0.85
        );
        
        // Bakış yönleri
        double dx = targetPinnedPos.f_82479_ - actorTargetPos.f_82479_;
        double dz = targetPinnedPos.f_82481_ - actorTargetPos.f_82481_;
        // atan2 gives the angle of the actor-to-target vector measured from +x, and subtracting 90
        // turns it into the game's yaw. Example: a target at +z from the actor gives dx 0, dz
        // 0.85, atan2 90 and yaw 0. An actor at +x of the target gives dx -0.85, dz 0, atan2 180
        // and yaw 90.
        this.actorTargetYaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        
        // Hedef eyleyiciye döner, sırtı duvara gelir
        this.targetTargetYaw = (actorTargetYaw + 180.0f) % 360.0f;
    }

    public UUID getActorUuid() {
        return actorUuid;
    }

    public int getActorEntityId() {
        return actorEntityId;
    }

    public UUID getTargetUuid() {
        return targetUuid;
    }

    public int getTargetEntityId() {
        return targetEntityId;
    }

    public ResourceKey<Level> getDimension() {
        return dimension;
    }

    public BlockPos getWallPos() {
        return wallPos;
    }

    public boolean hasRose() {
        return hasRose;
    }

    public Vec3 getActorTargetPos() {
        return actorTargetPos;
    }

    public Vec3 getTargetPinnedPos() {
        return targetPinnedPos;
    }

    public float getActorTargetYaw() {
        return actorTargetYaw;
    }

    public float getTargetTargetYaw() {
        return targetTargetYaw;
    }

    public int getTicksElapsed() {
        return ticksElapsed;
    }

    public void incrementTick() {
        this.ticksElapsed++;
    }

    public boolean isExpired() {
        return this.ticksElapsed >= MAX_DURATION_TICKS;
    }
}
