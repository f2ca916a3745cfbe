/*
 * Stops InfinitySlot markers from being used in crafting. If any item in the crafting grid is a
 * marker, the previewed result is replaced with air, so the recipe yields nothing.
 */
package me.torlevan.InfinitySlots.listeners;

import me.torlevan.InfinitySlots.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;

public class ItemCraft implements Listener {

    Main main;
    Main plugin;

    public ItemCraft(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onItemCraft(PrepareItemCraftEvent e) {
        // Null entries are empty grid cells; one marker anywhere in the grid is enough to clear
        // the result.
        for (ItemStack item : e.getInventory().getMatrix()) {
            if (item != null && item.hasItemMeta() && "InfinitySlot".equals(ChatColor.stripColor(item.getItemMeta().getDisplayName()))) {
                e.getInventory().setResult(new ItemStack(Material.AIR));
            }
        }
    }
}
