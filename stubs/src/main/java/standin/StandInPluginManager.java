// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** Loads and enables plug-ins and passes events to their listeners. */
public class StandInPluginManager implements PluginManager {
    private final StandInServer server;
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    StandInPluginManager(StandInServer server) {
        this.server = server;
    }

    /**
     * The plugin argument is ignored here, whereas Bukkit rejects registering listeners for a
     * plug-in that is not enabled.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Handlers are kept and run in registration order, whereas Bukkit sorts them by
        // EventPriority, skips cancelled events for ignoreCancelled handlers and also finds
        // non-public handler methods, which getMethods here misses.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                handlers.add(new SimpleEntry<>(listener, method));
            }
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : new ArrayList<>(handlers)) {
            if (handler.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.getValue().invoke(handler.getKey(), event);
                } catch (InvocationTargetException e) {
                    server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                            + handler.getKey().getClass().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public Plugin loadPlugin(File file) {
        try {
            URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            URL descriptionFile = loader.findResource("plugin.yml");
            if (descriptionFile == null) {
                throw new IllegalArgumentException(file + " holds no plugin.yml");
            }
            Map<?, ?> description;
            try (InputStream in = descriptionFile.openStream()) {
                description = new Yaml().load(in);
            }
            String name = description.get("name").toString();
            JavaPlugin plugin = Class.forName(description.get("main").toString(), true, loader)
                    .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
            plugin.init(name, new File(server.getFolder(), "plugins" + File.separator + name), loader);
            if (description.get("commands") instanceof Map) {
                for (Object command : ((Map<?, ?>) description.get("commands")).keySet()) {
                    server.addCommand(new PluginCommand(command.toString(), plugin));
                }
            }
            return plugin;
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not load " + file, e);
        }
    }

    @Override
    public void enablePlugin(Plugin plugin) {
        server.getLogger().info("Enabling " + plugin.getName());
        plugin.onEnable();
    }
}
