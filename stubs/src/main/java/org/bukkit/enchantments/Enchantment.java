// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.enchantments;

public class Enchantment {
    public static final Enchantment ARROW_INFINITE = new Enchantment();

    protected Enchantment() {
    }
}
