// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
    /** The live stack in the slot, or null for an empty slot. */
    ItemStack getItem(int index);

    void setItem(int index, ItemStack item);

    /** Tops up similar stacks to their max stack size, then fills empty slots; returns what did not fit. */
    HashMap<Integer, ItemStack> addItem(ItemStack... items);

    int firstEmpty();
}
