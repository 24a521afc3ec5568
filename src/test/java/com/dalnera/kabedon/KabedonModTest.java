/*
 * Checks that loading KabedonMod connects both sides. A packet sent on the channel reaches the
 * client handler, which then poses Bob's arms. A right click reaches the server handler, which
 * takes it.
 */
package com.dalnera.kabedon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalnera.kabedon.client.KabedonClientHandler;
import com.dalnera.kabedon.network.KabedonNetwork;
import com.dalnera.kabedon.network.SyncKabedonPacket;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.InteractionResult;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class KabedonModTest extends GameTest {

    @Test
    void theLoadedModHasItsPacketOnTheChannelAndItsHandlersOnTheGamesBus() {
        KabedonNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncKabedonPacket(bob.m_19879_(), ann.m_19879_(), true, false));
        assertTrue(KabedonClientHandler.isActor(bob.m_19879_()));
        assertEquals(HumanoidModel.ArmPose.CROSSBOW_HOLD, mc.render(bob).f_102815_);

        // The sync above only changed the client, so the server still lets Bob start a pair.
        assertEquals(InteractionResult.SUCCESS, mc.use(bob, ann));
    }
}
