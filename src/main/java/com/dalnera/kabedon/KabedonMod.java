package com.dalnera.kabedon;

import com.dalnera.kabedon.client.KabedonClientEvents;
import com.dalnera.kabedon.network.KabedonNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * The mod's start: registers the sounds and, in common setup, the network channel's packet; the
 * server handlers go on the game's bus, and the client handlers too on the client only.
 */
@Mod("kabedon")
public class KabedonMod {

    /**
     * Sounds are registered on the mod bus here, so they resolve only once the registry event has
     * fired.
     */
    public KabedonMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        KabedonSounds.register(modEventBus);
        modEventBus.register(this);

        MinecraftForge.EVENT_BUS.register(new KabedonServerEvents());
        // The inner supplier keeps the client handler class from loading on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> MinecraftForge.EVENT_BUS.register(new KabedonClientEvents()));
    }

    /**
     * The channel's packet is registered in common setup, which runs on both sides.
     */
    @SubscribeEvent
    public void onCommonSetup(FMLCommonSetupEvent event) {
        KabedonNetwork.register();
    }
}
