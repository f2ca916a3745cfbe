/*
 * Keeps an InfinitySlot food item in the hand after it is eaten. When a player consumes an item
 * whose colour-stripped display name is InfinitySlot, the count in its first lore line is lowered
 * by one. One tick later a single copy carrying that count is put back into the hand that held the
 * eaten item.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerEat implements Listener {
    Main main;
    Main plugin;

    /**
     * Registering here means constructing the object is enough to receive events; plugin is the
     * Main used both for registration and for the delayed task below.
     */
    public PlayerEat(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerEat(PlayerItemConsumeEvent e) {
        /*
        This Method is used to decrement the amount of the Item
         */
        Player p = e.getPlayer();
        // The first lore line, with colour codes stripped, must hold the stored count as a decimal
        // integer, or parseInt throws.
        if (e.getItem().hasItemMeta() && "InfinitySlot".equals(ChatColor.stripColor(e.getItem().getItemMeta().getDisplayName()))) {
            List<String> lore = e.getItem().getItemMeta().getLore();
            int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
            // A count of 1 schedules nothing, so the last use is consumed normally.
            if (amount > 1) {
                // x is one item of the same type and damage value, given the eaten item's meta
                // with the lowered count: lore 5 yields a copy showing 4.
                ItemStack x = new ItemStack(e.getItem().getType(), 1, e.getItem().getDurability());
                ItemMeta meta = e.getItem().getItemMeta();
                lore.set(0, Utils.chat("&b" + Integer.toString(amount - 1)));
                meta.setLore(lore);
                x.setItemMeta(meta);
                // The hand is found by comparing it with the event's item, main hand first; the
                // one-tick delay lets the consumption finish before x replaces what is left.
                if (p.getInventory().getItemInMainHand() != null && e.getPlayer().getInventory().getItemInMainHand().equals(e.getItem())) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            p.getInventory().setItemInMainHand(x);
                        }
                    }, 1);
                } else if (p.getInventory().getItemInOffHand() != null && p.getInventory().getItemInOffHand().equals(e.getItem())) {
                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                        @Override
                        public void run() {
                            p.getInventory().setItemInOffHand(x);
                        }
                    }, 1);
                }
            }
        }
    }
}
