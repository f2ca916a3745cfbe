// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.entity;

import java.util.UUID;

public interface Entity {
    EntityType getType();

    UUID getUniqueId();

    void remove();

    boolean isDead();
}
