/*
 * Handles clicks with items whose display name, stripped of color, is "InfinitySlot" and whose
 * first lore line holds a stored count. When a player right-clicks with a bow, it records in
 * main.bowmap, keyed by player UUID, a SlotMemory naming which tagged arrow stack and slot the bow
 * will use, then returns. Otherwise, a click unpacks a tagged item: a right click for ordinary
 * items, a left click in the air for the three throwable types. A right click that throws a
 * throwable schedules a one-tick task that gives the stack back with its count lowered by one.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.SlotMemory;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerInteractOld implements Listener{

	/**
	 * Both fields hold the plugin instance: main is used for bowmap and plugin for event
	 * registration and scheduling.
	 */
	Main main;
	Main plugin;
	
	/**
	 * Registers itself with the plugin manager, so creating the listener is enough to start
	 * receiving events.
	 */
	public PlayerInteractOld(Main main, Main plugin) {
		this.main = main;
		this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e) {
		// Remember which InfinitySlot arrow stack a bow will draw from (37 = main hand, 38 = off hand)
		if((e.getAction().equals(Action.RIGHT_CLICK_AIR)) || (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))) {
			// e.getItem() is the stack in the hand that caused the event, and only a bow enters
			// the arrow-tracking block.
			if(e.getItem() != null) {
				if(e.getItem().getType() == Material.BOW) {
					if(e.getPlayer().getInventory().getItemInMainHand() != null) {
						if(e.getPlayer().getInventory().getItemInMainHand().getType() == Material.ARROW) {
							// A tagged arrow in the main hand wins and is stored as slot 37, and
							// the return skips the unpack and throw sections for this click.
							if(e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
								ItemMeta meta = e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
								if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
									main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInMainHand(), 37));
									return;
								}
							}
						}else {
							// Main hand holds something other than an arrow, such as the bow
							// itself, so the off hand and then the inventory are checked.
							if(e.getPlayer().getInventory().getItemInOffHand() == null) {
								boolean isthere = false;
								// Scans storage slots 0 to 35 in order, so the lowest-index tagged
								// arrow is remembered, e.g. tagged arrows in slots 4 and 20 give
								// slot 4.
								for(int i = 0; i < 36; i++) {
									if(e.getPlayer().getInventory().getItem(i) != null) {
										ItemStack item = e.getPlayer().getInventory().getItem(i);
										if(item.getType() == Material.ARROW) {
											if(item.hasItemMeta()) {
												if(("InfinitySlot".equals(ChatColor.stripColor(item.getItemMeta().getDisplayName())))) {
													main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));									
													isthere = true;
													break;
												}
											}	
										}
									}
								}
								// Without a match, control falls through to the unpack and throw
								// sections below.
								if(isthere) {
									return;
								}
							}else {
								// An off hand holding a non-arrow is treated like an empty one,
								// and the inventory is scanned.
								if(e.getPlayer().getInventory().getItemInOffHand().getType() != Material.ARROW) {
									boolean isthere = false;
									for(int i = 0; i < 36; i++) {
										if(e.getPlayer().getInventory().getItem(i) != null) {
											ItemStack item = e.getPlayer().getInventory().getItem(i);
											if(item.getType() == Material.ARROW) {
												if(item.hasItemMeta()) {
													if(("InfinitySlot".equals(ChatColor.stripColor(item.getItemMeta().getDisplayName())))) {
														main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));									
														isthere = true;
														break;
													}
												}	
											}
										}
									}
									if(isthere) {
										return;
									}
								}else {
									if(e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
										ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
										// A tagged arrow in the off hand is stored as slot 38.
										if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
											main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
											return;
										}
									}
								}
							}
						}
					}else {
						if(e.getPlayer().getInventory().getItemInOffHand() == null) {
							boolean isthere = false;
							for(int i = 0; i < 36; i++) {
								if(e.getPlayer().getInventory().getItem(i) != null) {
									ItemStack item = e.getPlayer().getInventory().getItem(i);
									if(item.getType() == Material.ARROW) {
										if(item.hasItemMeta()) {
											if(("InfinitySlot".equals(ChatColor.stripColor(item.getItemMeta().getDisplayName())))) {
												main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));									
												isthere = true;
												break;
											}
										}	
									}
								}
							}
							if(isthere) {
								return;
							}
						}else {
							// In this branch only a tagged off-hand arrow is recorded, and the
							// inventory is not scanned.
							if(e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
								if(e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
									ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
									if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
										main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
										return;
									}
								}
							}
						}
					}
				}
			}
		}

		// 381, 368 and 332 are throwables; they are unpacked on left click instead of right click
		if((e.getAction().equals(Action.RIGHT_CLICK_AIR)) && (e.getPlayer().getInventory().getItemInMainHand() != null || e.getPlayer().getInventory().getItemInOffHand() != null)) {
			if(e.getItem() != null && e.getItem().hasItemMeta()) {
				ItemStack x = e.getItem();
				ItemMeta meta = x.getItemMeta();
				if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
					// Throwables are excluded here so a right click throws them rather than
					// unpacking them.
					if(e.getItem().getType().getId() != 381 && e.getItem().getType().getId() != 368 && e.getItem().getType().getId() != 332) {
						List<String> lore = meta.getLore();
						// The first lore line, stripped of color, must be a plain integer, or
						// parseInt throws and the click does nothing more.
						int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						// Above 64, one full stack is split off and the stored count drops by its
						// size, e.g. 130 cobblestone becomes 66, then 2. A free slot is required
						// because firstEmpty() returns -1 when full.
						if(amount > 64) {
							if(e.getPlayer().getInventory().firstEmpty() != -1) {
								amount = amount - x.getMaxStackSize();
								lore.set(0, Utils.chat("&b"+Integer.toString(amount)));
								meta.setLore(lore);
								x.setItemMeta(meta);
								// The split-off stack is built only from type, size and
								// durability, so it carries no InfinitySlot name or lore.
								ItemStack y = new ItemStack(x.getType(), x.getMaxStackSize(), x.getDurability());
								e.getPlayer().getInventory().addItem(y);							
							}else {
								e.getPlayer().sendMessage(Utils.chat("&cYour inventory is already full!"));
							}
						}else {
							// At 64 or fewer, the tagged item in the clicking hand is replaced by
							// a plain stack of the stored count, e.g. 40 gives a normal stack of
							// 40 and ends the tag.
							ItemStack y = new ItemStack(x.getType(), amount, x.getDurability());
							if(e.getHand().equals(EquipmentSlot.OFF_HAND)) {
								e.getPlayer().getInventory().setItemInOffHand(y);
							}else {
								e.getPlayer().getInventory().setItemInMainHand(y);							
							}	
						}
					}
				}						
			}	
		}else if((e.getAction().equals(Action.LEFT_CLICK_AIR)) && (e.getPlayer().getInventory().getItemInMainHand() != null || e.getPlayer().getInventory().getItemInOffHand() != null)) {
			if(e.getItem() != null && e.getItem().hasItemMeta()) {
				ItemStack x = e.getItem();
				ItemMeta meta = x.getItemMeta();
				if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
					// Throwables use left click in the air for unpacking, with the same split rule
					// as the right-click branch.
					if(e.getItem().getType().getId() == 381 || e.getItem().getType().getId() == 368 || e.getItem().getType().getId() == 332) {
						List<String> lore = meta.getLore();
						int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						// Above 64, one full stack is moved to a free slot and the lore count
						// drops by the stack size; otherwise the hand gets a plain stack.
						if(amount > 64) {
							if(e.getPlayer().getInventory().firstEmpty() != -1) {
								amount = amount - x.getMaxStackSize();
								lore.set(0, Utils.chat("&b"+Integer.toString(amount)));
								meta.setLore(lore);
								x.setItemMeta(meta);
								ItemStack y = new ItemStack(x.getType(), x.getMaxStackSize(), x.getDurability());
								e.getPlayer().getInventory().addItem(y);							
							}else {
								e.getPlayer().sendMessage(Utils.chat("&cYour inventory is already full!"));
							}
						}else {
							ItemStack y = new ItemStack(x.getType(), amount, x.getDurability());
							if(e.getHand().equals(EquipmentSlot.OFF_HAND)) {
								e.getPlayer().getInventory().setItemInOffHand(y);
							}else {
								e.getPlayer().getInventory().setItemInMainHand(y);							
							}	
						}
					}
				}
			}
		}

		// Throwing one of the throwables: put the stack back a tick later with the stored count lowered by one, if the throw emptied the hand
		if((e.getAction().equals(Action.RIGHT_CLICK_AIR)) || (e.getAction().equals(Action.RIGHT_CLICK_BLOCK))){
			if(e.getItem() != null) {
				if(e.getItem().hasItemMeta()) {
					ItemStack x = e.getItem();
					ItemMeta meta = x.getItemMeta();
					if("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))){
						if(e.getItem().getType().getId() == 381 || e.getItem().getType().getId() == 368 || e.getItem().getType().getId() == 332) {
							List<String> lore = meta.getLore();
							int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
							// z is a copy of the held stack that gets the lowered count, e.g. a
							// stored 5 is restored as 4.
							final ItemStack z = x.clone();
							// At a stored count of 1 nothing is scheduled, so the last throw
							// leaves the hand empty.
							if(amount > 1) {
								lore.set(0, Utils.chat("&b"+Integer.toString(amount -1)));
								meta.setLore(lore);
								z.setItemMeta(meta);
								if(e.getHand().equals(EquipmentSlot.OFF_HAND)) {
									// The one-tick delay lets this interaction finish before the
									// hand is overwritten with the restored stack. A hand that is not
									// empty then threw nothing and keeps its stack.
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
										@Override
										public void run() {
											if(e.getPlayer().getInventory().getItemInOffHand().getType() == Material.AIR) {
												e.getPlayer().getInventory().setItemInOffHand(z);
											}
										} 
									}, 1L);
								}else {
									Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
										@Override
										public void run() {
											// Same check as the off-hand task: the main hand is
											// refilled only if the throw left it as air.
											if(e.getPlayer().getInventory().getItemInMainHand().getType() == Material.AIR) {
												e.getPlayer().getInventory().setItemInMainHand(z);
											}
										} 
									}, 1L);							
								}	
							}
						}
					}						
				}	
			}
		}
	}
}
