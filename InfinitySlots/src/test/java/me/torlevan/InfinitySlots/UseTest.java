/*
 * Checks eating, placing, crafting, death, breaking a chest and using a slot on a mob. Events go
 * through Harness.call, so a handler that throws fails the test. For eating and mob use, the hand
 * is emptied as the server would do and one tick passes before the returned slot is read. Calls
 * with enchanted items check that stacks with meta but no display name pass without error.
 */
package me.torlevan.InfinitySlots;

import static me.torlevan.InfinitySlots.Harness.count;
import static me.torlevan.InfinitySlots.Harness.enchanted;
import static me.torlevan.InfinitySlots.Harness.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInBlock;
import standin.StandInCraftingInventory;
import standin.StandInEntity;

class UseTest {
    @TempDir
    Path dir;

    @Test
    void eatingPutsTheSlotBackOneTickLaterWithOneLess() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        h.inventory.setItemInMainHand(slot(Material.BREAD, 10));
        // Eating from a slot of 10 gives back bread with a count of 9 once the emptied hand sees a
        // tick.
        h.call(new PlayerItemConsumeEvent(h.player, h.inventory.getItemInMainHand()));
        h.inventory.setItemInMainHand(null);
        h.server.tick();
        assertEquals(Material.BREAD, h.inventory.getItemInMainHand().getType());
        assertEquals(9, count(h.inventory.getItemInMainHand()));
        h.call(new PlayerItemConsumeEvent(h.player, enchanted(Material.BREAD)));

        // On 1.12.2, raw fish with data value 1 carries the slot meta, and the stack given back
        // must keep durability 1.
        Harness old = new Harness("1.12.2", dir);
        ItemStack salmon = new ItemStack(Material.RAW_FISH, 1, (short) 1);
        salmon.setItemMeta(slot(Material.RAW_FISH, 10).getItemMeta());
        old.inventory.setItemInMainHand(salmon);
        old.call(new PlayerItemConsumeEvent(old.player, salmon));
        old.inventory.setItemInMainHand(null);
        old.server.tick();
        assertEquals(1, old.inventory.getItemInMainHand().getDurability());
    }

    @Test
    void placingLowersTheCountInTheHand() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        h.inventory.setItemInMainHand(slot(Material.STONE, 10));
        // Placing lowers the count at once, from 10 to 9, without a tick.
        h.call(new BlockPlaceEvent(h.inventory.getItemInMainHand(), h.player));
        assertEquals(9, count(h.inventory.getItemInMainHand()));
        h.call(new BlockPlaceEvent(enchanted(Material.STONE), h.player));
    }

    @Test
    void craftingWithAnInfinitySlotGivesNothing() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        // A 9-slot grid holds an enchanted bow and a slot of wheat with bread set as the result,
        // and the result is expected to be cleared to AIR.
        StandInCraftingInventory grid = new StandInCraftingInventory(9);
        grid.setItem(0, enchanted(Material.BOW));
        grid.setItem(4, slot(Material.WHEAT, 10));
        grid.setResult(new ItemStack(Material.BREAD));
        h.call(new PrepareItemCraftEvent(grid));
        assertEquals(Material.AIR, grid.getResult().getType());
    }

    @Test
    void infinitySlotsAreKeptOverDeathOnlyWhenTheConfigSaysSo() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        // With the default config the slot is taken out of the drops, leaving only the bow, and
        // respawning puts it back in slot 0 with its count of 100.
        List<ItemStack> drops = new ArrayList<>(Arrays.asList(slot(Material.COBBLESTONE, 100), enchanted(Material.BOW)));
        h.call(new PlayerDeathEvent(h.player, drops));
        assertEquals(Collections.singletonList(enchanted(Material.BOW)), drops);
        h.call(new PlayerRespawnEvent(h.player));
        assertEquals(100, count(h.inventory.getItem(0)));

        // With infinite_blocks_on_death false, both stacks stay in the drops and nothing is given
        // back on respawn.
        Harness off = new Harness("1.16.5", dir, "infinite_blocks_on_death: 'false'");
        drops = new ArrayList<>(Arrays.asList(slot(Material.COBBLESTONE, 100), new ItemStack(Material.DIRT, 5)));
        off.call(new PlayerDeathEvent(off.player, drops));
        assertEquals(2, drops.size());
        off.call(new PlayerRespawnEvent(off.player));
        assertNull(off.inventory.getItem(0));
    }

    @Test
    void aBrokenChestDropsNoChest() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        // Breaking a chest turns off the block's drops, while a dirt block keeps them.
        BlockBreakEvent chest = new BlockBreakEvent(new StandInBlock(Material.CHEST, Arrays.asList(new ItemStack(Material.CHEST))), h.player);
        h.call(chest);
        assertFalse(chest.isDropItems());
        BlockBreakEvent dirt = new BlockBreakEvent(new StandInBlock(Material.DIRT, Arrays.asList(new ItemStack(Material.DIRT))), h.player);
        h.call(dirt);
        assertTrue(dirt.isDropItems());
    }

    @Test
    void aSlotUsedUpOnAMobComesBackOneTickLaterWithOneLess() throws Exception {
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            StandInEntity cow = new StandInEntity(EntityType.COW);
            h.inventory.setItemInMainHand(slot(Material.WHEAT, 10));
            // PlayerInteractEntity schedules a clone with 10 - 1 = 9 for the next tick. The hand
            // still holds the slot then, so nothing is replaced and 10 remains.
            h.call(new PlayerInteractEntityEvent(h.player, cow, EquipmentSlot.HAND));
            h.server.tick();
            assertEquals(10, count(h.inventory.getItemInMainHand()), version);

            h.call(new PlayerInteractEntityEvent(h.player, cow, EquipmentSlot.HAND));
            // Emptying the hand, as the server does when the item is used up, lets the scheduled
            // task put back the slot with 9.
            h.inventory.setItemInMainHand(null);
            h.server.tick();
            assertEquals(9, count(h.inventory.getItemInMainHand()), version);

            // The bow's display name is null and stripColor returns null for it, so the name check
            // fails and the handler does nothing.
            h.inventory.setItemInMainHand(enchanted(Material.BOW));
            h.call(new PlayerInteractEntityEvent(h.player, cow, EquipmentSlot.HAND));
        }
    }
}
