// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import org.bukkit.inventory.CraftingInventory;
import org.bukkit.inventory.ItemStack;

/** A crafting grid of the given size (4 or 9 slots) and its result. */
public class StandInCraftingInventory extends StandInInventory implements CraftingInventory {
    private ItemStack result;

    public StandInCraftingInventory(int size) {
        super(size);
    }

    @Override
    public ItemStack[] getMatrix() {
        return slots.clone();
    }

    @Override
    public ItemStack getResult() {
        return result;
    }

    @Override
    public void setResult(ItemStack newResult) {
        result = newResult;
    }
}
