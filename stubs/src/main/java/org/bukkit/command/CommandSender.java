// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    boolean hasPermission(String name);
}
