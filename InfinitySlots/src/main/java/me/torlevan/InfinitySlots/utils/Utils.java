/*
 * Turns '&' color codes into chat colors through Bukkit's ChatColor.
 */
package me.torlevan.InfinitySlots.utils;

import org.bukkit.ChatColor;

public class Utils {
	
	public static String chat(String s) {
		return ChatColor.translateAlternateColorCodes('&', s);
	}

}
