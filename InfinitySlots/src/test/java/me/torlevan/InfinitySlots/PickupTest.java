/*
 * Checks how dropped stacks are merged into InfinitySlots. Harness.pickUp gives a dropped item to
 * the player and returns the event. The tests read whether the event was cancelled, whether the
 * drop was marked dead, and the lore count of the slot that took the items. Some tests first write
 * config lines that turn on a stack limit or a blacklist.
 */
package me.torlevan.InfinitySlots;

import static me.torlevan.InfinitySlots.Harness.count;
import static me.torlevan.InfinitySlots.Harness.slot;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PickupTest {
    @TempDir
    Path dir;

    @Test
    void pickupFormsAnInfinitySlotThatLaterPickupsFillInEitherHandOrStorage() throws Exception {
        for (String version : Harness.VERSIONS) {
            Harness h = new Harness(version, dir);
            // Into an empty inventory, 40 stone are expected to become one InfinitySlot in slot 0.
            // It has an amount of 1, the name Infinity§9Slot and two lore lines, the first being
            // §b40, and the drop is removed and the event cancelled.
            EntityPickupItemEvent first = h.pickUp(new ItemStack(Material.STONE, 40));
            assertTrue(first.isCancelled());
            assertTrue(first.getItem().isDead());
            ItemStack slot = h.inventory.getItem(0);
            ItemMeta meta = slot.getItemMeta();
            assertEquals("Infinity\u00a79Slot", meta.getDisplayName());
            assertEquals("\u00a7b40", meta.getLore().get(0));
            assertEquals(2, meta.getLore().size());
            assertEquals(1, slot.getAmount());

            // Slot 0 is the main hand, so 10 more stone raise it to 40 + 10 = 50.
            assertTrue(h.pickUp(new ItemStack(Material.STONE, 10)).getItem().isDead());
            assertEquals(50, count(h.inventory.getItemInMainHand()));
            h.inventory.setItem(0, null);
            // The same stack, moved to the off hand and then to storage slot 7, still takes the
            // next pickups: 50 + 5 = 55 and 55 + 3 = 58. A firstEmpty of 0 shows that no second
            // slot was made.
            h.inventory.setItemInOffHand(slot);
            h.pickUp(new ItemStack(Material.STONE, 5));
            assertEquals(55, count(h.inventory.getItemInOffHand()));
            h.inventory.setItemInOffHand(null);
            h.inventory.setItem(7, slot);
            h.pickUp(new ItemStack(Material.STONE, 3));
            assertEquals(58, count(h.inventory.getItem(7)));
            assertEquals(0, h.inventory.firstEmpty(), version);

            // On 1.12, stone with data value 1 counts as a different item, so 4 of it start a new
            // slot in slot 0 with durability 1, and slot 7 stays at 58.
            if (version.startsWith("1.12")) {
                h.pickUp(new ItemStack(Material.STONE, 4, (short) 1));
                assertEquals(58, count(h.inventory.getItem(7)));
                assertEquals(4, count(h.inventory.getItem(0)));
                assertEquals(1, h.inventory.getItem(0).getDurability());
            }
        }
    }

    @Test
    void stackLimitFillsTheSlotToTheLimitAndLeavesTheRestUnlessThePlayerIsUnlimited() throws Exception {
        for (String version : Harness.VERSIONS) {
            // The config caps a slot at 64, and slots 1 to 35 are filled with dirt so the leftover
            // has nowhere else to go.
            Harness h = new Harness(version, dir, "stack_size_setting: 'true'", "stack_size_limit: 64");
            h.inventory.setItemInMainHand(slot(Material.STONE, 60));
            for (int i = 1; i < 36; i++) {
                h.inventory.setItem(i, new ItemStack(Material.DIRT, 64));
            }
            // Only 64 - 60 = 4 of the 10 fit, so 6 stay on the ground in a drop that is neither
            // cancelled nor removed.
            EntityPickupItemEvent pickup = h.pickUp(new ItemStack(Material.STONE, 10));
            assertEquals(64, count(h.inventory.getItemInMainHand()), version);
            assertEquals(6, pickup.getItem().getItemStack().getAmount());
            assertFalse(pickup.isCancelled());
            assertFalse(pickup.getItem().isDead());

            // With infinityslots.unlimited the cap no longer holds, and the 6 left over raise the
            // count to 70.
            h.player.permissions.add("infinityslots.unlimited");
            assertTrue(h.pickUp(pickup.getItem().getItemStack()).isCancelled());
            assertEquals(70, count(h.inventory.getItemInMainHand()));
        }
    }

    @Test
    void pickingUpAnInfinitySlotAddsItsCountToAHeldOne() throws Exception {
        Harness h = new Harness("1.16.5", dir);
        h.inventory.setItemInMainHand(slot(Material.COBBLESTONE, 100));
        // An InfinitySlot that is picked up adds its own lore count, 100 + 50 = 150, rather than
        // its amount of 1.
        EntityPickupItemEvent pickup = h.pickUp(slot(Material.COBBLESTONE, 50));
        assertEquals(150, count(h.inventory.getItemInMainHand()));
        assertTrue(pickup.getItem().isDead());
    }

    @Test
    void blacklistedAndUnstackableItemsAreLeftToTheServerAndUnknownNamesAreSkipped() throws Exception {
        // The blacklist names an unknown material and stone. Blacklisted stone and an unstackable
        // pickaxe are not cancelled and form no slot, while dirt still becomes a slot of 5, so the
        // unknown name stops nothing else.
        Harness h = new Harness("1.16.5", dir, "item_blacklist: [no_such_block, stone]");
        assertFalse(h.pickUp(new ItemStack(Material.STONE, 5)).isCancelled());
        assertFalse(h.pickUp(new ItemStack(Material.DIAMOND_PICKAXE, 1)).isCancelled());
        assertEquals(0, h.inventory.firstEmpty());
        assertTrue(h.pickUp(new ItemStack(Material.DIRT, 5)).isCancelled());
        assertEquals(5, count(h.inventory.getItem(0)));
    }
}
