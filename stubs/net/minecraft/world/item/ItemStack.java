// Stand-in for Minecraft's ItemStack: one item, or none.
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(null);

    /**
     * Only a null item counts as empty here; Minecraft also counts air and a zero count.
     */
    public boolean m_41619_() { return item == null; }

    public boolean m_150930_(Item other) { return item == other; }
}
