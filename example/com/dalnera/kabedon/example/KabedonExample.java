/*
 * Runs the mod from a text script. It loads KabedonMod once, then reads standard input a line at a
 * time and skips blank lines and lines starting with #. Each remaining line is echoed as "> line",
 * split into words and handed to play, which acts on the first level of the current Minecraft
 * instance. Entities are found by name through get. A RuntimeException from any line is printed as
 * "error: message" and the loop moves on, so one bad line does not end the script.
 */
package com.dalnera.kabedon.example;

import com.dalnera.kabedon.KabedonMod;
import com.dalnera.kabedon.client.KabedonClientHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.player.Input;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.javafmlmod.ModLoader;

/**
 * Plays the game's part: starts the mod, then reads one action a line from standard input, plays
 * it as the game would and prints what happens.
 */
public class KabedonExample {
    public static void main(String[] args) throws Exception {
        // Loading must come before any command, so the mod's handlers and network packet are in
        // place when the commands below post their events.
        ModLoader.load(KabedonMod.class);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // The loop ends when readLine returns null at the end of input.
        for (String line; (line = in.readLine()) != null; ) {
            // The check runs on the untrimmed line, so "  # note" is not skipped; it becomes the
            // unknown command "#".
            if (line.isBlank() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            try {
                // Splitting the trimmed line on runs of whitespace turns "  tick   5 " into
                // ["tick", "5"]. A missing word throws ArrayIndexOutOfBoundsException, which is
                // reported like any other error.
                play(line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    private static void play(String[] a) {
        // All commands use level 0, so entities placed in any other level cannot be reached by
        // name.
        Minecraft mc = Minecraft.m_91087_();
        ServerLevel level = mc.server.levels.get(0);
        switch (a[0]) {
            // Any block word other than "stone" places grass; "block 0 64 3 dirt" puts grass at 0
            // 64 3 instead of failing.
            case "block" -> level.setBlock(new BlockPos(i(a[1]), i(a[2]), i(a[3])), a[4].equals("stone") ? BlockState.STONE : BlockState.GRASS);
            case "player" -> mc.join(new ServerPlayer(level, a[1], d(a[2]), d(a[3]), d(a[4])));
            case "mob" -> new Mob(level, a[1], d(a[2]), d(a[3]), d(a[4]));
            // The cast throws ClassCastException when the named entity is not living; that error
            // is printed and the line is dropped.
            case "hold" -> ((LivingEntity) get(a[1])).mainHand = switch (a[2]) {
                case "poppy" -> new ItemStack(Items.f_41940_);
                case "rose_bush" -> new ItemStack(Items.f_42208_);
                case "red_tulip" -> new ItemStack(Items.f_41944_);
                // A fresh item named stick serves as a held item that is not a flower.
                case "stick" -> new ItemStack(new Item("stick"));
                case "empty" -> ItemStack.EMPTY;
                default -> throw new IllegalArgumentException("unknown item " + a[2]);
            };
            // The actor must be a ServerPlayer or the cast fails. The printed result is whatever
            // the interact event left, such as SUCCESS or PASS.
            case "use" -> System.out.println("interaction: " + mc.use((ServerPlayer) get(a[1]), get(a[2])));
            // Any word other than "on" turns sneaking off.
            case "sneak" -> get(a[1]).sneaking = a[2].equals("on");
            case "move" -> get(a[1]).m_6021_(d(a[2]), d(a[3]), d(a[4]));
            case "hurt" -> ((LivingEntity) get(a[1])).hurt();
            // This only clears the alive flag, so the entity stays in the level and can still be
            // named and listed.
            case "kill" -> get(a[1]).alive = false;
            case "logout" -> mc.logout((ServerPlayer) get(a[1]));
            case "tick" -> {
                // A count of 0 or below runs no ticks.
                for (int n = i(a[1]); n > 0; n--) mc.tick();
            }
            case "render" -> {
                HumanoidModel<?> model = mc.render((Player) get(a[1]));
                System.out.println("arms: left " + model.f_102815_ + ", right " + model.f_102816_);
            }
            case "keys" -> {
                Input input = mc.pressKeys((Player) get(a[1]));
                System.out.printf("input: forward %.1f left %.1f up %s down %s left %s right %s jump %s sneak %s%n",
                        input.f_108567_, input.f_108566_, input.f_108568_, input.f_108569_, input.f_108570_, input.f_108571_, input.f_108572_, input.f_108573_);
            }
            case "status" -> {
                for (Entity e : level.entities.values()) {
                    // Entities that are not living print an empty effect list.
                    String effects = e instanceof LivingEntity living ? living.effects.keySet().stream().map(MobEffect::name).toList().toString() : "[]";
                    System.out.printf("%s at %.2f %.2f %.2f yaw %.1f effects %s%n", e.name, e.m_20185_(), e.m_20186_(), e.m_20189_(), e.yRot, effects);
                }
                // The client session keys are network entity ids, not the UUIDs used on the
                // server.
                System.out.println("camera " + mc.f_91066_.m_92176_() + ", client sessions (actor ids) " + KabedonClientHandler.getAllActorSessions().keySet());
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    /**
     * When several entities share a name, the first one in the level's map order wins. An unknown
     * name throws, and main prints that error.
     */
    private static Entity get(String name) {
        return Minecraft.m_91087_().server.levels.get(0).entities.values().stream().filter(e -> e.name.equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("unknown name " + name));
    }

    private static int i(String s) { return Integer.parseInt(s); }

    private static double d(String s) { return Double.parseDouble(s); }
}
