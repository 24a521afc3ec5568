// Stand-in for Forge's RenderPlayerEvent.
package net.minecraftforge.client.event;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class RenderPlayerEvent extends Event {
    private final Player player;
    private final PlayerRenderer renderer;

    RenderPlayerEvent(Player player, PlayerRenderer renderer) {
        this.player = player;
        this.renderer = renderer;
    }

    public Player getEntity() { return player; }

    public PlayerRenderer getRenderer() { return renderer; }

    public static class Pre extends RenderPlayerEvent {
        public Pre(Player player, PlayerRenderer renderer) { super(player, renderer); }
    }
}
