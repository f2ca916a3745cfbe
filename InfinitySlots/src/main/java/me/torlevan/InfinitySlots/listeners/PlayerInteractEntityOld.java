package me.torlevan.InfinitySlots.listeners;

import me.torlevan.InfinitySlots.Main;

/**
 * The same job as PlayerInteractEntity on servers before 1.13: it registers itself and inherits
 * that handler, as nothing in it differs for those servers.
 */
public class PlayerInteractEntityOld extends PlayerInteractEntity {

    public PlayerInteractEntityOld(Main main, Main plugin) {
        super(main, plugin);
    }
}
