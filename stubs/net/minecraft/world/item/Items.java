// Stand-in for Minecraft's Items: the flowers the mod names.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41940_ = new Item("poppy");
    public static final Item f_41944_ = new Item("red_tulip");
    public static final Item f_42208_ = new Item("rose_bush");
}
