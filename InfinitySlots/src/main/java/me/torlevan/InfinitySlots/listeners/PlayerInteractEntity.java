package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Keeps the count stored in the first lore line of an "InfinitySlot" item in step when the player
 * right-clicks a mob with it and the server uses the item up (feeding, breeding, a name tag, a dye).
 */
public class PlayerInteractEntity implements Listener {
    Main main;
    Main plugin;

    public PlayerInteractEntity(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @EventHandler
    public void onPlayerInteractEntity(PlayerInteractEntityEvent e) {
        Player p = e.getPlayer();
        boolean offhand = e.getHand().equals(EquipmentSlot.OFF_HAND);
        ItemStack x = offhand ? p.getInventory().getItemInOffHand() : p.getInventory().getItemInMainHand();
        if (x != null && x.hasItemMeta() && "InfinitySlot".equals(ChatColor.stripColor(x.getItemMeta().getDisplayName()))) {
            ItemMeta meta = x.getItemMeta();
            List<String> lore = meta.getLore();
            int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
            // At a count of 1 nothing is put back, so the last item is used up normally.
            if (amount > 1) {
                ItemStack z = x.clone();
                lore.set(0, Utils.chat("&b" + Integer.toString(amount - 1)));
                meta.setLore(lore);
                z.setItemMeta(meta);
                // One tick later the server has used the item up or not; only an emptied hand
                // gets the lowered count back.
                Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                    @Override
                    public void run() {
                        if (offhand && p.getInventory().getItemInOffHand().getType() == Material.AIR) {
                            p.getInventory().setItemInOffHand(z);
                        } else if (!offhand && p.getInventory().getItemInMainHand().getType() == Material.AIR) {
                            p.getInventory().setItemInMainHand(z);
                        }
                    }
                }, 1);
            }
        }
    }
}
