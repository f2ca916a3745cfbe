// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerRespawnEvent extends Event {
    private final Player player;

    public PlayerRespawnEvent(Player respawnPlayer) {
        this.player = respawnPlayer;
    }

    public Player getPlayer() {
        return player;
    }
}
