/*
 * Tracks wall-pin sessions between a player and a living entity on the server. canKabedon checks
 * eligibility. startKabedon then finds a wall behind the target, builds a KabedonSession and
 * stores it under both participants' UUIDs. tick runs each server tick for each level and holds
 * both entities in place, refreshes effects and spawns particles until a stop condition is met.
 * stopKabedon removes the session from both maps, tells every client through SyncKabedonPacket and
 * clears effects on whichever participants are still in the level. The two concurrent maps are
 * filled and emptied together, one keyed by actor and one by target, so either participant finds
 * the same session object.
 */
package com.dalnera.kabedon;

import com.dalnera.kabedon.network.KabedonNetwork;
import com.dalnera.kabedon.network.SyncKabedonPacket;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

public class KabedonManager {
    private static final KabedonManager INSTANCE = new KabedonManager();
    
    // Actor UUID -> Session
    private final Map<UUID, KabedonSession> sessionsByActor = new ConcurrentHashMap<>();
    // Target UUID -> Session
    private final Map<UUID, KabedonSession> sessionsByTarget = new ConcurrentHashMap<>();
    
    public static KabedonManager getInstance() {
        return INSTANCE;
    }
    
    public boolean isActorActive(UUID actorUuid) {
        return sessionsByActor.containsKey(actorUuid);
    }
    
    public boolean isTargetActive(UUID targetUuid) {
        return sessionsByTarget.containsKey(targetUuid);
    }
    
    public KabedonSession getSessionByActor(UUID actorUuid) {
        return sessionsByActor.get(actorUuid);
    }
    
    public KabedonSession getSessionByTarget(UUID targetUuid) {
        return sessionsByTarget.get(targetUuid);
    }
    
    /**
     * True when the stack matches any of three item types. This lets the actor start while holding
     * one, and it sets the session's hasRose flag, which adds the extra particle burst.
     */
    public boolean isRomanticFlower(ItemStack stack) {
        return stack.m_150930_(Items.f_41940_) || 
               stack.m_150930_(Items.f_42208_) || 
               stack.m_150930_(Items.f_41944_);
    }
    
    /**
     * Returns false for a non-living target, for either entity failing m_6084_, when either UUID
     * already sits in either map, when the two are more than 2.8 apart, or when the main hand
     * holds anything other than an empty stack or one of the flowers. Checking each UUID against
     * both maps keeps anyone in a session from taking part in a second one in either role.
     */
    public boolean canKabedon(Player actor, Entity targetEntity) {
        if (!(targetEntity instanceof LivingEntity target)) {
            return false;
        }
        
        if (!target.m_6084_() || !actor.m_6084_()) {
            return false;
        }
        
        // İkisi de aktif bir kabedon seansına dahil olmamalı
        if (isActorActive(actor.m_20148_()) || isTargetActive(actor.m_20148_())) {
            return false;
        }
        if (isActorActive(target.m_20148_()) || isTargetActive(target.m_20148_())) {
            return false;
        }
        
        // Yeterince yakın mı?
        if (actor.m_20270_(target) > 2.8) {
            return false;
        }
        
        ItemStack mainHand = actor.m_21205_();
        return mainHand.m_41619_() || isRomanticFlower(mainHand);
    }
    
    /**
     * Probes up to 20 points on the far side of the target from the actor. It uses four depths
     * from 0.5 to 1.7 blocks, and at each depth tries five sideways offsets, centre first. It
     * returns the feet-level block of the first point whose feet or head block is a wall, or null
     * if none is found.
     */
    public BlockPos findWallBehindTarget(Entity actor, Entity target) {
        Level level = target.m_9236_();
        Vec3 diff = target.m_20182_().m_82546_(actor.m_20182_());
        Vec3 forward = new Vec3(diff.f_82479_, 0.0, diff.f_82481_);
        // With no horizontal separation the direction cannot be normalised, so the search is
        // skipped and the caller treats it as no wall.
        if (forward.m_82556_() < 0.0001) {
            return null;
        }
        forward = forward.m_82541_();
        // Perpendicular to forward in the horizontal plane. Example: actor at (10, 64, 8) and
        // target at (10, 64, 10) give forward (0, 0, 1) and perp (-1, 0, 0). The first probe is
        // then at x 10, z 10.5, and the next at x 10.4, z 10.5.
        Vec3 perp = new Vec3(-forward.f_82481_, 0.0, forward.f_82479_);
        
        double[] distances = {0.5, 0.9, 1.3, 1.7};
        double[] lateralOffsets = {0.0, -0.4, 0.4, -0.7, 0.7};
        
        for (double dist : distances) {
            for (double lat : lateralOffsets) {
                Vec3 checkPoint = target.m_20182_()
                        .m_82549_(forward.m_82490_(dist))
                        .m_82549_(perp.m_82490_(lat));
                
                // Both heights are taken from the target's y, 0.2 and 1.2 above it. A block at
                // either height counts, and the feet position is returned even when only the upper
                // block matched.
                BlockPos feetPos = BlockPos.m_274561_(checkPoint.f_82479_, target.m_20186_() + 0.2, checkPoint.f_82481_);
                BlockPos eyePos = BlockPos.m_274561_(checkPoint.f_82479_, target.m_20186_() + 1.2, checkPoint.f_82481_);
                
                if (isSolidWallBlock(level, feetPos) || isSolidWallBlock(level, eyePos)) {
                    return feetPos;
                }
            }
        }
        return null;
    }
    
    private boolean isSolidWallBlock(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_60812_(level, pos).m_83281_();
    }
    
    /**
     * Does not recheck canKabedon. If no wall is found it messages the actor and returns false.
     * Otherwise it registers the session in both maps, then snaps the target to its pinned
     * position and the actor to 0.85 blocks in front of it with the stored yaws. It then applies
     * the effects, clears a mob's navigation and target, plays two sounds, messages both sides and
     * broadcasts the start.
     */
    public boolean startKabedon(ServerPlayer actor, LivingEntity target) {
        BlockPos wallPos = findWallBehindTarget(actor, target);
        if (wallPos == null) {
            actor.m_5661_(Component.m_237113_("§cArkasında sağlam bir duvar yok!"), true);
            return false;
        }
        
        // The rose flag is read from the main hand only here, so swapping items during the session
        // does not change it.
        boolean hasRose = isRomanticFlower(actor.m_21205_());
        KabedonSession session = new KabedonSession(actor, target, wallPos, hasRose);
        
        sessionsByActor.put(actor.m_20148_(), session);
        sessionsByTarget.put(target.m_20148_(), session);
        
        // Başlangıç poz uygula
        target.m_6021_(session.getTargetPinnedPos().f_82479_, session.getTargetPinnedPos().f_82480_, session.getTargetPinnedPos().f_82481_);
        target.m_146922_(session.getTargetTargetYaw());
        target.m_5616_(session.getTargetTargetYaw());
        
        actor.m_6021_(session.getActorTargetPos().f_82479_, session.getActorTargetPos().f_82480_, session.getActorTargetPos().f_82481_);
        actor.m_146922_(session.getActorTargetYaw());
        actor.m_5616_(session.getActorTargetYaw());
        
        // Efektleri uygula
        applyImmobilizeEffects(actor, target);
        
        // Mob ise navigation ve target temizle
        if (target instanceof Mob mob) {
            mob.m_21573_().m_26573_();
            mob.m_6710_(null);
        }
        
        ServerLevel level = actor.m_284548_();
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12599_, SoundSource.PLAYERS, 0.9f, 1.25f);
        level.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12635_, SoundSource.PLAYERS, 1.0f, 0.65f);
        
        actor.m_5661_(Component.m_237113_("§d❤ Kabedon! ❤ §7(Bırakmak için Shift'e bas)"), true);
        if (target instanceof ServerPlayer targetPlayer) {
            targetPlayer.m_5661_(Component.m_237113_("§d❤ Duvara yaslandın! ❤"), true);
        }
        
        // İstemcilere senkronizasyon gönder
        SyncKabedonPacket packet = new SyncKabedonPacket(actor.m_19879_(), target.m_19879_(), true, hasRose);
        // Sent to every connected client with entity ids rather than UUIDs, marked active and
        // carrying the rose flag.
        KabedonNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
        
        return true;
    }
    
    /**
     * Each effect lasts 40 ticks with amplifiers 255 and 200 and all three display flags false.
     * tick reapplies them every 20 ticks, so they do not lapse during a session. If nothing renews
     * them, they run out within 40 ticks.
     */
    private void applyImmobilizeEffects(LivingEntity actor, LivingEntity target) {
        // Her ikisine de hareketi kısıtlayan efektleri uygula
        actor.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false, false));
        actor.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 200, false, false, false));
        
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 255, false, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19603_, 40, 200, false, false, false));
    }
    
    /**
     * Clears both map entries and broadcasts the end before touching entities, so clients are told
     * even when the session's level cannot be found. Effects are removed only from participants
     * that are still found in that level by UUID, and only a Player actor gets the end message.
     */
    public void stopKabedon(KabedonSession session, MinecraftServer server) {
        sessionsByActor.remove(session.getActorUuid());
        sessionsByTarget.remove(session.getTargetUuid());
        
        // İstemcilere senkronizasyondan çıkış yolla
        SyncKabedonPacket packet = new SyncKabedonPacket(session.getActorEntityId(), session.getTargetEntityId(), false, false);
        KabedonNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
        
        ServerLevel level = server.m_129880_(session.getDimension());
        if (level != null) {
            // Varlıklar hâlâ dünyadaysa efektleri temizle
            Entity actor = level.m_8791_(session.getActorUuid());
            if (actor instanceof LivingEntity livingActor) {
                livingActor.m_21195_(MobEffects.f_19597_);
                livingActor.m_21195_(MobEffects.f_19603_);
                if (actor instanceof Player player) {
                    player.m_5661_(Component.m_237113_("§7Kabedon sona erdi."), true);
                }
            }
            Entity target = level.m_8791_(session.getTargetUuid());
            if (target instanceof LivingEntity livingTarget) {
                livingTarget.m_21195_(MobEffects.f_19597_);
                livingTarget.m_21195_(MobEffects.f_19603_);
            }
        }
    }
    
    /**
     * Called once for each level on every server tick. Only sessions whose dimension matches this
     * level advance, so each session is ticked once per server tick. Sessions that end are
     * gathered in toRemove and stopped after the loop, which removes them from both maps.
     */
    public void tick(ServerLevel level) {
        if (sessionsByActor.isEmpty()) {
            return;
        }
        
        List<KabedonSession> toRemove = new ArrayList<>();
        
        for (KabedonSession session : sessionsByActor.values()) {
            if (!session.getDimension().equals(level.m_46472_())) {
                continue;
            }
            
            // The counter rises before any check, so the first processed tick sees 1. Effects then
            // refresh at 20, 40 and so on, the first particle at every multiple of 6, the rose
            // particle at every multiple of 12, and isExpired ends the session at 300.
            session.incrementTick();
            
            Entity actorEntity = level.m_8791_(session.getActorUuid());
            Entity targetEntity = level.m_8791_(session.getTargetUuid());
            
            // The session ends when either participant is not found in this level by UUID, when
            // the actor is not a ServerPlayer, or when either fails m_6084_.
            if (!(actorEntity instanceof ServerPlayer actor) || !(targetEntity instanceof LivingEntity target) 
                    || !actor.m_6084_() || !target.m_6084_()) {
                toRemove.add(session);
                continue;
            }
            
            // Eğer oyuncu eğildiyse veya çok uzaklaştıysa veya seans süresi bittiyse
            if (actor.m_6144_() || actor.m_20270_(target) > 3.0 || session.isExpired()) {
                toRemove.add(session);
                continue;
            }
            
            // Her saniye güncelle
            if (session.getTicksElapsed() % 20 == 0) {
                applyImmobilizeEffects(actor, target);
            }
            
            // Pozisyonları kilitle
            target.m_20256_(Vec3.f_82478_);
            target.m_6021_(session.getTargetPinnedPos().f_82479_, session.getTargetPinnedPos().f_82480_, session.getTargetPinnedPos().f_82481_);
            target.m_146922_(session.getTargetTargetYaw());
            target.m_5616_(session.getTargetTargetYaw());
            target.f_19812_ = true;
            
            if (target instanceof Mob mob) {
                mob.m_21573_().m_26573_();
                mob.m_6710_(null);
            }
            
            actor.m_20256_(Vec3.f_82478_);
            actor.m_6021_(session.getActorTargetPos().f_82479_, session.getActorTargetPos().f_82480_, session.getActorTargetPos().f_82481_);
            actor.m_146922_(session.getActorTargetYaw());
            actor.m_5616_(session.getActorTargetYaw());
            actor.f_19812_ = true;
            
            // Partiküller (Her 6 ticte)
            if (session.getTicksElapsed() % 6 == 0) {
                // Spawned 0.15 above the target's m_20188_ height. Because 12 is also a multiple
                // of 6, the rose burst of two is nested inside this check and appears on every
                // second particle tick.
                level.m_8767_(ParticleTypes.f_123750_, target.m_20185_(), target.m_20188_() + 0.15, target.m_20189_(), 1, 0.15, 0.1, 0.15, 0.02);
                if (session.hasRose() && session.getTicksElapsed() % 12 == 0) {
                    level.m_8767_(ParticleTypes.f_123748_, target.m_20185_(), target.m_20188_() + 0.15, target.m_20189_(), 2, 0.2, 0.1, 0.2, 0.02);
                }
            }
        }
        
        for (KabedonSession session : toRemove) {
            stopKabedon(session, level.m_7654_());
        }
    }
}
