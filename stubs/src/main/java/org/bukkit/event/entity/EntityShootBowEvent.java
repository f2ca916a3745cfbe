// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityShootBowEvent extends Event {
    private final LivingEntity entity;
    private final ItemStack bow;

    public EntityShootBowEvent(LivingEntity shooter, ItemStack bow) {
        this.entity = shooter;
        this.bow = bow;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getBow() {
        return bow;
    }
}
