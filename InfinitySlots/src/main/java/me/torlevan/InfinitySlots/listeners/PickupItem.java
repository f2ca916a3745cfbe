package me.torlevan.InfinitySlots.listeners;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Folds picked-up stackable items into "InfinitySlot" items. Lore line 0 holds the stored count
 * and lore line 1 holds a random number.
 */
public class PickupItem implements  Listener {

	Main main;
	Main plugin;
	/**
	 * Registers itself on construction. Main passes the same instance as both main and plugin.
	 */
	public PickupItem(Main main, Main plugin)
	{
		this.main = main;
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onItemPickup(EntityPickupItemEvent e)
	{
		// The two top-level ifs exclude each other through hasItemMeta. Plain items are absorbed
		// here, and slot items are merged below. "break pickup" leaves only this block, skipping
		// the inventory scan and new-slot creation. Only players and items with a max stack size
		// above 1 qualify.
		pickup:
		if(e.getEntity().getType().equals(EntityType.PLAYER)&&!e.getItem().getItemStack().hasItemMeta()&&e.getItem().getItemStack().getMaxStackSize()>1)
		{
			//Create bukkit player object
			Player p = (Player) e.getEntity();
			//Create a bukkit itemstack representing item the player picks up
			ItemStack x = e.getItem().getItemStack();
			// Players who toggled slots off get vanilla pickup, because the event is left
			// uncancelled.
			if(!main.togglelist.isEmpty()&&main.togglelist.contains(p.getUniqueId()))
			{
				//Do not continue if slots are toggled off
				return;
			}
			//Check if item is blacklisted
			if(isBlackListed(x)==true)
			{
				// Blacklisted types are matched by material only and fall through to vanilla
				// pickup.
				return;
			}
			//Check if a player has an infinity slot in their offhand
			if(p.getInventory().getItemInOffHand() != null)
			{
				//Holder for slot in off hand
				ItemStack y = p.getInventory().getItemInOffHand();
				//If the off hand item matches and is an infinity slot and the off hand item has an item meta
				if(y.getType().equals(x.getType())&&y.hasItemMeta())
				{
					// Off hand is checked first, then main hand, then the 36-slot scan. Lore line
					// 0 must parse as an int once colors are stripped. Limits apply only when
					// stack_size_setting is exactly "true" and the player lacks
					// infinityslots.unlimited, and stack_size_limit must be an integer string.
					// Example: limit 64, count 60, pickup 10 gives 70, so the slot is set to 64
					// and 6 stay on the dropped item, with the event not cancelled.
					ItemMeta meta = y.getItemMeta();
					// A slot is recognised only by its color-stripped display name equalling
					// "InfinitySlot" on an item of the same material.
					String displayname = ChatColor.stripColor(meta.getDisplayName());
					//If its an InfinitySlots>ItemSlot
					if("InfinitySlot".equals(displayname))
					{
						//Get the lore of the slot so that we can change the stored value
						List<String> lore = meta.getLore();
						//Parse the int from the lore stripping the color code
						int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						//The value to be added
						int add = x.getAmount();
						//Check if stack limits are inactive or the player has unlimited permission
						if(!plugin.getConfig().getString("stack_size_setting").equals("true")||p.hasPermission("infinityslots.unlimited"))
						{
							//Increase the stack size
							count+=add;
							//Set the count back to the lore of the slot
							lore.set(0, Utils.chat("&b"+Integer.toString(count)));
							//Set the meta back to the itemstack
							meta.setLore(lore);
							//Set the itemstack back to the slot in the players inventory
							y.setItemMeta(meta);
							//Cancel the event so the player does not actually get the item
							e.setCancelled(true);
							//Deletes the entity from the world
							e.getItem().remove();
							//No longer need to look through the players inventory
							break pickup;
						}
						else
						{
							//Size limit to be stored
							int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
							//Check that the current stack size is not over the limit
							if(count<=limit)
							{
								//If it is the stack size plus slot is less than the limit so nothing extra will carry over
								if(count+add<=limit)
								{
									//Increase the stack size
									count+=add;
									//Set the count back to the lore of the slot
									lore.set(0, Utils.chat("&b"+Integer.toString(count)));
									//Set the meta back to the itemstack
									meta.setLore(lore);
									//Set the itemstack back to the slot in the players inventory
									y.setItemMeta(meta);
									//Cancel the event so the player does not actually get the item
									e.setCancelled(true);
									//Deletes the entity from the world
									e.getItem().remove();
									//No longer need to look through the players inventory
									break pickup;
								}
								//So we will have ItemStacks build up in the world
								else
								{
									//Total that exceeds the limit
									int remaining = count+add-limit;
									//Change the lore to limit
									lore.set(0,Utils.chat("&b"+Integer.toString(limit)));
									//Set the lore back to the meta
									meta.setLore(lore);
									//Set the itemstack back to the slot in the players inventory
									y.setItemMeta(meta);
									//Leave the leftover amount on the dropped item
									e.getItem().getItemStack().setAmount(remaining);
								}
							}
						}
					}
				}
			}
			//Check if the player has an infinity slot in their main hand
			if(p.getInventory().getItemInMainHand() != null)
			{
				//Holder for item in main hand
				ItemStack y = p.getInventory().getItemInMainHand();
				//If the main hand item matches and is an infinity slot and the main hand item has an item meta
				if(y.getType().equals(x.getType())&&y.hasItemMeta())
				{
					// Runs even after an off-hand overflow, because the overflow branch does not
					// break out of the block.
					ItemMeta meta = y.getItemMeta();
					String displayname = ChatColor.stripColor(meta.getDisplayName());
					//If its an InfinitySlots>ItemSlot
					if("InfinitySlot".equals(displayname))
					{
						//Get the lore of the slot so that we can change the stored value
						List<String> lore = meta.getLore();
						//Parse the int from the lore stripping the color code
						int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						//The value to be added
						int add = x.getAmount();
						//Check if stack limits are inactive or the player has unlimited permission
						if(!plugin.getConfig().getString("stack_size_setting").equals("true")||p.hasPermission("infinityslots.unlimited"))
						{
							//Increase the stack size
							count+=add;
							//Set the count back to the lore of the slot
							lore.set(0, Utils.chat("&b"+Integer.toString(count)));
							//Set the meta back to the itemstack
							meta.setLore(lore);
							//Set the itemstack back to the slot in the players inventory
							y.setItemMeta(meta);
							//Cancel the event so the player does not actually get the item
							e.setCancelled(true);
							//Deletes the entity from the world
							e.getItem().remove();
							//No longer need to look through the players inventory
							break pickup;
						}
						else
						{
							//Size limit to be stored
							int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
							//Check that the current stack size is not over the limit
							if(count<=limit)
							{
								//If it is the stack size plus slot is less than the limit so nothing extra will carry over
								if(count+add<=limit)
								{
									//Increase the stack size
									count+=add;
									//Set the count back to the lore of the slot
									lore.set(0, Utils.chat("&b"+Integer.toString(count)));
									//Set the meta back to the itemstack
									meta.setLore(lore);
									//Set the itemstack back to the slot in the players inventory
									y.setItemMeta(meta);
									//Cancel the event so the player does not actually get the item
									e.setCancelled(true);
									//Deletes the entity from the world
									e.getItem().remove();
									//No longer need to look through the players inventory
									break pickup;
								}
								//So we will have ItemStacks build up in the world
								else
								{
									//Total that exceeds the limit
									int remaining = count+add-limit;
									//Change the lore to limit
									lore.set(0,Utils.chat("&b"+Integer.toString(limit)));
									//Set the lore back to the meta
									meta.setLore(lore);
									//Set the itemstack back to the slot in the players inventory
									y.setItemMeta(meta);
									//Leave the leftover amount on the dropped item
									e.getItem().getItemStack().setAmount(remaining);
								}
							}
						}
					}
				}
			}
			
			//Boolean check to decide whether to create a new Slot
			boolean ch = false;
			//Loop through the 36 slots
			for(int i=0;i<36;i++)
			{
				//If the slot has an item and if the item in the slot is the same as the item that was picked up
				if(p.getInventory().getItem(i)!=null)
				{
					//Set an ItemStack slot
					ItemStack y = p.getInventory().getItem(i);
					// Indexes 0–35 are the hotbar and main storage, so armour and off hand are
					// excluded. ch becomes true only when the whole pickup was absorbed. An
					// overflow leaves it false, so scanning continues and a new slot may still be
					// made.
					if(y.getType().equals(x.getType())&&y.hasItemMeta())
					{
						// A slot whose count is already above the limit receives nothing and is
						// passed over.
						ItemMeta meta = y.getItemMeta();
						String displayname = ChatColor.stripColor(meta.getDisplayName());
						//If it is an InfinitySlot
						if("InfinitySlot".equals(displayname))
						{
							//Get the lore of the slot
							List<String> lore = meta.getLore();
							//Set the stored number to a integer var
							int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
							//Size of the pick up item
							int add = x.getAmount();
							//Check if stack limits are inactive or the player has unlimited permission
							if(!plugin.getConfig().getString("stack_size_setting").equals("true")||p.hasPermission("infinityslots.unlimited"))
							{
								//Increase the stack size
								count+=add;
								//Set the count back to the lore of the slot
								lore.set(0, Utils.chat("&b"+Integer.toString(count)));
								//Set the meta back to the itemstack
								meta.setLore(lore);
								//Set the itemstack back to the slot in the players inventory
								y.setItemMeta(meta);
								//Cancel the event so the player does not actually get the item
								e.setCancelled(true);
								//Deletes the entity from the world
								e.getItem().remove();
								//New Slot creating check
								ch = true;
								//No longer need to look through the players inventory
								break;
							}
							else
							{
								//Size limit to be stored
								int limit = Integer.parseInt(plugin.getConfig().getString("stack_size_limit"));
								//Check that the current stack size is not over the limit
								if(count<=limit)
								{
									//If it is the stack size plus slot is less than the limit so nothing extra will carry over
									if(count+add<=limit)
									{
										//Increase the stack size
										count+=add;
										//Set the count back to the lore of the slot
										lore.set(0, Utils.chat("&b"+Integer.toString(count)));
										//Set the meta back to the itemstack
										meta.setLore(lore);
										//Set the itemstack back to the slot in the players inventory
										y.setItemMeta(meta);
										//Cancel the event so the player does not actually get the item
										e.setCancelled(true);
										//Deletes the entity from the world
										e.getItem().remove();
										//New Slot creating check
										ch = true;
										//No longer need to look through the players inventory
										break;
									}
									//So we will have ItemStacks build up in the world
									else
									{
										//Total that exceeds the limit
										int remaining = count+add-limit;
										//Change the lore to limit
										lore.set(0,Utils.chat("&b"+Integer.toString(limit)));
										//Set the lore back to the meta
										meta.setLore(lore);
										//Set the itemstack back to the slot in the players inventory
										y.setItemMeta(meta);
										//Leave the leftover amount on the dropped item
										e.getItem().getItemStack().setAmount(remaining);
									}
								}
							}
						}
					}
				}
			}
			//New Slot creation check
			//Player has space in their inventory for a slot
			if(ch==false&&p.getInventory().firstEmpty()!=-1)
			{
				//Create a new item stack with the block type that was picked up
				ItemStack newstack = new ItemStack(e.getItem().getItemStack().getType(),1);
				
				// Created only when nothing absorbed the pickup and a free slot exists. Otherwise
				// vanilla pickup proceeds. The name must strip to "InfinitySlot" for later
				// matching. The random number in lore line 1, from 0 to 99999, makes two slots of
				// the same type carry different lore, though values can repeat.
				ItemMeta newmeta = newstack.getItemMeta();
				//Set the name to Infinity<Blue>Slot
				newmeta.setDisplayName(Utils.chat("Infinity"+"&9"+"Slot"));
				//Empty lore list
				List<String> newlore = new ArrayList<>();
				//Set the count to be changed later
				int count = x.getAmount();
				//Set the base amount the items picked up
				newlore.add(Utils.chat("&b"+Integer.toString(count)));
				//Generate a random number to be appended to the lore to serve as an ID for special situations
				SecureRandom random = new SecureRandom();
				//Set the number limit to 5 digits
				int num = random.nextInt(100000);
				//Add the random number to the lore
				newlore.add(Utils.chat("&7"+Integer.toString(num)));
				//Set the lore back to the item meta
				newmeta.setLore(newlore);
				//Set the meta back to the new itemstack for the slot
				newstack.setItemMeta(newmeta);
				//Add the slot to the players inventory
				p.getInventory().addItem(newstack);
				//Cancel the event so the player does not actually get the item
				e.setCancelled(true);
				//Deletes the entity from the world
				e.getItem().remove();
			}
			
		}
		//If the picked up item has an item meta it may be an Infinity Slot to merge
		if(e.getEntity().getType().equals(EntityType.PLAYER)&&e.getItem().getItemStack().hasItemMeta()&&e.getItem().getItemStack().getMaxStackSize()>1)
		{
			//Create player object
			Player pl = (Player) e.getEntity();
			//Instance of item that is being picked up
			ItemStack x = e.getItem().getItemStack();
			//Check the main hand
			if(pl.getInventory().getItemInMainHand()!=null)
			{
				//Holder for item in main hand
				ItemStack y = pl.getInventory().getItemInMainHand();
				//Check that the pick up item matches the item in the main hand
				if(x.getType()==y.getType()&&y.hasItemMeta())
				{
					// Merges a picked-up slot item into an existing slot of the same material. No
					// stack limit is applied here. Main hand is checked before off hand, the
					// reverse of the plain-item branch.
					ItemMeta meta = y.getItemMeta();
					String displayname = ChatColor.stripColor(meta.getDisplayName());
					//If its an infinity slot
					if("InfinitySlot".equals(displayname))
					{
						List<String> lore = meta.getLore();
						int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						//Check whether the picked up item is itself an infinity slot
						ItemMeta pickupmeta = x.getItemMeta();
						//Strip the color
						String pickupname = ChatColor.stripColor(pickupmeta.getDisplayName());
						// Items with meta that are not slots skip the merge. If no slot matches
						// anywhere, vanilla pickup proceeds.
						if("InfinitySlot".equals(pickupname))
						{
							
							//Get the lore of the picked up slot
							List<String> pickuplore = pickupmeta.getLore();
							//Set the stored number to a integer var
							int pickupcount = Integer.parseInt(ChatColor.stripColor(pickuplore.get(0)));
							// Example: a held slot storing 100 that picks up a slot storing 50
							// ends at 150, and the picked-up slot entity is removed.
							count+=pickupcount;
							//Cancel the event so the player does not actually get the item
							e.setCancelled(true);
							//Deletes the entity from the world
							e.getItem().remove();
							lore.set(0, Utils.chat("&b"+count));
							//Set the meta back to the slot
							meta.setLore(lore);
							//Set to the inventory
							y.setItemMeta(meta);
							//No longer need to look through the players inventory
							return;
						}
					}
				}
			}		
			// Reached only when the main hand did not merge, since a merge returns.
			if(pl.getInventory().getItemInOffHand()!=null)
			{
				//Holder for item in off hand
				ItemStack y = pl.getInventory().getItemInOffHand();
				//Check that the pick up item matches the item in the off hand
				if(x.getType()==y.getType()&&y.hasItemMeta())
				{
					ItemMeta meta = y.getItemMeta();
					String displayname = ChatColor.stripColor(meta.getDisplayName());
					//If its an infinity slot
					if("InfinitySlot".equals(displayname))
					{	
						List<String> lore = meta.getLore();
						int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
						//Check whether the picked up item is itself an infinity slot
						ItemMeta pickupmeta = x.getItemMeta();
						//Strip the color
						String pickupname = ChatColor.stripColor(pickupmeta.getDisplayName());
						if("InfinitySlot".equals(pickupname))
						{
							//Get the lore of the picked up slot
							List<String> pickuplore = pickupmeta.getLore();
							//Set the stored number to a integer var
							int pickupcount = Integer.parseInt(ChatColor.stripColor(pickuplore.get(0)));
							count+=pickupcount;
							//Cancel the event so the player does not actually get the item
							e.setCancelled(true);
							//Deletes the entity from the world
							e.getItem().remove();
							lore.set(0, Utils.chat("&b"+count));
							//Set the meta back to the slot
							meta.setLore(lore);
							//Set to the inventory
							y.setItemMeta(meta);
							//No longer need to look through the players inventory
							return;
						}
					}
				}
			}
			//Loop through possible inventory slots
			for(int i=0;i<36;i++)
			{
				//Check if the slot is not null so you don't null pointer
				if(pl.getInventory().getItem(i)!=null)
				{
					// The first matching slot in 0–35 takes the whole count, and the handler
					// returns.
					ItemStack y = pl.getInventory().getItem(i);
					//Check if the item is the same type as the item being picked up and makes sure it has an item meta
					if(x.getType()==y.getType()&&y.hasItemMeta())
					{
						ItemMeta meta = y.getItemMeta();
						String displayname = ChatColor.stripColor(meta.getDisplayName());
						//If its an infinity slot
						if("InfinitySlot".equals(displayname))
						{
							List<String> lore = meta.getLore();
							int count = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
							//Check whether the picked up item is itself an infinity slot
							ItemMeta pickupmeta = x.getItemMeta();
							//Strip the color
							String pickupname = ChatColor.stripColor(pickupmeta.getDisplayName());
							if("InfinitySlot".equals(pickupname))
							{
								//Get the lore of the picked up slot
								List<String> pickuplore = pickupmeta.getLore();
								//Set the stored number to a integer var
								int pickupcount = Integer.parseInt(ChatColor.stripColor(pickuplore.get(0)));
								count+=pickupcount;
								//Cancel the event so the player does not actually get the item
								e.setCancelled(true);
								//Deletes the entity from the world
								e.getItem().remove();
								lore.set(0, Utils.chat("&b"+count));
								//Set the meta back to the slot
								meta.setLore(lore);
								//Set to the inventory
								y.setItemMeta(meta);
								//No longer need to look through the players inventory
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Matches on material type only, ignoring amount and meta.
	 */
	public boolean isBlackListed(ItemStack item)
	{
		boolean check = false;
		// getBlacklist returns null when the list is empty, including on older servers where it is
		// never loaded.
		if(main.getBlacklist()==null)
			return false;
		for(ItemStack stack : main.getBlacklist())
		{
			if(stack.getType()==item.getType())
			{
				check = true;
				break;
			}
		}
		return check;
	}
}
