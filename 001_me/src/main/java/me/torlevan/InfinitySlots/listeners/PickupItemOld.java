/*
 * Counts pickups into InfinitySlot marker items like the newer listener, but through
 * PlayerPickupItemEvent for servers whose minor version is below 13. Matching also requires equal
 * durability, which on these versions separates variants that share a material, so each variant
 * gets its own marker. The search order is the same: off hand, main hand, storage slots 0 to 35,
 * then a new marker if a slot is free. Each path that absorbs the item cancels the event and
 * removes the ground item.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.ArrayList;
import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PickupItemOld implements Listener {

    Main main;
    Main plugin;

    public PickupItemOld(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onItemPickup(PlayerPickupItemEvent e) {
        // The toggle check runs before any item check, so opted-out players get vanilla pickup for
        // every item.
        if (!this.main.togglelist.isEmpty() && this.main.togglelist.contains(e.getPlayer().getUniqueId())) {
            return;
        }
        // Only unmodified stackable items are counted; marker items carry meta and so are never
        // merged into another marker.
        if (!e.getItem().getItemStack().hasItemMeta() && e.getItem().getItemStack().getMaxStackSize() > 1) {
            Player p = e.getPlayer();
            ItemStack x = e.getItem().getItemStack();
            if (p.getInventory().getItemInOffHand() != null) {
                ItemStack y = p.getInventory().getItemInOffHand();
                // Material and durability must both match, so a marker for one wool colour does
                // not absorb wool of another colour.
                if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
                    ItemMeta meta = y.getItemMeta();
                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                        List<String> lore = meta.getLore();
                        int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                        int add = x.getAmount();
                        count += add;
                        lore.set(0, Utils.chat("&b" + Integer.toString(count)));
                        meta.setLore(lore);
                        y.setItemMeta(meta);
                        e.setCancelled(true);
                        e.getItem().remove();
                        return;
                    }
                }
            }
            if (p.getInventory().getItemInMainHand() != null) {
                ItemStack y = p.getInventory().getItemInMainHand();
                if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
                    ItemMeta meta = y.getItemMeta();
                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                        List<String> lore = meta.getLore();
                        int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                        int add = x.getAmount();
                        count += add;
                        lore.set(0, Utils.chat("&b" + Integer.toString(count)));
                        meta.setLore(lore);
                        y.setItemMeta(meta);
                        e.setCancelled(true);
                        e.getItem().remove();
                        return;
                    }
                }

            }
            // Stays false when no storage slot absorbed the pickup, which lets the block below
            // create a new marker.
            boolean ch = false;
            for (int i = 0; i < 36; i++) {
                if (p.getInventory().getItem(i) != null) {
                    ItemStack y = p.getInventory().getItem(i);
                    if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
                        ItemMeta meta = y.getItemMeta();
                        // Fine-level logging of the two compared materials; it appears only when
                        // the logger is set to that level.
                        Bukkit.getLogger().fine("y:" + y.getType().toString());
                        Bukkit.getLogger().fine("x:" + x.getType().toString());
                        if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                            List<String> lore = meta.getLore();
                            int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                            int add = x.getAmount();
                            count += add;
                            lore.set(0, Utils.chat("&b" + Integer.toString(count)));
                            meta.setLore(lore);
                            y.setItemMeta(meta);
                            e.setCancelled(true);
                            e.getItem().remove();
                            ch = true;
                            break;
                        }
                    }
                }
            }
            // With no free slot, the pickup is left to the server's normal handling.
            if (!ch && p.getInventory().firstEmpty() != -1) {
                // The three-argument constructor copies the picked-up item's durability into the
                // new one-item marker, so later pickups of that variant match it.
                ItemStack newstack = new ItemStack(e.getItem().getItemStack().getType(), 1, e.getItem().getItemStack().getDurability());
                ItemMeta newmeta = newstack.getItemMeta();
                newmeta.setDisplayName(Utils.chat("Infinity&9Slot"));
                List<String> newlore = new ArrayList<>();
                int count = x.getAmount();
                newlore.add(Utils.chat("&b" + Integer.toString(count)));
                newmeta.setLore(newlore);
                newstack.setItemMeta(newmeta);
                p.getInventory().addItem(newstack);
                e.setCancelled(true);
                e.getItem().remove();
            }
        }
    }
}
