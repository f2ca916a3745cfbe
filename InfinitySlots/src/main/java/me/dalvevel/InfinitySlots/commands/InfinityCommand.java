/*
 * Handles /infinity, which lets a player switch InfinitySlot pickup off and on by adding or
 * removing their UUID in the plugin's shared toggle list.
 */
package me.dalvevel.InfinitySlots.commands;

import me.torlevan.InfinitySlots.Main;
import me.torlevan.InfinitySlots.utils.Utils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class InfinityCommand implements CommandExecutor {

    Main main;
    Main plugin;

    public InfinityCommand(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        // Binds this executor to the infinity command when the object is built.
        plugin.getCommand("infinity").setExecutor(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Only players have a UUID to toggle, so any other sender is refused.
        if (!(sender instanceof Player)) {
            sender.sendMessage("You can't execute this command from console");
            return true;
        }

        Player p = (Player)sender;
        // Any arguments make the command do nothing, and it still returns true so Bukkit shows no
        // usage text.
        if (args.length == 0) {
            // An empty list cannot contain the player, so this branch and the final else both add
            // the UUID; only a UUID already present is removed.
            if (this.main.togglelist.isEmpty()) {
                this.main.togglelist.add(p.getUniqueId());
                p.sendMessage(Utils.chat("&bInfinite &ditem &bpickup &4disabled!"));
            } else if (this.main.togglelist.contains(p.getUniqueId())) {
                this.main.togglelist.remove(p.getUniqueId());
                p.sendMessage(Utils.chat("&bInfinite &ditem &bpickup &2enabled!"));
            } else {
                this.main.togglelist.add(p.getUniqueId());
                p.sendMessage(Utils.chat("&bInfinite &ditem &bpickup &4disabled!"));
            }
        }
        return true;
    }
}
