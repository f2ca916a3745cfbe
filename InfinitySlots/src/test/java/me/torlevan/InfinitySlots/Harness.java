package me.torlevan.InfinitySlots;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Assertions;

import standin.StandInItem;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts the stand-in server for a Minecraft version, loads and enables the plug-in from its built
 * classes as the server does, and joins one player.
 */
final class Harness {
    static final String[] VERSIONS = {"1.16.5", "1.12.2"};

    final StandInServer server;
    final Main main;
    final StandInPlayer player = new StandInPlayer("Alex");
    final PlayerInventory inventory = player.getInventory();
    /** What a handler threw, as the server logs it. */
    final List<Throwable> errors = new ArrayList<>();

    /** The config lines, if any, are written to the data folder's config.yml before the plug-in is enabled. */
    Harness(String version, Path folder, String... config) throws IOException {
        server = new StandInServer(version, Files.createTempDirectory(folder, "server").toFile());
        Bukkit.setServer(server);
        server.getLogger().addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                if (record.getThrown() != null) {
                    errors.add(record.getThrown());
                }
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        main = (Main) server.getPluginManager().loadPlugin(new File("target/classes"));
        if (config.length > 0) {
            Files.createDirectories(main.getDataFolder().toPath());
            Files.write(new File(main.getDataFolder(), "config.yml").toPath(), Arrays.asList(config));
        }
        server.getPluginManager().enablePlugin(main);
    }

    /** Passes the event on, and fails where a handler threw. */
    void call(Event event) {
        errors.clear();
        server.getPluginManager().callEvent(event);
        Assertions.assertEquals(new ArrayList<>(), errors);
    }

    EntityPickupItemEvent pickUp(ItemStack stack) {
        return server.pickUp(player, new StandInItem(stack));
    }

    /** A click with the main hand. */
    void click(Action action) {
        ItemStack hand = inventory.getItemInMainHand();
        call(new PlayerInteractEvent(player, action, hand.getType() == Material.AIR ? null : hand, EquipmentSlot.HAND));
    }

    /** An InfinitySlot as the plug-in makes it. */
    static ItemStack slot(Material type, int count) {
        ItemStack stack = new ItemStack(type, 1);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName("Infinity\u00a79Slot");
        meta.setLore(Arrays.asList("\u00a7b" + count, "\u00a7712345"));
        stack.setItemMeta(meta);
        return stack;
    }

    /** A plain stack that carries meta but no display name, as an enchanted item does. */
    static ItemStack enchanted(Material type) {
        ItemStack stack = new ItemStack(type);
        stack.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
        return stack;
    }

    static int count(ItemStack stack) {
        return Integer.parseInt(ChatColor.stripColor(stack.getItemMeta().getLore().get(0)));
    }
}
