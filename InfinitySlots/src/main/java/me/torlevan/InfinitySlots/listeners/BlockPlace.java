/*
 * Makes placing a block from an InfinitySlot marker use up one unit of its lore count rather than
 * the stack. When the count is above 1, the handler lowers it and writes the changed stack back
 * into the hand it was placed from. At 1 it does nothing.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BlockPlace implements Listener {

    Main main;
    Main plugin;

    public BlockPlace(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent e) {
        if (e.getItemInHand().hasItemMeta()) {
            ItemStack x = e.getItemInHand();
            ItemMeta meta = x.getItemMeta();
            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                List<String> lore = meta.getLore();
                int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                if (amount > 1) {
                    --amount;
                    lore.set(0, Utils.chat("&b" + Integer.toString(amount)));
                    meta.setLore(lore);
                    x.setItemMeta(meta);
                    // The main hand is tried first, and the flag stops the off hand from also
                    // being overwritten when both hands hold an equal stack.
                    boolean check = false;
                    if (e.getPlayer().getInventory().getItemInMainHand() != null && e.getPlayer().getInventory().getItemInMainHand().equals(e.getItemInHand())) {
                        e.getPlayer().getInventory().setItemInMainHand(x);
                        check = true;
                    }
                    if (!check && e.getPlayer().getInventory().getItemInOffHand() != null && e.getPlayer().getInventory().getItemInOffHand().equals(e.getItemInHand())) {
                        e.getPlayer().getInventory().setItemInOffHand(x);
                    }
                }
            }
        }
    }
}
