/*
 * Pairs an item stack with a slot number. BowFire treats 37 as the main hand, 38 as the off hand
 * and values below 36 as inventory slots.
 */
package me.torlevan.InfinitySlots;

import org.bukkit.inventory.ItemStack;

public class SlotMemory {
    ItemStack item;
    int slot;

    public SlotMemory(ItemStack item, int slot) {
        this.item = item;
        this.slot = slot;
    }

    public void setSlot(int newslot) {
        this.slot = newslot;
    }

    public int getSlot() {
        return this.slot;
    }

    public void setItem(ItemStack newitem) {
        this.item = newitem;
    }

    public ItemStack getItem() {
        return this.item;
    }
}
