// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** A row of slots holding live stacks; an empty slot holds null. */
public class StandInInventory implements Inventory {
    final ItemStack[] slots;

    public StandInInventory(int size) {
        slots = new ItemStack[size];
    }

    @Override
    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        // Stores the given stack itself, so later changes to it show in the slot, unlike Bukkit,
        // which stores a copy.
        slots[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int n = 0; n < items.length; n++) {
            ItemStack item = items[n].clone();
            int max = item.getMaxStackSize();
            for (int i = 0; i < slots.length && item.getAmount() > 0; i++) {
                if (slots[i] != null && slots[i].isSimilar(item) && slots[i].getAmount() < max) {
                    int moved = Math.min(item.getAmount(), max - slots[i].getAmount());
                    slots[i].setAmount(slots[i].getAmount() + moved);
                    item.setAmount(item.getAmount() - moved);
                }
            }
            for (int i = 0; i < slots.length && item.getAmount() > 0; i++) {
                if (slots[i] == null) {
                    slots[i] = item.clone();
                    slots[i].setAmount(Math.min(item.getAmount(), max));
                    item.setAmount(item.getAmount() - slots[i].getAmount());
                }
            }
            if (item.getAmount() > 0) {
                leftover.put(n, item);
            }
        }
        return leftover;
    }
}
