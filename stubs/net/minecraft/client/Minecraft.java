// Stand-in for Minecraft's client, playing single-player with its integrated server: the game's side of each action posts the event the game posts.
package net.minecraft.client;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.Input;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

public class Minecraft {
    private static Minecraft instance = new Minecraft();
    public final Options f_91066_ = new Options();
    public ClientLevel f_91073_;
    public Player f_91074_;
    public final MinecraftServer server = new MinecraftServer();
    private final PlayerRenderer playerRenderer = new PlayerRenderer();

    public static Minecraft m_91087_() { return instance; }

    public static Minecraft newWorld() { return instance = new Minecraft(); }

    public void join(ServerPlayer player) {
        if (f_91074_ == null) {
            f_91074_ = player;
            f_91073_ = new ClientLevel(player.m_9236_());
        }
    }

    public void logout(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.remove();
    }

    public InteractionResult use(ServerPlayer player, Entity target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(player, target);
        // When no handler cancels, this returns PASS at once; the game would go on to the entity's
        // own interaction.
        return MinecraftForge.EVENT_BUS.post(event) ? event.getCancellationResult() : InteractionResult.PASS;
    }

    public void tick() {
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(phase, server));
        }
        for (TickEvent.Phase phase : TickEvent.Phase.values()) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(phase));
        }
    }

    public HumanoidModel<?> render(Player player) {
        HumanoidModel<?> model = playerRenderer.m_7200_();
        model.f_102815_ = HumanoidModel.ArmPose.EMPTY;
        model.f_102816_ = HumanoidModel.ArmPose.EMPTY;
        MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, playerRenderer));
        return model;
    }

    public Input pressKeys(Player player) {
        Input input = new Input();
        // The keys pressed here are fixed: forward, up, left, jump and sneak, with both impulses
        // at 1.
        input.f_108568_ = input.f_108570_ = input.f_108572_ = input.f_108573_ = true;
        input.f_108567_ = input.f_108566_ = 1.0f;
        MinecraftForge.EVENT_BUS.post(new MovementInputUpdateEvent(player, input));
        return input;
    }
}
