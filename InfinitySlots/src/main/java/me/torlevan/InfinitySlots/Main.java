package me.torlevan.InfinitySlots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.dalvevel.InfinitySlots.commands.InfinityCommand;
import me.torlevan.InfinitySlots.listeners.BlockBreak;
import me.torlevan.InfinitySlots.listeners.BlockPlace;
import me.torlevan.InfinitySlots.listeners.BowFire;
import me.torlevan.InfinitySlots.listeners.ItemCraft;
import me.torlevan.InfinitySlots.listeners.PickupItem;
import me.torlevan.InfinitySlots.listeners.PickupItemOld;
import me.torlevan.InfinitySlots.listeners.PlayerDeath;
import me.torlevan.InfinitySlots.listeners.PlayerEat;
import me.torlevan.InfinitySlots.listeners.PlayerInteract;
import me.torlevan.InfinitySlots.listeners.PlayerInteractEntity;
import me.torlevan.InfinitySlots.listeners.PlayerInteractEntityOld;
import me.torlevan.InfinitySlots.listeners.PlayerInteractOld;
import me.torlevan.InfinitySlots.listeners.PlayerRespawn;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugin entry point. The listeners and the command handler keep a reference to this instance and
 * read its shared state: the death-drop and bow maps, the toggle list, the blacklist and the isold
 * flag.
 */
public class Main extends JavaPlugin {
	
	//Hash map to store player death drops
    public final HashMap<UUID, List<ItemStack>> deathmap = new HashMap<UUID, List<ItemStack>>();
    
    //Hash map to store bow slot memory
    public final HashMap<UUID, SlotMemory> bowmap = new HashMap<>();
    
    //List of players that have toggled off infinity slots
    public List<UUID> togglelist = new ArrayList<>();
    
    //List of items to be excluded from infinity slots
    public List<ItemStack> blacklist = new ArrayList<>();
    
    //Check to see if older version compatibility is needed
    public boolean isold;

	@Override
	public void onEnable() {
		// Starts as true, so a server before 1.13 gets the old pickup and interact listeners and
		// no blacklist.
		isold = true;
		//Checks if server is using MC version 1.13 or later, read from "... (MC: 1.16.5)"
		if (Integer.parseInt(Bukkit.getVersion().replaceAll(".*\\(MC: 1\\.(\\d+).*", "$1")) >= 13)
		{
			//Set isold flag to false
			isold = false;
		
			//Register listeners
			//Handled using EntityPickupItemEvent
			new PickupItem(this, this);
			Bukkit.getServer().getLogger().info("Newer spigot version.Registering entity pickup listener!");
			Bukkit.getLogger().info("Newer spigot version. Registering new Player Interact Listener!");
			//Handled using PlayerInteractEvent
			new PlayerInteract(this, this);
			Bukkit.getLogger().info("Newer spigot version. Registering new Player Interact Entity Listener!");
			//Handled using PlayerInteractEntityEvent
			new PlayerInteractEntity(this, this);
		}
		else
		{
			//Handled using PlayerPickupItemEvent
			new PickupItemOld(this, this);
			Bukkit.getServer().getLogger().info("Older spigot version. Registering player pickup listener!");
			Bukkit.getLogger().info("Older spigot version. Registering old Player Interact Listener!");
			//Handles a player interaction which is a right or left click
			new PlayerInteractOld(this, this);
			Bukkit.getLogger().info("Older spigot version. Registering Player Interact Entity Listener!");
			//Handles a player interaction with an entity that involves right click only
			new PlayerInteractEntityOld(this, this);
		}
		//Register Listeners
		//Handles player interactions with the shulker box
		new BlockPlace(this, this);
		//Handles player interactions with the crafting table
		new ItemCraft(this, this);
		//Handles a player death and moves items into a hash map
		new PlayerDeath(this, this);
		//Handles a player that is respawning and checks if they have an Infinity Slot in restore list
		new PlayerRespawn(this, this);
		//Handles a player eating
		new PlayerEat(this, this);
		//Handles a player shooting a bow
		new BowFire(this, this);
		// Stops a broken chest from dropping itself.
		new BlockBreak(this, this);
		//Registers a command handler for the InfinitySlots plugin
		new InfinityCommand(this, this);
		//Save default config if doesn't exist
		saveDefaultConfig();
		//Check if server is newer version for the blacklist function to work
		if (!isold)
		{
			//Load in the blacklist from config
			Bukkit.getLogger().info("Loading item blacklist...");
			// The blacklist is loaded only on newer servers. On older ones it stays empty,
			// getBlacklist returns null and nothing is excluded.
			loadBlacklist();
		}
	}

	@Override
	public void onDisable() {
		
	}
	
	/**
	 * Appends to blacklist without clearing it, so a second call adds duplicates. Names are
	 * uppercased before lookup. Unknown names are logged and skipped. A missing item_blacklist key
	 * only logs a message.
	 */
	public void loadBlacklist()
	{
		//Check if there is a blacklist in the config file
		if (getConfig().getString("item_blacklist") != null)
		{
			//Get the string list from the config
			List<String> strings = getConfig().getStringList("item_blacklist");
			//Loop through and convert to list of itemstacks
			for (String s : strings)
			{
				//Null check
				if(Material.getMaterial(s.toUpperCase()) != null) {
					// Amount 1 is arbitrary, because blacklist checks compare only the material
					// type.
					ItemStack newstack = new ItemStack(Material.getMaterial(s.toUpperCase()),1);
					blacklist.add(newstack);
				}
				//Invalid material name in blacklist
				else {
					Bukkit.getLogger().info("No material of name " + s + "!");
				}
			}
		}
		else {
			Bukkit.getLogger().info("No blacklist detected!");
		}
	}
	
	/**
	 * Returns null rather than an empty list when nothing is blacklisted, so every caller must
	 * null-check, as isBlackListed does.
	 */
	public List<ItemStack> getBlacklist()
	{
		if(!blacklist.isEmpty())
			return blacklist;
		else
			return null;
	}
}
