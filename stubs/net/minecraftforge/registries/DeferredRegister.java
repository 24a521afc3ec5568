// Stand-in for Forge's DeferredRegister: fills its registry and objects when the mod bus posts the registry event.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class DeferredRegister<B> {
    private final IForgeRegistry<B> registry;
    private final String modid;
    private final Map<RegistryObject<? extends B>, Supplier<? extends B>> entries = new LinkedHashMap<>();

    private DeferredRegister(IForgeRegistry<B> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        return new DeferredRegister<>(registry, modid);
    }

    public <I extends B> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        entries.put(object, supplier);
        return object;
    }

    public void register(IEventBus bus) { bus.register(this); }

    @SubscribeEvent
    @SuppressWarnings("unchecked")
    public void onRegister(RegisterEvent event) {
        // The entries are filled on every RegisterEvent because this event names no registry,
        // whereas Forge fills them only for the register's own registry.
        entries.forEach((object, supplier) -> {
            B value = supplier.get();
            registry.entries.put(object.id, value);
            ((RegistryObject<B>) object).value = value;
        });
    }
}
