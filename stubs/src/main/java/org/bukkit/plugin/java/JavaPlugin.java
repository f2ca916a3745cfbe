// Stand-in for the Minecraft server's API (Bukkit), not the real one: only what InfinitySlots, its example and tests use.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

/** Base class of a plug-in's main class; the plugin manager creates it and calls init before onEnable. */
public abstract class JavaPlugin implements Plugin {
    private String name;
    private File dataFolder;
    private URLClassLoader loader;
    private FileConfiguration config;

    public final void init(String name, File dataFolder, URLClassLoader loader) {
        this.name = name;
        this.dataFolder = dataFolder;
        this.loader = loader;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public File getDataFolder() {
        return dataFolder;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }

    public Logger getLogger() {
        return Logger.getLogger(name);
    }

    /** The command this plug-in's plugin.yml declares, or null. */
    public PluginCommand getCommand(String name) {
        PluginCommand command = Bukkit.getServer().getPluginCommand(name);
        return command != null && command.getPlugin() == this ? command : null;
    }

    /** A file packed in the plug-in's jar or classes folder, or null. */
    public InputStream getResource(String filename) {
        URL url = loader.findResource(filename);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** config.yml of the data folder, with the packed config.yml as defaults. */
    public FileConfiguration getConfig() {
        if (config == null) {
            File file = new File(dataFolder, "config.yml");
            try {
                config = new FileConfiguration(file.exists() ? yaml(new FileInputStream(file)) : Collections.emptyMap(),
                        yaml(getResource("config.yml")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    /** Copies the packed config.yml into the data folder when it is not there yet. */
    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            try (InputStream in = getResource("config.yml")) {
                dataFolder.mkdirs();
                Files.copy(in, file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static Map<?, ?> yaml(InputStream in) throws IOException {
        if (in == null) {
            return Collections.emptyMap();
        }
        try (InputStream stream = in) {
            Map<?, ?> map = new Yaml().load(stream);
            return map == null ? Collections.emptyMap() : map;
        }
    }
}
