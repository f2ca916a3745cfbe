// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
