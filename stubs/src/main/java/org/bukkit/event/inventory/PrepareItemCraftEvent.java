// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.CraftingInventory;

public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;

    public PrepareItemCraftEvent(CraftingInventory what) {
        this.inventory = what;
    }

    public CraftingInventory getInventory() {
        return inventory;
    }
}
