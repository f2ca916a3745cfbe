// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.util.UUID;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** An entity of a type, such as a mob; remove() marks it dead. */
public class StandInEntity implements Entity {
    private final EntityType type;
    private final UUID uniqueId = UUID.randomUUID();
    private boolean dead;

    public StandInEntity(EntityType type) {
        this.type = type;
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void remove() {
        dead = true;
    }

    @Override
    public boolean isDead() {
        return dead;
    }
}
