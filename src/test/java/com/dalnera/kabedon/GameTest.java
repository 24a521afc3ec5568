package com.dalnera.kabedon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.javafmlmod.ModLoader;

/**
 * The mod started once by the stand-in's loader, and a new world for each test: Bob, the local
 * player, stands two blocks in front of Ann, who has a stone wall at her back.
 */
abstract class GameTest {
    static {
        // Loads the mod once, when this class is first used; a static initializer cannot throw a
        // checked exception, so the failure is wrapped.
        try {
            ModLoader.load(KabedonMod.class);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Fields start in this order: the new world first, then its first level, then Bob, who joins
     * first and so becomes the client's player.
     */
    final Minecraft mc = Minecraft.newWorld();
    final ServerLevel level = mc.server.levels.get(0);
    final ServerPlayer bob = player(level, "Bob", 0.5, 0.5);
    final ServerPlayer ann = player(level, "Ann", 0.5, 2.5);

    GameTest() {
        wall(BlockState.STONE);
    }

    /**
     * The wall is two blocks high at z 3, just behind Ann at z 2.5.
     */
    final void wall(BlockState state) {
        level.setBlock(new BlockPos(0, 64, 3), state);
        level.setBlock(new BlockPos(0, 65, 3), state);
    }

    final ServerPlayer player(ServerLevel in, String name, double x, double z) {
        ServerPlayer player = new ServerPlayer(in, name, x, 64, z);
        mc.join(player);
        return player;
    }

    final void ticks(int count) {
        for (int i = 0; i < count; i++) {
            mc.tick();
        }
    }

    /** What the game shows or plays while the action runs. */
    static String output(Runnable action) {
        // System.out is put back in finally, so a failing assertion inside the action still
        // restores the console.
        PrintStream console = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return shown.toString(StandardCharsets.UTF_8);
    }
}
