/*
 * Declares two sound events, don and heartbeat, in the kabedon namespace through a Forge
 * DeferredRegister. Each event is created by a supplier only when registration runs, and register
 * must be handed an event bus for that to happen.
 */
package com.dalnera.kabedon;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class KabedonSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS =
            DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "kabedon");

    public static final RegistryObject<SoundEvent> KABEDON_DON = registerSoundEvent("don");
    public static final RegistryObject<SoundEvent> KABEDON_HEARTBEAT = registerSoundEvent("heartbeat");

    /**
     * Each name becomes both the registry entry name and the path of its ResourceLocation, so the
     * two always match.
     */
    private static RegistryObject<SoundEvent> registerSoundEvent(String name) {
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("kabedon", name)));
    }

    public static void register(IEventBus eventBus) {
        SOUND_EVENTS.register(eventBus);
    }
}
