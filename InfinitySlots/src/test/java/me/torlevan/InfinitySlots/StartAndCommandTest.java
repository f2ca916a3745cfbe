/*
 * Checks what enabling the plug-in sets up and how /infinity behaves. Each server version is
 * expected to get the pickup event that fits it. The command is expected to switch merging on
 * pickup off and on only for the player who runs it.
 */
package me.torlevan.InfinitySlots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInConsole;
import standin.StandInItem;
import standin.StandInPlayer;

class StartAndCommandTest {
    @TempDir
    Path dir;

    @Test
    void startRegistersTheListenersOfTheServersVersionAndWritesTheDefaultConfig() throws Exception {
        // No config lines are given, so the config.yml found here is the one the plug-in writes
        // when enabled.
        Harness modern = new Harness("1.16.5", dir);
        assertTrue(new File(modern.main.getDataFolder(), "config.yml").exists());
        // On 1.16.5 the older PlayerPickupItemEvent is ignored and only EntityPickupItemEvent is
        // cancelled; on 1.12.2 it is the other way round.
        PlayerPickupItemEvent oldEvent = new PlayerPickupItemEvent(modern.player, new StandInItem(new ItemStack(Material.STONE, 5)));
        modern.call(oldEvent);
        assertFalse(oldEvent.isCancelled());
        EntityPickupItemEvent newEvent = new EntityPickupItemEvent(modern.player, new StandInItem(new ItemStack(Material.STONE, 5)));
        modern.call(newEvent);
        assertTrue(newEvent.isCancelled());

        Harness old = new Harness("1.12.2", dir);
        newEvent = new EntityPickupItemEvent(old.player, new StandInItem(new ItemStack(Material.STONE, 5)));
        old.call(newEvent);
        assertFalse(newEvent.isCancelled());
        oldEvent = new PlayerPickupItemEvent(old.player, new StandInItem(new ItemStack(Material.STONE, 5)));
        old.call(oldEvent);
        assertTrue(oldEvent.isCancelled());

        // 1.17.1, which is not in Harness.VERSIONS, is expected to get the modern listeners and to
        // honour the blacklist.
        Harness newer = new Harness("1.17.1", dir, "item_blacklist: [dirt]");
        assertFalse(newer.pickUp(new ItemStack(Material.DIRT, 5)).isCancelled());
        assertTrue(newer.pickUp(new ItemStack(Material.STONE, 5)).isCancelled());
    }

    @Test
    void infinityTogglesPickupForEachPlayerAndRefusesTheConsole() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        // The command reports it was handled, and with pickup off the stone is left to the server
        // and slot 0 stays empty.
        assertTrue(h.player.performCommand("infinity"));
        assertEquals("Infinite item pickup disabled!", lastMessage(h.player));
        EntityPickupItemEvent pickup = h.pickUp(new ItemStack(Material.STONE, 5));
        assertFalse(pickup.isCancelled());
        assertNull(h.inventory.getItem(0));

        // Sam's first run also reports disabled, so the setting is kept for each player rather
        // than shared.
        StandInPlayer other = new StandInPlayer("Sam");
        other.performCommand("infinity");
        assertEquals("Infinite item pickup disabled!", lastMessage(other));

        h.player.performCommand("infinity");
        assertEquals("Infinite item pickup enabled!", lastMessage(h.player));
        assertTrue(h.pickUp(new ItemStack(Material.STONE, 5)).isCancelled());

        // Dispatched from the console, the command only answers with a refusal.
        StandInConsole console = (StandInConsole) h.server.getConsoleSender();
        Bukkit.dispatchCommand(console, "infinity");
        assertEquals("You can't execute this command from console", console.messages.get(0));
    }

    /**
     * Strips colour codes from the newest message so it can be compared with plain text.
     */
    private static String lastMessage(StandInPlayer player) {
        return ChatColor.stripColor(player.messages.get(player.messages.size() - 1));
    }
}
