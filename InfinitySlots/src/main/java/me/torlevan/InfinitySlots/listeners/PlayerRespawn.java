/*
 * When the config value "infinite_blocks_on_death" is the string "true", respawning players get
 * back the stacks stored for them in main.deathmap. The entry is then removed so those stacks are
 * given back only once.
 */
package me.torlevan.InfinitySlots.listeners;

import java.util.List;

import me.torlevan.InfinitySlots.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerRespawn implements Listener{

	Main main;
	Main plugin;
	public PlayerRespawn(Main main, Main plugin) {
		this.main = main;
		this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onPlayerRespawn(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		// The value is compared as the literal string "true", so other spellings leave deathmap
		// untouched.
		if(plugin.getConfig().getString("infinite_blocks_on_death").equals("true")) {
			if(main.deathmap.containsKey(p.getUniqueId())) {
				List<ItemStack> respawn = main.deathmap.get(p.getUniqueId());
				for(ItemStack x : respawn) {
					p.getInventory().addItem(x);
				}
				main.deathmap.remove(p.getUniqueId());
				return;
			}
		}
	}
}
