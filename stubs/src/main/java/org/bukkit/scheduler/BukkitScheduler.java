// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    /** Runs the task on the main thread after the given number of ticks; returns its id. */
    int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);
}
