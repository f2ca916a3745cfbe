// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
    /** Registers each public @EventHandler method of the listener, inherited ones too. */
    void registerEvents(Listener listener, Plugin plugin);

    /** Calls every handler whose parameter type the event fits; one that throws is logged and the rest still run. */
    void callEvent(Event event);

    /** Loads a plug-in from a jar or a classes folder that holds its plugin.yml. */
    Plugin loadPlugin(File file);

    void enablePlugin(Plugin plugin);
}
