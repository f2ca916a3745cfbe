/*
 * When the config option infinite_blocks_on_death is the string "true", pulls every InfinitySlot
 * marker out of a dead player's drops. The markers are stored in the plugin's deathmap under the
 * player's UUID, so they do not fall to the ground with the other drops.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import me.torlevan.InfinitySlots.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeath implements Listener {

    Main main;
    Main plugin;

    public PlayerDeath(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e) {
        if (this.plugin.getConfig().getString("infinite_blocks_on_death").equals("true")) {
            // Removing through the list iterator edits the drop list during the walk without a
            // ConcurrentModificationException.
            ListIterator<ItemStack> stacks = e.getDrops().listIterator();
            List<ItemStack> respawn = new ArrayList<>();
            while (stacks.hasNext()) {
                ItemStack x = stacks.next();
                if (x.hasItemMeta() && "InfinitySlot".equals(ChatColor.stripColor(x.getItemMeta().getDisplayName()))) {
                    stacks.remove();
                    respawn.add(x);
                }
            }
            // A player who dropped no markers gets no deathmap entry, so an earlier list stored
            // for that UUID is kept.
            if (!respawn.isEmpty()) {
                this.main.deathmap.put(e.getEntity().getUniqueId(), respawn);
                return;
            }
        }
    }
}
