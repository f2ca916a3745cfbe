// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.ChatColor;
import org.bukkit.inventory.meta.ItemMeta;

/** Display name and lore of a stack. */
public class StandInItemMeta implements ItemMeta {
    private String displayName;
    private List<String> lore;

    @Override
    public boolean hasDisplayName() {
        return displayName != null;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public void setDisplayName(String name) {
        displayName = name;
    }

    @Override
    public boolean hasLore() {
        return lore != null;
    }

    @Override
    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public StandInItemMeta clone() {
        StandInItemMeta meta = new StandInItemMeta();
        meta.displayName = displayName;
        meta.setLore(lore);
        return meta;
    }

    /**
     * Only display name and lore are compared here, while Bukkit's item meta also compares
     * enchantments and its other properties.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof StandInItemMeta && Objects.equals(displayName, ((StandInItemMeta) obj).displayName)
                && Objects.equals(lore, ((StandInItemMeta) obj).lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public String toString() {
        return "{name=" + ChatColor.stripColor(displayName) + ", lore=" + ChatColor.stripColor(String.valueOf(lore)) + "}";
    }
}
