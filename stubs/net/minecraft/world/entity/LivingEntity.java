// Stand-in for Minecraft's LivingEntity: effects by type and the main-hand stack; hurting it posts LivingHurtEvent.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    public final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    public ItemStack mainHand = ItemStack.EMPTY;

    public LivingEntity(Level level, String name, double x, double y, double z) { super(level, name, x, y, z); }

    /**
     * The instance is always stored, replacing any instance of the same effect, and the method
     * always returns true, whereas Minecraft can refuse an effect or merge it with the current
     * one.
     */
    public boolean m_7292_(MobEffectInstance effect) {
        effects.put(effect.effect(), effect);
        return true;
    }

    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }

    public ItemStack m_21205_() { return mainHand; }

    public void hurt() { MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this)); }
}
