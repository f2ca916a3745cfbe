/*
 * Reacts to clicks with InfinitySlot items, recognised by the colour-stripped display name
 * InfinitySlot, whose first lore line holds a stored count. A right click with a bow, or with a
 * crossbow on servers whose version string lacks 1.13, first looks for InfinitySlot ammunition. It
 * stores that item and its position as a SlotMemory in main.bowmap under the player's UUID, and
 * returns once one is stored. Otherwise the handler goes on to hand out items from the stored
 * count. After a right-click throw of an ender eye, pearl or snowball, it puts back a copy whose
 * count is one lower.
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

public class PlayerInteract implements Listener {
    Main main;
    Main plugin;

    /**
     * Registers itself with the plugin manager, so constructing the object is enough to receive
     * events; plugin is used for registration and scheduling, main for bowmap.
     */
    public PlayerInteract(Main main, Main plugin) {
        this.main = main;
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    /**
     * Three stages run in order in one call: ammunition lookup, take-out, then throw decrement.
     * Only a stored ammunition record ends the call early, so otherwise a click can pass through
     * several stages.
     */
    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent e) {
        // check if the right click action was done
        if ((e.getAction().equals(Action.RIGHT_CLICK_AIR) || e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && e.getItem() != null) {
            // On a server whose version string contains 1.13, only bows are handled, in the
            // else-branch further down; any other version handles crossbows as well.
            if (!Bukkit.getVersion().contains("1.13")) {
                /* Depending on the bow type, search for the location
                 * of the arrow and store this information
                 */
                if (e.getItem().getType() == Material.BOW || e.getItem().getType() == Material.CROSSBOW) {
                    // crossbow
                    if (e.getItem().getType() == Material.CROSSBOW) {
                        // For a crossbow, fireworks and arrows both count as ammunition. A
                        // main-hand match is stored with position 37, the value used throughout
                        // for the main hand. The off hand uses 38, and indices 0 to 35 are used
                        // for the regular inventory.
                        if (e.getPlayer().getInventory().getItemInMainHand() != null) {
                            if (e.getPlayer().getInventory().getItemInMainHand().getType() == Material.FIREWORK_ROCKET || e.getPlayer().getInventory().getItemInMainHand().getType() == Material.ARROW) {
                                if (e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
                                    ItemMeta meta = e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
                                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                        // This return ends the whole handler, so a stored
                                        // ammunition record also skips the take-out and throw
                                        // stages for this click.
                                        main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInMainHand(), 37));
                                        return;
                                    }
                                }
                            } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                                // With nothing in the off hand, indices 0 to 35 are scanned in
                                // order and the first InfinitySlot firework or arrow wins: matches
                                // at 4 and 20 store index 4. isthere records the match, because
                                // break only leaves the loop.
                                boolean isthere = false;
                                for (int i = 0; i < 36; i++) {
                                    if (e.getPlayer().getInventory().getItem(i) != null) {
                                        ItemStack item = e.getPlayer().getInventory().getItem(i);
                                        if (item.getType() == Material.FIREWORK_ROCKET || item.getType() == Material.ARROW) {
                                            if (item.hasItemMeta()) {
                                                ItemMeta meta = item.getItemMeta();
                                                if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                    // SlotMemory receives the ItemStack fetched from the
                                                    // inventory together with its index i at the moment
                                                    // of the match.
                                                    main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                    isthere = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                // Without a match the method falls through to the take-out and
                                // throw stages instead of returning.
                                if (isthere) {
                                    return;
                                }
                            } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.FIREWORK_ROCKET || e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                                // An off-hand firework or arrow is stored with 38 only if it is an
                                // InfinitySlot item. A plain one stores nothing, and since this
                                // arm of the chain was taken, the inventory is not scanned.
                                if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                                    ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                        main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                                        return;
                                    }
                                }
                        } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                            boolean isthere = false;
                            for (int i = 0; i < 36; i++) {
                                if (e.getPlayer().getInventory().getItem(i) != null) {
                                    ItemStack item = e.getPlayer().getInventory().getItem(i);
                                    if (item.getType() == Material.FIREWORK_ROCKET || item.getType() == Material.ARROW) {
                                        if (item.hasItemMeta()) {
                                            ItemMeta meta = item.getItemMeta();
                                            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                isthere = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (isthere) {
                                return;
                            }
                        } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.FIREWORK_ROCKET || e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                            if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                                ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                                if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                    main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                                    return;
                                }
                            }
                        } else {
                            // Reached when the main hand holds neither fireworks nor arrows and
                            // the off hand holds some other item, such as the crossbow itself; the
                            // inventory indices are then searched as above.
                            boolean isthere = false;
                            for (int i = 0; i < 36; i++) {
                                if (e.getPlayer().getInventory().getItem(i) != null) {
                                    ItemStack item = e.getPlayer().getInventory().getItem(i);
                                    if (item.getType() == Material.FIREWORK_ROCKET || item.getType() == Material.ARROW) {
                                        if (item.hasItemMeta()) {
                                            ItemMeta meta = item.getItemMeta();
                                            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                isthere = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (isthere) {
                                return;
                            }
                        }
                        }
                        // depending on bow type, select the slot, while looking if arrow exist
                    } else if (e.getItem().getType() == Material.BOW) {
                        // The bow path follows the crossbow lookup with arrows as the only
                        // ammunition: main hand (37), then off hand (38), then the first
                        // InfinitySlot arrow among indices 0 to 35.
                        if (e.getPlayer().getInventory().getItemInMainHand() != null) {
                            if (e.getPlayer().getInventory().getItemInMainHand().getType() == Material.ARROW) {
                                if (e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
                                    ItemMeta meta = e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
                                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                        main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInMainHand(), 37));
                                        return;
                                    }
                                }
                            } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                                boolean isthere = false;
                                for (int i = 0; i < 36; i++) {
                                    if (e.getPlayer().getInventory().getItem(i) != null) {
                                        ItemStack item = e.getPlayer().getInventory().getItem(i);
                                        if (item.getType() == Material.ARROW) {
                                            if (item.hasItemMeta()) {
                                                ItemMeta meta = item.getItemMeta();
                                                if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                    main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                    isthere = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isthere) {
                                    return;
                                }
                            } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                                // An off-hand arrow that is not an InfinitySlot item leaves bowmap
                                // unchanged and skips the inventory scan.
                                if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                                    ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                        main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                                        return;
                                    }
                                }
                            } else {
                                // The off hand holds something other than an arrow, for example
                                // the bow, so the regular inventory is searched for the first
                                // InfinitySlot arrow.
                                boolean isthere = false;
                                for (int i = 0; i < 36; i++) {
                                    if (e.getPlayer().getInventory().getItem(i) != null) {
                                        ItemStack item = e.getPlayer().getInventory().getItem(i);
                                        if (item.getType() == Material.ARROW) {
                                            if (item.hasItemMeta()) {
                                                ItemMeta meta = item.getItemMeta();
                                                if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                    main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                    isthere = true;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                if (isthere) {
                                    return;
                                }
                            }
                        } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                            // Taken only when the main-hand getter returned null and the off-hand
                            // getter also returned null; the scan then runs directly.
                            boolean isthere = false;
                            for (int i = 0; i < 36; i++) {
                                if (e.getPlayer().getInventory().getItem(i) != null) {
                                    ItemStack item = e.getPlayer().getInventory().getItem(i);
                                    if (item.getType() == Material.ARROW) {
                                        if (item.hasItemMeta()) {
                                            ItemMeta meta = item.getItemMeta();
                                            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                                main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                                isthere = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (isthere) {
                                return;
                            }
                        } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                            if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                                ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                                if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                    main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                                    return;
                                }
                            }
                        }
                    }
                }
            } else if (e.getItem().getType() == Material.BOW) {
                // On servers whose version string contains 1.13, only bows reach this lookup. It
                // uses the same order and the same position values as the bow path above.
                if (e.getPlayer().getInventory().getItemInMainHand() != null) {
                    if (e.getPlayer().getInventory().getItemInMainHand().getType() == Material.ARROW) {
                        if (e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
                            ItemMeta meta = e.getPlayer().getInventory().getItemInMainHand().getItemMeta();
                            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInMainHand(), 37));
                                return;
                            }
                        }
                    } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                        boolean isthere = false;
                        for (int i = 0; i < 36; i++) {
                            if (e.getPlayer().getInventory().getItem(i) != null) {
                                ItemStack item = e.getPlayer().getInventory().getItem(i);
                                if (item.getType() == Material.ARROW) {
                                    if (item.hasItemMeta()) {
                                        ItemMeta meta = item.getItemMeta();
                                        if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                            main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                            isthere = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (isthere) {
                            return;
                        }
                    } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                        if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                            ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                            if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                                return;
                            }
                        }
                    } else {
                        // Any non-arrow off-hand item, the bow included, leads to the scan; a
                        // found arrow is stored as the item object together with its index i.
                        boolean isthere = false;
                        for (int i = 0; i < 36; i++) {
                            if (e.getPlayer().getInventory().getItem(i) != null) {
                                ItemStack item = e.getPlayer().getInventory().getItem(i);
                                if (item.getType() == Material.ARROW) {
                                    if (item.hasItemMeta()) {
                                        ItemMeta meta = item.getItemMeta();
                                        if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                            main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                            isthere = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (isthere) {
                            return;
                        }
                    }
                } else if (e.getPlayer().getInventory().getItemInOffHand() == null) {
                    // Here the main-hand getter returned null and the off hand is empty, so
                    // indices 0 to 35 are searched straight away.
                    boolean isthere = false;
                    for (int i = 0; i < 36; i++) {
                        if (e.getPlayer().getInventory().getItem(i) != null) {
                            ItemStack item = e.getPlayer().getInventory().getItem(i);
                            if (item.getType() == Material.ARROW) {
                                if (item.hasItemMeta()) {
                                    ItemMeta meta = item.getItemMeta();
                                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                                        main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(item, i));
                                        isthere = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    if (isthere) {
                        return;
                    }
                } else if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.ARROW) {
                    // Off-hand arrow while the main-hand getter returned null; it is stored with
                    // 38 as in the other paths.
                    if (e.getPlayer().getInventory().getItemInOffHand().hasItemMeta()) {
                        ItemMeta meta = e.getPlayer().getInventory().getItemInOffHand().getItemMeta();
                        if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                            main.bowmap.put(e.getPlayer().getUniqueId(), new SlotMemory(e.getPlayer().getInventory().getItemInOffHand(), 38));
                            return;
                        }
                    }
                }
            }
        }
        /* check if a right-left-click action was done and
         * check which item is in hand
         */
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR)) {
            // Right-click take-out applies only to clicks in the air, not on blocks. Name and lore
            // are both read from e.getItem(), so the item needs meta.
            if (e.getPlayer().getInventory().getItemInMainHand() != null || e.getPlayer().getInventory().getItemInOffHand() != null) {

                if (e.getItem() != null && e.getItem().hasItemMeta()) {

                    ItemStack x = e.getItem();
                    ItemMeta meta = x.getItemMeta();

                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                        // Ender eyes, pearls and snowballs are excluded here because a right click
                        // throws them; they are taken out with a left click in the branch below.
                        if (e.getItem().getType() != Material.ENDER_EYE && e.getItem().getType() != Material.ENDER_PEARL && e.getItem().getType() != Material.SNOWBALL) {
                            List<String> lore = meta.getLore();
                            // The colour-stripped first lore line must be a plain decimal count
                            // such as 200; other text ends the handler with a
                            // NumberFormatException.
                            int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                            // Above 64, one full stack comes out per click, e.g. 200 leaves lore
                            // 136 and adds a stack of 64 (a stack of pearls holds 16). At 64 or
                            // less the whole count is handed out and the InfinitySlot item in hand
                            // becomes a plain stack, e.g. 40 becomes 40 ordinary items.
                            if (amount > 64) {
                                // firstEmpty() returns -1 when no slot is free; then the count
                                // stays unchanged and the player only receives a message.
                                if (e.getPlayer().getInventory().firstEmpty() != -1) {
                                    // The step is the type's maximum stack size, so for a type
                                    // stacking to 16 a count of 100 drops to 84. y holds that many
                                    // plain items without InfinitySlot meta.
                                    amount -= x.getMaxStackSize();
                                    lore.set(0, Utils.chat("&b" + Integer.toString(amount)));
                                    meta.setLore(lore);
                                    // getItemMeta() hands out a copy, so the lowered lore only
                                    // reaches x through setItemMeta.
                                    x.setItemMeta(meta);
                                    ItemStack y = new ItemStack(x.getType(), x.getMaxStackSize());
                                    // addItem may merge the new items into partial stacks of the
                                    // same type before using the free slot found above.
                                    e.getPlayer().getInventory().addItem(y);
                                } else {
                                    e.getPlayer().sendMessage(Utils.chat("&cYour inventory is already full!"));
                                }
                            } else {
                                // At 64 or below, the hand that fired the event receives a plain
                                // stack of exactly the stored count, so the InfinitySlot name and
                                // lore are gone: a count of 30 becomes 30 ordinary items.
                                ItemStack y = new ItemStack(x.getType(), amount);
                                if (e.getHand().equals(EquipmentSlot.OFF_HAND)) {
                                    // An off-hand click replaces the off hand and any other hand
                                    // value replaces the main hand. The swap happens at once,
                                    // unlike the delayed throw stage.
                                    e.getPlayer().getInventory().setItemInOffHand(y);
                                } else {
                                    e.getPlayer().getInventory().setItemInMainHand(y);
                                }
                            }
                        }
                    }
                }
            }
        } else if (e.getAction().equals(Action.LEFT_CLICK_AIR)) {
            // Left clicks in the air only; this branch handles just the three throwable types that
            // the right-click take-out leaves out.
            if (e.getPlayer().getInventory().getItemInMainHand() != null || e.getPlayer().getInventory().getItemInOffHand() != null) {

                if (e.getItem() != null && e.getItem().hasItemMeta()) {

                    ItemStack x = e.getItem();
                    ItemMeta meta = x.getItemMeta();

                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                        if (e.getItem().getType() == Material.ENDER_EYE || e.getItem().getType() == Material.ENDER_PEARL || e.getItem().getType() == Material.SNOWBALL) {
                            List<String> lore = meta.getLore();
                            int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                            // Same rule as for right-click: above 64 take out one full stack,
                            // otherwise hand out everything as a plain stack.
                            if (amount > 64) {
                                // Same free-slot test and stack-size step as above: an ender pearl
                                // count of 70 drops to 54 and adds 16 pearls, while ender eyes
                                // step by 64.
                                if (e.getPlayer().getInventory().firstEmpty() != -1) {
                                    amount -= x.getMaxStackSize();
                                    lore.set(0, Utils.chat("&b" + Integer.toString(amount)));
                                    meta.setLore(lore);
                                    x.setItemMeta(meta);
                                    ItemStack y = new ItemStack(x.getType(), x.getMaxStackSize());
                                    e.getPlayer().getInventory().addItem(y);
                                } else {
                                    e.getPlayer().sendMessage(Utils.chat("&cYour inventory is already full!"));
                                }
                            } else {
                                ItemStack y = new ItemStack(x.getType(), amount);
                                // The hand comes from e.getHand(), so an off-hand left click
                                // replaces only the off hand.
                                if (e.getHand().equals(EquipmentSlot.OFF_HAND)) {
                                    e.getPlayer().getInventory().setItemInOffHand(y);
                                } else {
                                    e.getPlayer().getInventory().setItemInMainHand(y);
                                }
                            }
                        }
                    }
                }
            }
        }

        /*
        This Method is used to decrement the amount of the Item
        */
        if (e.getAction().equals(Action.RIGHT_CLICK_AIR) ||
                e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {
            // Lowers the count by one when a throwable InfinitySlot item is right-clicked and
            // thrown, since the throw itself takes one item from the hand.
            if (e.getPlayer().getInventory().getItemInMainHand() != null || e.getPlayer().getInventory().getItemInOffHand() != null) {

                if (e.getItem() != null && e.getItem().hasItemMeta()) {

                    ItemStack x = e.getItem();
                    ItemMeta meta = x.getItemMeta();

                    if ("InfinitySlot".equals(ChatColor.stripColor(meta.getDisplayName()))) {
                        // Only right clicks reach this stage, and the right-click take-out skips
                        // these three types. For throwables, a right click therefore only
                        // decrements and a left click only takes out.
                        if (e.getItem().getType() == Material.ENDER_EYE || e.getItem().getType() == Material.ENDER_PEARL || e.getItem().getType() == Material.SNOWBALL) {
                            List<String> lore = meta.getLore();
                            int amount = Integer.parseInt(ChatColor.stripColor(lore.get(0)));
                            // z is a clone of the item as it was before the throw, keeping its
                            // type and amount. Only z gets the new meta; x keeps the old lore.
                            ItemStack z = x.clone();
                            // At a count of 1 nothing is scheduled, so the last throw simply
                            // empties the hand; a count of 10 comes back a tick later as a copy
                            // showing 9.
                            if (amount > 1) {
                                // Every stage of this handler writes the count through Utils.chat
                                // with the same &b prefix, and reads it back through
                                // ChatColor.stripColor before parsing.
                                lore.set(0, Utils.chat("&b" + Integer.toString(amount - 1)));
                                meta.setLore(lore);
                                z.setItemMeta(meta);
                                if (e.getHand().equals(EquipmentSlot.OFF_HAND)) {
                                    // Delayed one tick so the replacement is set after the throw
                                    // has taken its item from the hand. Set now, the throw would
                                    // still reduce it afterwards. A hand that is not empty then
                                    // threw nothing and keeps its stack.
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            // The task keeps the event object and queries the
                                            // player's inventory through it when it runs, one tick
                                            // after the event.
                                            if (e.getPlayer().getInventory().getItemInOffHand().getType() == Material.AIR) {
                                                e.getPlayer().getInventory().setItemInOffHand(z);
                                            }
                                        }
                                    }, 1);

                                } else {
                                    // Main-hand counterpart of the task above, with the same
                                    // one-tick delay and the same AIR check before z is put in.
                                    Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                        @Override
                                        public void run() {
                                            if (e.getPlayer().getInventory().getItemInMainHand().getType() == Material.AIR) {
                                                e.getPlayer().getInventory().setItemInMainHand(z);
                                            }
                                        }
                                    }, 1);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
