// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.io.File;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityPickupItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A plain server for one Minecraft version: it holds plug-ins, commands and scheduled tasks, and passes
 * events. No world, no physics, no vanilla outcome of an event.
 */
public class StandInServer implements Server, BukkitScheduler {
    private final String minecraftVersion;
    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final StandInPluginManager pluginManager = new StandInPluginManager(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final ConsoleCommandSender console = new StandInConsole();
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private long currentTick;
    private int taskIds;

    /** A server for the Minecraft version given, such as "1.16.5", whose plug-ins live under folder/plugins. */
    public StandInServer(String minecraftVersion, File folder) {
        this.minecraftVersion = minecraftVersion;
        this.folder = folder;
    }

    public File getFolder() {
        return folder;
    }

    @Override
    public String getVersion() {
        return "git-StandIn (MC: " + minecraftVersion + ")";
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    void addCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.split(" ");
        PluginCommand command = commands.get(words[0].toLowerCase());
        return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    @Override
    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** A player's pickup as a server fires it: PlayerPickupItemEvent, then EntityPickupItemEvent with its cancelled state. */
    public EntityPickupItemEvent pickUp(Player player, Item item) {
        PlayerPickupItemEvent playerEvent = new PlayerPickupItemEvent(player, item);
        pluginManager.callEvent(playerEvent);
        EntityPickupItemEvent entityEvent = new EntityPickupItemEvent(player, item);
        entityEvent.setCancelled(playerEvent.isCancelled());
        pluginManager.callEvent(entityEvent);
        return entityEvent;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.add(new SimpleEntry<>(currentTick + delay, task));
        return ++taskIds;
    }

    /** Moves on one tick and runs the tasks that are due. */
    public void tick() {
        currentTick++;
        List<Runnable> due = new ArrayList<>();
        for (Iterator<Map.Entry<Long, Runnable>> it = tasks.iterator(); it.hasNext();) {
            Map.Entry<Long, Runnable> task = it.next();
            if (task.getKey() <= currentTick) {
                due.add(task.getValue());
                it.remove();
            }
        }
        for (Runnable task : due) {
            task.run();
        }
    }
}
