// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.entity;

public enum EntityType {
    PLAYER,
    DROPPED_ITEM,
    COW
}
