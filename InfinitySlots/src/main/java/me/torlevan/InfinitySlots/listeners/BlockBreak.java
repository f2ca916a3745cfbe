package me.torlevan.InfinitySlots.listeners;

import java.util.Collection;
import java.util.Iterator;

import me.torlevan.InfinitySlots.Main;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Applies to every broken block of type CHEST: when its drops hold a CHEST, the block drops nothing.
 */
public class BlockBreak implements Listener {

    public Main main;
    public Main plugin;
	public BlockBreak(Main main, Main plugin)
	{
		this.main = main;
		this.plugin = plugin;
		Bukkit.getPluginManager().registerEvents(this, plugin);
	}
	
	@EventHandler
	public void onBlockBreak(BlockBreakEvent e)
	{
		if(e.getBlock().getType() == Material.CHEST)
		{
	    	// Iterator.remove lets entries be dropped during the walk. Removing through the
	    	// collection inside the loop would throw ConcurrentModificationException. The server
	    	// hands out a copy, so the drop itself is stopped through the event.
	    	Collection<ItemStack> drops = e.getBlock().getDrops();
	    	Iterator<ItemStack> iterator = drops.iterator();
	    	while(iterator.hasNext())
	    	{
	    		ItemStack stack = iterator.next();
	    		if(stack.getType()== Material.CHEST)
	    		{
	    			iterator.remove();	
	    			e.setDropItems(false);
	    		}
	    	}				
		}
	}
}
