// Stand-in for Forge's registry: its entries by name.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
}
