// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.plugin;

import java.io.File;

public interface Plugin {
    String getName();

    File getDataFolder();

    void onEnable();

    void onDisable();
}
