/*
 * Boots the plugin. The constructor creates the per-player state that every listener shares.
 * onEnable chooses the pickup and interact listeners that match the server version, then registers
 * the common listeners and the infinity command. It passes this instance to each handler, so they
 * all read and write the same maps and toggle list.
 */
package me.torlevan.InfinitySlots;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import me.dalvevel.InfinitySlots.commands.InfinityCommand;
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
    /**
     * Per-player lists of InfinitySlot stacks that PlayerDeath took out of death drops, keyed by
     * player UUID.
     */
    public final HashMap<UUID, List<ItemStack>> deathmap;
    /**
     * Per-player stored projectile stack and slot; BowFire reads the entry when that player shoots
     * and removes it after the restore step.
     */
    public final HashMap<UUID, SlotMemory> bowmap;
    /**
     * UUIDs of players who switched InfinitySlot pickup off with /infinity; the pickup listeners
     * return early for these players.
     */
    public List<UUID> togglelist;

    public Main()
    {
        this.deathmap = new HashMap<>();
        this.bowmap = new HashMap<>();
        this.togglelist = new ArrayList<>();
    }

    public void onEnable()
    {
        // Extracts the minor version from the server version string. For example, "(MC: 1.16.5)"
        // yields "16", so 16 >= 13 picks the newer listeners, while "(MC: 1.12.2)" yields 12 and
        // picks the older ones. A string without this pattern is returned whole, and parseInt then
        // throws.
        if (Integer.parseInt(Bukkit.getVersion().replaceAll(".*\\(MC: 1\\.(\\d+).*", "$1")) >= 13)
        {
            new PickupItem(this, this);
            Bukkit.getServer().getLogger().info("Newer spigot version.Registering entity pickup listener!");
            Bukkit.getLogger().info("Newer spigot version. Registering new Player Interact Listener!");
            new PlayerInteract(this, this);
            Bukkit.getLogger().info("Newer spigot version. Registering new Player Interact Entity Listener!");
            new PlayerInteractEntity(this, this);
        }
        else
        {
            new PickupItemOld(this, this);
            Bukkit.getServer().getLogger().info("Older spigot version. Registering player pickup listener!");
            Bukkit.getLogger().info("Older spigot version. Registering old Player Interact Listener!");
            new PlayerInteractOld(this, this);
            Bukkit.getLogger().info("Older spigot version. Registering Player Interact Entity Listener!");
            new PlayerInteractEntityOld(this, this);
        }
        new BlockPlace(this, this);
        new ItemCraft(this, this);
        new PlayerDeath(this, this);
        new PlayerRespawn(this, this);
        new PlayerEat(this, this);
        new BowFire(this, this);
        new InfinityCommand(this, this);
        this.saveDefaultConfig();
    }

    public void onDisable() {
    }
}
