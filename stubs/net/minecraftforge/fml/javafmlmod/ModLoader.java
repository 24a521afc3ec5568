// Stand-in for Forge's mod loading: constructs the @Mod class on its own mod bus, then posts the registry and common-setup events.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    public static void load(Class<?> modClass) throws ReflectiveOperationException {
        IEventBus modEventBus = new IEventBus();
        FMLJavaModLoadingContext.current = new FMLJavaModLoadingContext(modEventBus);
        modClass.getConstructor().newInstance();
        modEventBus.post(new RegisterEvent());
        modEventBus.post(new FMLCommonSetupEvent());
        System.out.println("loaded mod " + modClass.getAnnotation(Mod.class).value());
    }
}
