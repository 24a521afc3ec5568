package com.dalnera.kabedon.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Forge client-side event handler for:
 * 1. Arm pose lock (actor holds arms against wall via CROSSBOW_HOLD animation)
 * 2. Movement input lock (actor's and target's movement set to 0)
 * 3. Cleanup of stale sessions and heart/rose particles around the target
 */
@OnlyIn(Dist.CLIENT)
public class KabedonClientEvents {

    /**
     * Runs before every player render; only actors get the pose, targets render normally.
     */
    @SubscribeEvent
    public void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        int entityId = player.m_19879_();

        if (KabedonClientHandler.isActor(entityId)) {
            // Set both arms to CROSSBOW_HOLD pose (acts as arm-extended-against-wall gesture)
            PlayerModel<AbstractClientPlayer> model = event.getRenderer().m_7200_();
            // Both arm poses are overwritten each frame because the renderer resets them; setting
            // them once would not stick.
            model.f_102816_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
            model.f_102815_ = HumanoidModel.ArmPose.CROSSBOW_HOLD;
        }
    }

    @SubscribeEvent
    public void onMovementInput(MovementInputUpdateEvent event) {
        Player player = event.getEntity();
        int entityId = player.m_19879_();

        boolean isInteracting = KabedonClientHandler.isActor(entityId) || KabedonClientHandler.isTarget(entityId);

        // Horizontal impulses are zeroed and the key flags cleared so neither participant can walk
        // or jump while the session is active.
        if (isInteracting) {
            // Un-lock sneaking:
            // Read the player's natural sneak key value and pass it back out
            boolean wasSneaking = event.getInput().f_108573_;

            // Lock ALL movement (forward, backward, left, right) and jumping
            event.getInput().f_108567_ = 0.0f;
            event.getInput().f_108566_ = 0.0f;
            event.getInput().f_108568_ = false;
            event.getInput().f_108569_ = false;
            event.getInput().f_108570_ = false; // left
            event.getInput().f_108571_ = false; // right
            event.getInput().f_108572_ = false; // jump
            
            // Restore the natural sneak state so the player can duck out of it
            event.getInput().f_108573_ = wasSneaking; // sneak
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        // Client ticks fire twice per tick (START and END); filtering to END keeps the checks and
        // particles at one pass per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // No level exists on the title screen or while disconnected, so there is nothing to check.
        if (level == null) return;

        // Handle dropped players or disconnected entities (Failsafe)
        // Check every tick if either participant is missing, dead or too far away and cancel the Kabedon for both
        List<ClientKabedonData> toRemove = new ArrayList<>();
        for (ClientKabedonData data : KabedonClientHandler.getAllTargetSessions().values()) {
            Entity actor = level.m_6815_(data.getActorEntityId());
            Entity target = level.m_6815_(data.getTargetEntityId());
            // A distance over 3.5 blocks, a missing entity or a dead one ends the session locally
            // without waiting for the server.
            if (actor == null || target == null || !actor.m_6084_() || !target.m_6084_() || actor.m_20270_(target) > 3.5) {
                toRemove.add(data);
            }
        }
        
        for (ClientKabedonData data : toRemove) {
            // Passing hasRose as false is fine here because an inactive sync ignores it.
            KabedonClientHandler.handleSyncPacket(data.getActorEntityId(), data.getTargetEntityId(), false, false);
        }

        for (ClientKabedonData data : KabedonClientHandler.getAllTargetSessions().values()) {
            Entity target = level.m_6815_(data.getTargetEntityId());

            // Roughly 35% of ticks spawn a heart, about 7 per second at 20 ticks per second.
            if (target != null && target.m_6084_() && level.f_46441_.m_188501_() < 0.35f) {
                // Offsets span ±0.225 horizontally and 0 to 0.4 upward from the target's eye
                // position.
                double offsetX = (level.f_46441_.m_188500_() - 0.5) * 0.45;
                double offsetY = level.f_46441_.m_188500_() * 0.4;
                double offsetZ = (level.f_46441_.m_188500_() - 0.5) * 0.45;

                level.m_7106_(
                    ParticleTypes.f_123750_, 
                    target.m_20185_() + offsetX,
                    target.m_20188_() + offsetY,
                    target.m_20189_() + offsetZ,
                    0.0, 0.02, 0.0
                );
                
                // A rose particle needs the heart roll and its own 30% roll, about 10.5% of ticks,
                // and shares the heart's position.
                if (data.hasRose() && level.f_46441_.m_188501_() < 0.30f) {
                    level.m_7106_(
                        ParticleTypes.f_123748_,
                        target.m_20185_() + offsetX,
                        target.m_20188_() + offsetY,
                        target.m_20189_() + offsetZ,
                        0.0, 0.05, 0.0
                    );
                }
            }
        }
    }
}
