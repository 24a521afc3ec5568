// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12599_ = new SoundEvent(new ResourceLocation("minecraft", "entity.zombie.attack_wooden_door"));
    public static final SoundEvent f_12635_ = new SoundEvent(new ResourceLocation("minecraft", "block.wood.place"));
}
