// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

/** A joined player: its inventory, the permissions the server grants it and the messages it was sent. */
public class StandInPlayer extends StandInEntity implements Player {
    public final Set<String> permissions = new HashSet<>();
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final PlayerInventory inventory = new StandInPlayerInventory();

    public StandInPlayer(String name) {
        super(EntityType.PLAYER);
        this.name = name;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean hasPermission(String permission) {
        return permissions.contains(permission);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
    }

    @Override
    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }
}
