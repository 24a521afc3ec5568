/*
 * Forge event handlers that drive KabedonManager on the server. Right-clicking a living entity
 * tries to start a session, and the end of every server tick advances all sessions level by level.
 * Damage to, or logout of, either participant stops that participant's session at once. The
 * entity-based handlers return early on the client side.
 */
package com.dalnera.kabedon;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class KabedonServerEvents {
    
    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        if (event.getLevel().m_5776_()) {
            return; // Sadece sunucu tarafında işlem yapıyoruz
        }
        
        Player player = event.getEntity();
        if (!(player instanceof ServerPlayer actor)) {
            return;
        }
        
        if (!(event.getTarget() instanceof LivingEntity target)) {
            return;
        }
        
        KabedonManager manager = KabedonManager.getInstance();
        // The default interaction is cancelled only when a session actually starts. If canKabedon
        // fails or no wall is found, the normal right-click proceeds.
        if (manager.canKabedon(actor, target)) {
            if (manager.startKabedon(actor, target)) {
                // Varsayılan etkileşimi iptal ediyoruz
                event.setCanceled(true);
                event.setCancellationResult(InteractionResult.SUCCESS);
            }
        }
    }
    
    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase is handled, so sessions advance once per server tick rather than once
        // per phase.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        
        KabedonManager manager = KabedonManager.getInstance();
        if (event.getServer() != null) {
            // Every level is passed in, and the manager skips sessions that belong to other
            // dimensions.
            for (ServerLevel level : event.getServer().m_129785_()) {
                manager.tick(level);
            }
        }
    }
    
    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        
        UUID entityUuid = entity.m_20148_();
        KabedonManager manager = KabedonManager.getInstance();
        
        KabedonSession session = null;
        // The actor map is checked first, then the target map. Because canKabedon keeps a UUID out
        // of both roles at once, at most one of them can match.
        if (manager.isActorActive(entityUuid)) {
            session = manager.getSessionByActor(entityUuid);
        } else if (manager.isTargetActive(entityUuid)) {
            session = manager.getSessionByTarget(entityUuid);
        }
        
        // Damage to either participant ends the session at once, but the damage event itself is
        // not cancelled.
        if (session != null && entity.m_9236_() instanceof ServerLevel serverLevel) {
            manager.stopKabedon(session, serverLevel.m_7654_()); // Eğer birisi hasar alırsa anında sonlandır
        }
    }
    
    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) {
            return;
        }
        
        UUID uuid = player.m_20148_();
        KabedonManager manager = KabedonManager.getInstance();
        
        KabedonSession session = null;
        if (manager.isActorActive(uuid)) {
            session = manager.getSessionByActor(uuid);
        } else if (manager.isTargetActive(uuid)) {
            session = manager.getSessionByTarget(uuid);
        }
        
        // The leaving player's level is used only to reach the server. stopKabedon then clears
        // effects on whichever participant is still present in the session's dimension.
        if (session != null && player.m_9236_() instanceof ServerLevel serverLevel) {
            manager.stopKabedon(session, serverLevel.m_7654_()); // Eğer oyuncu oyundan çıkarsa sonlandır
        }
    }
}
