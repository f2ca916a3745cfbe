package me.torlevan.InfinitySlots.listeners;

import java.security.SecureRandom;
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

/**
 * Merges plain, stackable pickups into "InfinitySlot" items, whose first lore line holds the
 * stored count. The order is offhand, then mainhand, then storage slots 0-35, and last a new
 * InfinitySlot if none took the items.
 */
public class PickupItemOld implements Listener {
	Main main;
	/**
	 * Both fields are the same type: the toggle list is read from main and the config from plugin.
	 */
	Main plugin;
	public PickupItemOld(Main main, Main plugin) {
		this.main = main;
		this.plugin = plugin;
		// Registers itself, so each extra instance would handle every pickup again.
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	// WHEN ITEM IS PICKED UP
	@EventHandler
	public void onItemPickup(PlayerPickupItemEvent e) {
		// Return if player is in togglelist
		if (!main.togglelist.isEmpty() && main.togglelist.contains(e.getPlayer().getUniqueId())) return;
		
		// Only plain items without meta data that can stack are handled
		if (e.getItem().getItemStack().hasItemMeta() || e.getItem().getItemStack().getMaxStackSize() <= 1) return;
		
		Player p = e.getPlayer();
		
		// X = picked up item stack
		ItemStack x = e.getItem().getItemStack();
		
		// Check for InfinitySlot in offhand
		if (p.getInventory().getItemInOffHand() != null) {
			
			// Y = infinityslot in offhand
			ItemStack y = p.getInventory().getItemInOffHand();
			if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
				ItemMeta meta = y.getItemMeta();
				// New slots are named "Infinity&9Slot", which reads "InfinitySlot" once the colour
				// code is stripped.
				if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) { // If the item in the offhand is an InfinitySlot (also checked for below for mainhand)
					List<String> lore = meta.getLore();
					// The count is stored with a colour prefix, so it is stripped before parsing;
					// a non-numeric first lore line throws NumberFormatException.
					int count = Integer.parseInt(ChatColor.stripColor(lore.get(0))); // get slot count
					int add = x.getAmount(); // stack size of items to add
					
					// Infinite Slot Limit disabled?
					if (!plugin.getConfig().getString("stack_size_setting").equals("true") || p.hasPermission("infinityslots.unlimited")) {
						
						// If Infinite Slot limit disabled, return.
						count = count + add;
						lore.set(0, Utils.chat("&b" + Integer.toString(count)));
						meta.setLore(lore);
						// ItemMeta is a copy, so the edited lore only takes effect once it is set
						// back on the stack.
						y.setItemMeta(meta);
						// Remove the dropped item
						e.setCancelled(true);
						// Cancelling stops the normal pickup, and removing the entity stops it
						// from being picked up again.
						e.getItem().remove();
						return;
					} else {
						// InfiniteSlot Limit enabled. Confirm maximum stack size setting.
						int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
						
						// If Infinite Slot is already at or above limit, do nothing
						if (count <= limit) {
							
							// Will the result stay under the limit?
							if (count + add <= limit) { 
								count = count + add;
								lore.set(0, Utils.chat("&b" + Integer.toString(count)));
								meta.setLore(lore);
								y.setItemMeta(meta);
								// Remove the dropped item
								e.setCancelled(true);
								e.getItem().remove();
								return;
							} else {
								// Adding dropped item stack to Infinity Slot will exceed stack limit. 
								int diff = (count + add) - limit;
								
								// Update the InfinitySlot stack limit count to it's maximum setting
								lore.set(0, Utils.chat("&b" + Integer.toString(limit)));
								meta.setLore(lore);
								// The event is not cancelled here, so the reduced ground stack
								// goes on to the mainhand and slot checks. For example, with 60
								// stored, a limit of 64 and 10 picked up, the slot becomes 64 and
								// 6 stay on the ground.
								y.setItemMeta(meta);
								// Set the dropped item stack count to result of (Infinity Slot additions + dropped stack) minus limit
								// Example: (2 + 3) - 4 = 1
								e.getItem().getItemStack().setAmount(diff);
							}
						}
					}
				}
			}
		}
		
		// Check for InfinitySlot in mainhand
		if (p.getInventory().getItemInMainHand() != null) {
			// Y = infinityslot in mainhand
			ItemStack y = p.getInventory().getItemInMainHand();
			// The offhand was tried first, so any remainder it left over lands here.
			if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
				ItemMeta meta = y.getItemMeta();
				if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) { // If the item in the mainhand is an InfinitySlot (also checked for above for offhand)
					List<String> lore = meta.getLore();
					int count = Integer.parseInt(ChatColor.stripColor(lore.get(0))); // get slot count
					int add = x.getAmount(); // stack size of items to add
					
					// Infinite Slot Limit disabled?
					if (!plugin.getConfig().getString("stack_size_setting").equals("true") || p.hasPermission("infinityslots.unlimited")) {
						
						// If Infinite Slot limit disabled, return.
						count = count + add;
						lore.set(0, Utils.chat("&b" + Integer.toString(count)));
						meta.setLore(lore);
						y.setItemMeta(meta);
						// Remove the dropped item
						e.setCancelled(true);
						e.getItem().remove();
						return;
					} else {
						// InfiniteSlot Limit enabled. Confirm maximum stack size setting.
						int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
						
						// If Infinite Slot is already at or above limit, do nothing
						if (count <= limit) {
							
							// Will the result stay under the limit?
							if (count + add <= limit) { 
								count = count + add;
								lore.set(0, Utils.chat("&b" + Integer.toString(count)));
								meta.setLore(lore);
								y.setItemMeta(meta);
								// Remove the dropped item
								e.setCancelled(true);
								e.getItem().remove();
								return;
							} else {
								// Adding dropped item stack to Infinity Slot will exceed stack limit. 
								int diff = (count + add) - limit;
								
								// Update the InfinitySlot stack limit count to it's maximum setting
								lore.set(0, Utils.chat("&b" + Integer.toString(limit)));
								meta.setLore(lore);
								y.setItemMeta(meta);
								// Set the dropped item stack count to result of (Infinity Slot additions + dropped stack) minus limit
								// Example: (2 + 3) - 4 = 1
								e.getItem().getItemStack().setAmount(diff);
							}
						}
					}
				}
			}
		}
		
		
		// Becomes true once an InfinitySlot has taken the picked up items
		boolean ch = false;
		
		// LOOP CONDITION: Find each InfinitySlot item stack based on size of player's inventory
		for (int i = 0; i < 36; i++) {
			
			// Skip empty inventory slots
			if (p.getInventory().getItem(i) == null) continue;
			
			// Y = infinityslot
			ItemStack y = p.getInventory().getItem(i);
			
			// Checks: if Y stack type is the same as X stack type && if Y stack type durability is same as X stack type && if Y stack has item metadata
			if (y.getType().equals(x.getType()) && y.getDurability() == x.getDurability() && y.hasItemMeta()) {
				// Slots 0-8 are the hotbar, so the mainhand stack is met again here. At the limit
				// it changes nothing, because diff then equals add.
				ItemMeta meta = y.getItemMeta();
				if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
					List<String> lore = meta.getLore();
					// A slot whose count is already above the limit is passed over, and the search
					// moves to the next slot.
					int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
					int add = x.getAmount();
					
					// Infinite Slot Limit is disabled?
					if (!plugin.getConfig().getString("stack_size_setting").equals("true") || p.hasPermission("infinityslots.unlimited")) {
						count = count + add;
						lore.set(0, Utils.chat("&b" + Integer.toString(count)));
						meta.setLore(lore);
						y.setItemMeta(meta);
						// Kills the picked up item
						e.setCancelled(true);
						e.getItem().remove();
						// Set the return to true
						ch = true;
						return;
					} else {
						// InfiniteSlot Limit enabled. Confirm maximum stack size setting.
						int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
						
						// If Infinite Slot is already at or above limit, do nothing
						if (count <= limit) {
							
							// Will the result stay under the limit?
							if (count + add <= limit) {
								count = count + add;
								lore.set(0, Utils.chat("&b" + Integer.toString(count)));
								meta.setLore(lore);
								y.setItemMeta(meta);
								// Remove the dropped item
								e.setCancelled(true);
								e.getItem().remove();
								// Set the return to true
								ch = true;
								return;
							} else {
								// Adding dropped item stack to Infinity Slot will exceed stack limit. 
								int diff = (count + add) - limit;
								
								// Update the InfinitySlot stack limit count to it's maximum setting
								lore.set(0, Utils.chat("&b" + Integer.toString(limit)));
								meta.setLore(lore);
								y.setItemMeta(meta);
								// Set the dropped item stack count to result of (Infinity Slot additions + dropped stack) minus limit
								// Example: (2 + 3) - 4 = 1
								e.getItem().getItemStack().setAmount(diff);
							}
						}
					}
				}
			}
		}
		
		// No InfinitySlot took the picked up items
		if (!ch) {
			// If there is an open slot, then create a new InfinitySlot, with the picked up type
			if (p.getInventory().firstEmpty() != -1) {
				// Create new stack
				ItemStack newstack = new ItemStack(e.getItem().getItemStack().getType(),1,e.getItem().getItemStack().getDurability());
				// Get new stack meta
				ItemMeta newmeta = newstack.getItemMeta();
				// Set InfinitySlot meta data
				newmeta.setDisplayName(Utils.chat("Infinity&9Slot"));
				
				// Create list
				List<String> newlore = new ArrayList<String>();
				// Get picked up item stack amount
				int count = x.getAmount();
				// Create title with item stack amount
				newlore.add(Utils.chat("&b" + Integer.toString(count)));
				// Generate a random number to differentiate from items of similar type
				SecureRandom random = new SecureRandom();
				// The random second lore line (0-99999) makes each new slot's meta differ, so two
				// InfinitySlots of the same type never stack into one.
				int num = random.nextInt(100000);
				// Add to lore
				newlore.add(Utils.chat("&7" + Integer.toString(num)));
				
				// Finalize meta data and add stack to player inventory
				newmeta.setLore(newlore);
				// The new stack holds a single item, and its real count lives only in the lore.
				newstack.setItemMeta(newmeta);
				p.getInventory().addItem(newstack);
				
				// Remove dropped item
				e.setCancelled(true);
				// The picked-up items are now counted in the new slot's lore, so the ground entity
				// is removed.
				e.getItem().remove();
			}
		}
	}
}
