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
        ItemStack[] items;
        for (int length = (items = e.getInventory().getMatrix()).length, i = 0; i < length; ++i) {
            if (items[i] != null && items[i].hasItemMeta() && "InfinitySlot".equals(ChatColor.stripColor(items[i].getItemMeta().getDisplayName()))) {
                e.getInventory().setResult(new ItemStack(Material.AIR));
            }
        }
    }
}
