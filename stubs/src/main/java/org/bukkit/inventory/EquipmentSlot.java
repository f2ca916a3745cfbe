// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
