/*
 * Loads the built jar, runs a short fixed script with one player and prints that player's
 * inventory after each step. The server goes to Bukkit.setServer before the jar is loaded, so the
 * plug-in's static Bukkit calls reach it. The plug-in is then loaded and enabled in that order.
 * The steps are two pickups of 40 and 30 cobblestone, a right-click in the air with the main hand,
 * and /infinity.
 */
package example;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

import standin.StandInItem;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Plays the server's part, on the stand-in server of stubs/, to start the built InfinitySlots.jar and
 * try a few moves with one player. Arguments: the Minecraft version (1.16.5 when none is given) and
 * the jar (InfinitySlots/target/InfinitySlots.jar when none is given).
 */
public final class Example {
    private Example() {
    }

    public static void main(String[] args) throws Exception {
        // Log lines show only the level, the message and any thrown exception, each ending with a
        // line break.
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        String version = args.length > 0 ? args[0] : "1.16.5";
        File jar = new File(args.length > 1 ? args[1] : "InfinitySlots/target/InfinitySlots.jar");
        // Each run uses a new temporary directory as the server folder.
        StandInServer server = new StandInServer(version, Files.createTempDirectory("server").toFile());
        Bukkit.setServer(server);
        System.out.println("Stand-in server " + server.getVersion() + " loads " + jar);
        Plugin plugin = server.getPluginManager().loadPlugin(jar);
        server.getPluginManager().enablePlugin(plugin);

        StandInPlayer player = new StandInPlayer("Alex");
        System.out.println("Alex joins.");
        server.pickUp(player, new StandInItem(new ItemStack(Material.COBBLESTONE, 40)));
        server.pickUp(player, new StandInItem(new ItemStack(Material.COBBLESTONE, 30)));
        // Going by the pickup tests, both drops should share one InfinitySlot with 40 + 30 = 70 in
        // its lore.
        show(player, "picked up 40 and then 30 cobblestone");
        server.getPluginManager().callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR,
                player.getInventory().getItemInMainHand(), EquipmentSlot.HAND));
        show(player, "right-clicked the air with the InfinitySlot");
        player.performCommand("infinity");
        show(player, "ran /infinity");
    }

    private static void show(StandInPlayer player, String move) {
        System.out.println("Alex " + move + ". Inventory:");
        // Only the 36 storage slots are listed, and empty ones are skipped, so the off hand is not
        // shown.
        for (int i = 0; i < 36; i++) {
            if (player.getInventory().getItem(i) != null) {
                System.out.println("  slot " + i + ": " + player.getInventory().getItem(i));
            }
        }
    }
}
