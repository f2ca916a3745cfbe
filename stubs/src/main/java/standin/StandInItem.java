// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

/** An item lying on the ground, holding its live stack. */
public class StandInItem extends StandInEntity implements Item {
    private final ItemStack itemStack;

    public StandInItem(ItemStack itemStack) {
        super(EntityType.DROPPED_ITEM);
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() {
        return itemStack;
    }
}
