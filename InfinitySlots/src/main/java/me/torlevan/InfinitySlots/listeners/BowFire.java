/*
 * Restores the projectile stack recorded in the plugin's bowmap when a player shoots a bow.
 * Without the Infinity enchantment, the stored marker's lore count drops by one before it is
 * written back; with Infinity it goes back unchanged. The stored slot decides the target: 37 is
 * the main hand, 38 the off hand, and a value below 36 is that inventory slot. Any other value
 * writes nothing. The entry is removed in each branch that reaches the restore step.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class BowFire implements Listener {
    Main main;
    Main plugin;

    public BowFire(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onBowFire(EntityShootBowEvent e) {
        if (e.getEntity().getType() == EntityType.PLAYER) {
            Player p = (Player)e.getEntity();
            // Players with no bowmap entry are ignored entirely.
            if (this.main.bowmap.containsKey(p.getUniqueId()) && !e.getBow().containsEnchantment(Enchantment.ARROW_INFINITE)) {
                ItemStack projectile = this.main.bowmap.get(p.getUniqueId()).getItem();
                ItemMeta meta = projectile.getItemMeta();
                List<String> lore = meta.getLore();
                int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                // At a count of 1 nothing is changed and the entry stays in bowmap.
                if (amount > 1) {
                    --amount;
                    lore.set(0, Utils.chat("&b" + Integer.toString(amount)));
                    meta.setLore(lore);
                    projectile.setItemMeta(meta);
                    // Slots 37 and 38 are the hand codes stored with the item; any value from 36
                    // upward other than those leaves the inventory unchanged.
                    if (this.main.bowmap.get(p.getUniqueId()).getSlot() == 37) {
                        p.getInventory().setItemInMainHand(projectile);
                    } else if (this.main.bowmap.get(p.getUniqueId()).getSlot() == 38) {
                        p.getInventory().setItemInOffHand(projectile);
                    }
                    else if (this.main.bowmap.get(p.getUniqueId()).getSlot() < 36) {
                        p.getInventory().setItem(this.main.bowmap.get(p.getUniqueId()).getSlot(), projectile);
                    }
                    this.main.bowmap.remove(p.getUniqueId());
                }

            } else if (this.main.bowmap.containsKey(p.getUniqueId()) && e.getBow().containsEnchantment(Enchantment.ARROW_INFINITE)) {
                ItemStack projectile = this.main.bowmap.get(p.getUniqueId()).getItem();
                if (this.main.bowmap.get(p.getUniqueId()).getSlot() == 37) {
                    p.getInventory().setItemInMainHand(projectile);
                } else if (this.main.bowmap.get(p.getUniqueId()).getSlot() == 38) {
                    p.getInventory().setItemInOffHand(projectile);
                } else if (this.main.bowmap.get(p.getUniqueId()).getSlot() < 36) {
                    p.getInventory().setItem(this.main.bowmap.get(p.getUniqueId()).getSlot(), projectile);
                }
                this.main.bowmap.remove(p.getUniqueId());
            }
        }

    }
}
