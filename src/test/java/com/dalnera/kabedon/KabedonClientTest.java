/*
 * Tests the client half of the mod: the sessions KabedonClientHandler builds from
 * SyncKabedonPacket, the camera switch, the arm pose, the locked movement keys and the client
 * tick's particles and end checks. Packets go over KabedonNetwork.CHANNEL as the server would send
 * them. onClient looks up both roles by network entity id. Bob joined first, so he is the local
 * player whose view the camera and render checks follow.
 */
package com.dalnera.kabedon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalnera.kabedon.client.KabedonClientHandler;
import com.dalnera.kabedon.network.KabedonNetwork;
import com.dalnera.kabedon.network.SyncKabedonPacket;

import net.minecraft.client.CameraType;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.Input;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.PacketDistributor;
import org.junit.jupiter.api.Test;

class KabedonClientTest extends GameTest {
    /**
     * Cid stands five blocks to Bob's side, outside the Bob and Ann pair, as a third participant.
     */
    private final ServerPlayer cid = player(level, "Cid", 5.5, 0.5);

    /**
     * The packet goes to all players, and both entities are named by m_19879_ ids.
     */
    private void sync(Entity actor, Entity target, boolean active, boolean hasRose) {
        KabedonNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), new SyncKabedonPacket(actor.m_19879_(), target.m_19879_(), active, hasRose));
    }

    /**
     * The result is true only when the actor id and the target id are both indexed.
     */
    private boolean onClient(Entity actor, Entity target) {
        return KabedonClientHandler.isActor(actor.m_19879_()) && KabedonClientHandler.isTarget(target.m_19879_());
    }

    @Test
    void syncSetsTheSessionAndTheCameraAndAnInactiveOneRestoresThem() {
        sync(bob, ann, true, true);
        assertTrue(onClient(bob, ann));
        assertTrue(KabedonClientHandler.getSessionForActor(bob.m_19879_()).hasRose());
        // Bob, the local player, is the actor, so the view moves behind him.
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());

        sync(bob, ann, true, false);
        // An active sync sent first with hasRose false still leaves the session open; only the
        // inactive one clears both indexes and resets the camera.
        sync(bob, ann, false, false);
        assertFalse(KabedonClientHandler.isActor(bob.m_19879_()) || KabedonClientHandler.isTarget(ann.m_19879_()));
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());

        sync(ann, cid, true, false);
        assertTrue(onClient(ann, cid));
        // Neither Ann nor Cid is the local player, so the session is indexed but the camera stays
        // first person.
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());
    }

    @Test
    void sendsReachOnlyThePlayersTheyName() {
        SyncKabedonPacket start = new SyncKabedonPacket(ann.m_19879_(), cid.m_19879_(), true, false);
        KabedonNetwork.sendToPlayer(start, cid);
        ServerPlayer far = player(mc.server.levels.get(1), "Dee", 0.5, 0.5);
        // Dee is in the second level, so sending to Dee and whoever tracks Dee does not include
        // Bob's client.
        KabedonNetwork.sendToTrackingAndSelf(start, far);
        assertFalse(onClient(ann, cid));

        KabedonNetwork.sendToPlayer(start, bob);
        assertTrue(onClient(ann, cid));
        // Ann shares Bob's level, so the end sent to her trackers reaches Bob's client and clears
        // the pair.
        KabedonNetwork.sendToTrackingAndSelf(new SyncKabedonPacket(ann.m_19879_(), cid.m_19879_(), false, false), ann);
        assertFalse(onClient(ann, cid));
    }

    @Test
    void onlyTheActorRendersWithArmsOnTheWall() {
        mc.use(bob, ann);
        for (ServerPlayer player : new ServerPlayer[] {bob, ann, cid}) {
            // render resets both poses to EMPTY before posting its event, so the shared model does
            // not carry Bob's pose over to Ann or Cid.
            HumanoidModel<?> model = mc.render(player);
            HumanoidModel.ArmPose expected = player == bob ? HumanoidModel.ArmPose.CROSSBOW_HOLD : HumanoidModel.ArmPose.EMPTY;
            assertEquals(expected, model.f_102815_);
            assertEquals(expected, model.f_102816_);
        }
    }

    @Test
    void bothParticipantsCannotWalkOrJumpButCanSneak() {
        mc.use(bob, ann);
        for (ServerPlayer player : new ServerPlayer[] {bob, ann}) {
            Input input = mc.pressKeys(player);
            // Both impulses start at 1.0, so a sum of 0 means the handler cleared walking for both
            // participants.
            assertEquals(0.0f, input.f_108567_ + input.f_108566_);
            assertFalse(input.f_108568_ || input.f_108569_ || input.f_108570_ || input.f_108571_ || input.f_108572_);
            assertTrue(input.f_108573_);
        }
        Input free = mc.pressKeys(cid);
        assertTrue(free.f_108567_ == 1.0f && free.f_108568_ && free.f_108572_);
    }

    @Test
    void clientTickShowsHeartsAndRosesAndEndsAPairThatIsGoneDeadOrApart() {
        sync(bob, ann, true, true);
        String shown = output(() -> ticks(200));
        assertTrue(shown.contains("particle minecraft:heart at") && shown.contains("particle minecraft:happy_villager at"), shown);
        assertTrue(onClient(bob, ann));

        // Bob is still at z 0.5, so Ann at z 4.1 is 3.6 blocks away and the next client tick ends
        // the pair.
        ann.m_6021_(0.5, 64, 4.1);
        ticks(1);
        assertFalse(onClient(bob, ann));
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_());

        sync(cid, ann, true, false);
        ann.alive = false;
        ticks(1);
        assertFalse(onClient(cid, ann));

        sync(cid, bob, true, false);
        // Removing the actor ends his session on the next tick, just as a dead target did above.
        cid.remove();
        ticks(1);
        assertFalse(onClient(cid, bob));
    }
}
