// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event {
    private final ItemStack itemInHand;
    private final Player player;

    public BlockPlaceEvent(ItemStack itemInHand, Player thePlayer) {
        this.itemInHand = itemInHand;
        this.player = thePlayer;
    }

    public ItemStack getItemInHand() {
        return itemInHand;
    }

    public Player getPlayer() {
        return player;
    }
}
