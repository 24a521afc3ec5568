/*
 * Tests the server side of KabedonManager through right clicks, ticks, hurts and logouts. It
 * covers starting a pair, refusals, upkeep on each tick and each way a pair ends. pinned asks the
 * manager for both roles by UUID. Sounds, particles and action-bar text are checked in the text
 * that output captures. Each test starts with Bob at z 0.5 and Ann at z 2.5, with a stone wall
 * behind her at z 3.
 */
package com.dalnera.kabedon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dalnera.kabedon.client.KabedonClientHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;

class KabedonServerTest extends GameTest {
    /**
     * The manager is one shared instance, keyed by m_20148_ UUIDs rather than the client's entity
     * ids.
     */
    private final KabedonManager manager = KabedonManager.getInstance();

    private boolean pinned(LivingEntity actor, LivingEntity target) {
        return manager.isActorActive(actor.m_20148_()) && manager.isTargetActive(target.m_20148_());
    }

    @Test
    void rightClickPinsTheTargetToTheWall() {
        String shown = output(() -> assertEquals(InteractionResult.SUCCESS, mc.use(bob, ann)));

        assertTrue(pinned(bob, ann));
        assertEquals(2.5, ann.m_20189_());
        // Ann stays against the wall at z 2.5, and Bob is drawn to 0.85 in front of her: 2.5 -
        // 0.85 = 1.65.
        assertEquals(2.5 - 0.85, bob.m_20189_(), 1e-9);
        assertEquals(0.0f, bob.yRot);
        // The pair face each other along z: yaw 0 for Bob and 180 for Ann.
        assertEquals(180.0f, ann.yRot);
        for (LivingEntity entity : new LivingEntity[] {bob, ann}) {
            assertTrue(entity.effects.containsKey(MobEffects.f_19597_) && entity.effects.containsKey(MobEffects.f_19603_));
        }
        assertTrue(shown.contains("sound minecraft:entity.zombie.attack_wooden_door") && shown.contains("sound minecraft:block.wood.place"));
        assertTrue(shown.contains("action bar Bob: §d❤ Kabedon!") && shown.contains("action bar Ann: §d❤ Duvara yaslandın!"));
        assertTrue(KabedonClientHandler.isActor(bob.m_19879_()) && KabedonClientHandler.isTarget(ann.m_19879_()));
    }

    @Test
    void aPinnedMobStopsWalkingAndForgetsItsTarget() {
        Mob mob = new Mob(level, "Zed", 0.5, 64, 2.5);
        mob.m_21573_().path = new BlockPos(9, 64, 9);
        mob.m_6710_(bob);

        assertEquals(InteractionResult.SUCCESS, mc.use(bob, mob));
        // Pinning a mob clears both its path and its attack target.
        assertNull(mob.m_21573_().path);
        assertNull(mob.target);
    }

    @Test
    void noWallBehindRefusesWithAMessage() {
        // Grass in both wall blocks counts as no solid wall behind Ann.
        wall(BlockState.GRASS);
        String shown = output(() -> assertEquals(InteractionResult.PASS, mc.use(bob, ann)));

        assertTrue(shown.contains("action bar Bob: §cArkasında sağlam bir duvar yok!"));
        assertFalse(pinned(bob, ann));
    }

    /**
     * A refusal for these causes returns PASS with no action-bar text at all, unlike the missing
     * wall, which sends a message.
     */
    private void assertRefused(ServerPlayer actor, LivingEntity target) {
        String shown = output(() -> assertEquals(InteractionResult.PASS, mc.use(actor, target)));
        assertFalse(shown.contains("action bar"), shown);
        assertFalse(pinned(actor, target));
    }

    @Test
    void refusesTheDeadTheBusyTheFarAndOtherItems() {
        ann.alive = false;
        assertRefused(bob, ann);
        ann.alive = true;
        bob.alive = false;
        assertRefused(bob, ann);
        bob.alive = true;

        // With Bob at z -0.4 he is 2.9 blocks from Ann, which is already too far to start.
        bob.m_6021_(0.5, 64, 2.5 - 2.9);
        assertRefused(bob, ann);
        bob.m_6021_(0.5, 64, 0.5);

        bob.mainHand = new ItemStack(new Item("stick"));
        assertRefused(bob, ann);
        // A stick is refused, but a rose bush works, as the empty hand did in the first test.
        bob.mainHand = new ItemStack(Items.f_42208_);
        assertEquals(InteractionResult.SUCCESS, mc.use(bob, ann));

        ServerPlayer cid = player(level, "Cid", 0.5, 1.5);
        // While Bob and Ann are paired, Cid can take neither of them, and neither of them can
        // start a pair with Cid.
        assertRefused(cid, ann);
        assertRefused(cid, bob);
        assertRefused(ann, cid);
        assertRefused(bob, cid);
    }

    @Test
    void eachTickHoldsThePairRenewsEffectsAndShowsHeartsAndRoses() {
        bob.mainHand = new ItemStack(Items.f_41940_);
        mc.use(bob, ann);
        Object slowness = ann.effects.get(MobEffects.f_19597_);

        String shown = output(() -> ticks(12));
        // With -1 as the limit, trailing pieces are kept, so pieces minus one is the count. Twelve
        // ticks give two heart lines and one happy-villager line.
        assertEquals(2, shown.split("particle minecraft:heart x1", -1).length - 1);
        assertEquals(1, shown.split("particle minecraft:happy_villager x2", -1).length - 1);

        ann.m_6021_(1.5, 64, 2.5);
        ticks(8);
        // Eight ticks after Ann is moved to x 1.5, she is back at x 0.5, and her slowness is a new
        // instance, so the effect was renewed.
        assertEquals(0.5, ann.m_20185_());
        assertNotSame(slowness, ann.effects.get(MobEffects.f_19597_));

        // After 12 + 8 + 279 = 299 ticks the pair still holds, and the 300th tick ends it.
        ticks(300 - 20 - 1);
        assertTrue(pinned(bob, ann));
        ticks(1);
        assertFalse(pinned(bob, ann));
    }

    /**
     * The pair is checked again only after one more tick, so each cause is tested as an end found
     * on the tick.
     */
    private void assertEndsOnTick(Runnable cause) {
        assertEquals(InteractionResult.SUCCESS, mc.use(bob, ann));
        cause.run();
        ticks(1);
        assertFalse(pinned(bob, ann));
    }

    @Test
    void endsOnSneakDistanceOrAParticipantGoneOrDead() {
        assertEndsOnTick(() -> bob.sneaking = true);
        bob.sneaking = false;
        // Bob at z -0.6 is 3.1 blocks from Ann, which ends the pair on the next tick.
        assertEndsOnTick(() -> bob.m_6021_(0.5, 64, 2.5 - 3.1));
        bob.m_6021_(0.5, 64, 0.5);
        assertEndsOnTick(() -> ann.alive = false);
        ann.alive = true;
        assertEndsOnTick(() -> ann.remove());
    }

    @Test
    void endsWhenEitherIsHurtOrLogsOut() {
        // These end the pair at once, with no tick in between.
        for (Runnable end : new Runnable[] {bob::hurt, ann::hurt, () -> mc.logout(ann)}) {
            assertEquals(InteractionResult.SUCCESS, mc.use(bob, ann));
            end.run();
            assertFalse(pinned(bob, ann));
        }
        // Ann was removed by her logout, so Dee takes her place in front of the wall.
        ServerPlayer dee = player(level, "Dee", 0.5, 2.5);
        assertEquals(InteractionResult.SUCCESS, mc.use(bob, dee));
        mc.logout(bob);
        assertFalse(pinned(bob, dee));
    }

    @Test
    void stoppingClearsBothIndexesAndEffectsTellsTheActorAndSyncs() {
        mc.use(bob, ann);
        KabedonSession session = manager.getSessionByActor(bob.m_20148_());

        String shown = output(() -> manager.stopKabedon(session, mc.server));
        assertFalse(manager.isActorActive(bob.m_20148_()) || manager.isTargetActive(ann.m_20148_()));
        assertTrue(bob.effects.isEmpty() && ann.effects.isEmpty());
        assertTrue(shown.contains("action bar Bob: §7Kabedon sona erdi."));
        assertFalse(KabedonClientHandler.isActor(bob.m_19879_()) || KabedonClientHandler.isTarget(ann.m_19879_()));

        // Stopping the same session a second time does not throw, and Bob stays inactive.
        manager.stopKabedon(session, mc.server);
        assertFalse(manager.isActorActive(bob.m_20148_()));
    }
}
