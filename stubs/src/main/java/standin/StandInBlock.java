// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/** A block with its type and what it drops when broken. */
public class StandInBlock implements Block {
    private final Material type;
    private final Collection<ItemStack> drops;

    public StandInBlock(Material type, Collection<ItemStack> drops) {
        this.type = type;
        this.drops = drops;
    }

    @Override
    public Material getType() {
        return type;
    }

    @Override
    /** A fresh copy, as the server gives. */
    public Collection<ItemStack> getDrops() {
        return new ArrayList<>(drops);
    }
}
