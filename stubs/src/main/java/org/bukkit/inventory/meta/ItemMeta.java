// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    boolean hasDisplayName();

    /** The display name, or null where none is set. */
    String getDisplayName();

    void setDisplayName(String name);

    boolean hasLore();

    /** A copy of the lore, or null where none is set. */
    List<String> getLore();

    void setLore(List<String> lore);

    ItemMeta clone();
}
