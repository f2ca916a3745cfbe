// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit;

/** The materials the plug-in names, and a handful more to give as input, with their old numeric ids. */
public enum Material {
    AIR(0, 64),
    STONE(1, 64),
    DIRT(3, 64),
    COBBLESTONE(4, 64),
    CHEST(54, 64),
    DIAMOND_PICKAXE(278, 1),
    BOW(261, 1),
    ARROW(262, 64),
    WHEAT(296, 64),
    BREAD(297, 64),
    SNOWBALL(332, 16),
    RAW_FISH(349, 64),
    ENDER_PEARL(368, 16),
    ENDER_EYE(381, 64),
    FIREWORK_ROCKET(401, 64),
    CROSSBOW(-1, 1);

    private final int id;
    private final int maxStackSize;

    Material(int id, int maxStackSize) {
        this.id = id;
        this.maxStackSize = maxStackSize;
    }

    @Deprecated
    public int getId() {
        return id;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public static Material getMaterial(String name) {
        try {
            return valueOf(name);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
