// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** Storage slots 0 to 35, the held hotbar slot 0 being the main hand, and the off hand. */
public class StandInPlayerInventory extends StandInInventory implements PlayerInventory {
    private static final int HELD_SLOT = 0;
    private ItemStack offHand;

    public StandInPlayerInventory() {
        super(36);
    }

    @Override
    public ItemStack getItemInMainHand() {
        return orAir(getItem(HELD_SLOT));
    }

    @Override
    public void setItemInMainHand(ItemStack item) {
        setItem(HELD_SLOT, item);
    }

    @Override
    public ItemStack getItemInOffHand() {
        return orAir(offHand);
    }

    @Override
    public void setItemInOffHand(ItemStack item) {
        offHand = item == null || item.getType() == Material.AIR ? null : item;
    }

    private static ItemStack orAir(ItemStack item) {
        return item == null ? new ItemStack(Material.AIR, 0) : item;
    }
}
