/*
 * Exercises the plug-in's handling of clicks, throws, shots and block placing on InfinitySlots,
 * mostly once per entry of Harness.VERSIONS. Each test builds a fresh Harness and puts slots made
 * by Harness.slot in the hands or storage. It fires events through Harness.click or Harness.call,
 * which also fails the test when any handler threw, and reads results through Harness.count, the
 * number in the first lore line. Where the plug-in hands the item back later, the test empties the
 * hand as the server would and calls server.tick() before checking.
 */
package me.torlevan.InfinitySlots;

import static me.torlevan.InfinitySlots.Harness.count;
import static me.torlevan.InfinitySlots.Harness.enchanted;
import static me.torlevan.InfinitySlots.Harness.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityShootBowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InteractTest {
    /**
     * JUnit gives each test a new temporary folder, and every Harness built in a test makes its
     * own server directory inside it.
     */
    @TempDir
    Path dir;

    @Test
    void clickingInTheAirTakesStacksOutAndThrowablesUseTheLeftClick() throws Exception {
        // Assertions that pass the version name the server in their failure message.
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            h.inventory.setItemInMainHand(slot(Material.COBBLESTONE, 100));
            // From 100 cobblestone one full stack of 64 is expected in slot 1, the first free one
            // since the held slot is slot 0, leaving 100 - 64 = 36 in the lore.
            h.click(Action.RIGHT_CLICK_AIR);
            assertEquals(36, count(h.inventory.getItemInMainHand()), version);
            assertEquals(new ItemStack(Material.COBBLESTONE, 64), h.inventory.getItem(1));
            // At 36, no more than one stack, the click is expected to turn the InfinitySlot back
            // into a plain stack of 36.
            h.click(Action.RIGHT_CLICK_AIR);
            assertEquals(new ItemStack(Material.COBBLESTONE, 36), h.inventory.getItemInMainHand());

            h.inventory.setItemInOffHand(slot(Material.ENDER_PEARL, 20));
            // Throwables take stacks out with the left click instead, and the whole count of 20 is
            // expected back as a plain stack in the off hand.
            h.call(new PlayerInteractEvent(h.player, Action.LEFT_CLICK_AIR, h.inventory.getItemInOffHand(), EquipmentSlot.OFF_HAND));
            assertEquals(new ItemStack(Material.ENDER_PEARL, 20), h.inventory.getItemInOffHand());

            // An enchanted bow has meta but no display name, so both clicks must pass without a
            // handler error and leave it unchanged.
            h.inventory.setItemInMainHand(enchanted(Material.BOW));
            h.click(Action.RIGHT_CLICK_AIR);
            h.click(Action.LEFT_CLICK_AIR);
            assertEquals(enchanted(Material.BOW), h.inventory.getItemInMainHand());
        }
    }

    @Test
    void takingOutNeedsAFreeSlotForOneFullStack() throws Exception {
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            h.inventory.setItemInMainHand(slot(Material.COBBLESTONE, 100));
            // Slots 1 to 35 get full dirt stacks, so no slot is free for a taken-out stack.
            for (int i = 1; i < 36; i++) {
                h.inventory.setItem(i, new ItemStack(Material.DIRT, 64));
            }
            // With nowhere to put 64, the count stays at 100 and the player is told.
            h.click(Action.RIGHT_CLICK_AIR);
            assertEquals(100, count(h.inventory.getItemInMainHand()));
            assertEquals("Your inventory is already full!", ChatColor.stripColor(h.player.messages.get(0)));

            // Slot 35 is freed, and for ender pearls one full stack is their Material maximum of
            // 16, so 100 - 16 = 84 remain.
            h.inventory.setItem(35, null);
            h.inventory.setItemInMainHand(slot(Material.ENDER_PEARL, 100));
            h.click(Action.LEFT_CLICK_AIR);
            assertEquals(84, count(h.inventory.getItemInMainHand()), version);
            assertEquals(new ItemStack(Material.ENDER_PEARL, 16), h.inventory.getItem(35));
        }
    }

    @Test
    void throwingPutsTheSlotBackOneTickLaterWithOneLessUnlessNothingWasThrown() throws Exception {
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            h.inventory.setItemInMainHand(slot(Material.SNOWBALL, 5));
            // Clearing the hand plays the server throwing the snowball, so one tick later the slot
            // comes back with 5 - 1 = 4.
            h.click(Action.RIGHT_CLICK_AIR);
            h.inventory.setItemInMainHand(null);
            h.server.tick();
            assertEquals(4, count(h.inventory.getItemInMainHand()), version);
            // This time the hand still holds the slot when the tick runs, so nothing is put back
            // and the count stays at 4.
            h.click(Action.RIGHT_CLICK_AIR);
            h.server.tick();
            assertEquals(4, count(h.inventory.getItemInMainHand()), version);
        }
    }

    @Test
    void shootingLowersTheRecordedAmmoSlotUnlessTheBowHasInfinity() throws Exception {
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            ItemStack bow = new ItemStack(Material.BOW);
            h.inventory.setItemInMainHand(bow);
            h.inventory.setItemInOffHand(slot(Material.ARROW, 10));
            // Each shot follows a right-click, which the test name calls recording the ammo slot.
            // The shot then lowers that slot, here in the off hand from 10 to 9.
            h.click(Action.RIGHT_CLICK_AIR);
            h.call(new EntityShootBowEvent(h.player, bow));
            assertEquals(9, count(h.inventory.getItemInOffHand()), version);

            // Moved to storage slot 20 with the off hand empty, the arrows are still found and
            // lowered to 8.
            h.inventory.setItem(20, h.inventory.getItemInOffHand());
            h.inventory.setItemInOffHand(null);
            h.click(Action.RIGHT_CLICK_AIR);
            h.call(new EntityShootBowEvent(h.player, bow));
            assertEquals(8, count(h.inventory.getItem(20)), version);

            // With Infinity on the bow the shot costs nothing, so slot 20 stays at 8.
            bow.addUnsafeEnchantment(Enchantment.ARROW_INFINITE, 1);
            h.click(Action.RIGHT_CLICK_AIR);
            h.call(new EntityShootBowEvent(h.player, bow));
            assertEquals(8, count(h.inventory.getItem(20)), version);
        }
    }

    @Test
    void aCrossbowFindsArrowsInStorageAndRocketsInTheOffHand() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        ItemStack crossbow = new ItemStack(Material.CROSSBOW);
        h.inventory.setItemInMainHand(crossbow);
        // A crossbow is expected to take arrows from storage slot 20 even with nothing in the off
        // hand.
        h.inventory.setItem(20, slot(Material.ARROW, 10));
        h.click(Action.RIGHT_CLICK_AIR);
        h.call(new EntityShootBowEvent(h.player, crossbow));
        assertEquals(9, count(h.inventory.getItem(20)));

        // With rockets in the off hand, the rockets are used: they drop from 5 to 4 and the arrows
        // keep 9.
        h.inventory.setItemInOffHand(slot(Material.FIREWORK_ROCKET, 5));
        h.click(Action.RIGHT_CLICK_AIR);
        h.call(new EntityShootBowEvent(h.player, crossbow));
        assertEquals(4, count(h.inventory.getItemInOffHand()));
        assertEquals(9, count(h.inventory.getItem(20)));
    }

    @Test
    void atACountOfOneNothingIsPutBack() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        h.inventory.setItemInMainHand(slot(Material.BREAD, 1));
        // At a count of 1 nothing is scheduled, so both hands stay empty after they are cleared
        // and a tick passes. getItem gives null for the empty slot, while the off-hand getter
        // gives an AIR stack.
        h.call(new PlayerItemConsumeEvent(h.player, h.inventory.getItemInMainHand()));
        h.inventory.setItemInMainHand(null);
        h.inventory.setItemInOffHand(slot(Material.SNOWBALL, 1));
        h.call(new PlayerInteractEvent(h.player, Action.RIGHT_CLICK_AIR, h.inventory.getItemInOffHand(), EquipmentSlot.OFF_HAND));
        h.inventory.setItemInOffHand(null);
        h.server.tick();
        assertNull(h.inventory.getItem(0));
        assertEquals(Material.AIR, h.inventory.getItemInOffHand().getType());

        h.inventory.setItemInMainHand(slot(Material.STONE, 1));
        // Placing with a count of 1 leaves the lore at 1.
        h.call(new BlockPlaceEvent(h.inventory.getItemInMainHand(), h.player));
        assertEquals(1, count(h.inventory.getItemInMainHand()));

        ItemStack bow = new ItemStack(Material.BOW);
        h.inventory.setItemInMainHand(bow);
        h.inventory.setItem(20, slot(Material.ARROW, 1));
        h.click(Action.RIGHT_CLICK_AIR);
        // Slot 20 is emptied before the shot, as if the last arrow were used, and the shot must
        // put nothing back there.
        h.inventory.setItem(20, null);
        h.call(new EntityShootBowEvent(h.player, bow));
        assertNull(h.inventory.getItem(20));
    }
}
