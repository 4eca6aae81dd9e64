/*
 * Acts as the plugin entry point. On enable it stores itself and the loaded config in static
 * fields, then builds one DoubleJumpLogic and registers it both as the doublejump executor and as
 * a listener. loadConfig must run first, because that class reads the static config while loading.
 * On disable the config is written back.
 */
package br.bravotec.simpleDoubleJumps;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class SimpleDoubleJumps extends JavaPlugin {

    public static Plugin plugin;
    public static YamlConfiguration config;
    private File config_file;



    @Override
    public void onEnable() {
        plugin = this;
        loadConfig();
        DoubleJumpLogic logic = new DoubleJumpLogic();
        Objects.requireNonNull(this.getCommand("doublejump")).setExecutor(logic);


        PluginManager pm = Bukkit.getServer().getPluginManager();
        pm.registerEvents(logic, this);
        getLogger().info("Simple Double Jumps plugin enabled! Author: Sample Dev -- Discord: sampledev");
    }

    @Override
    public void onDisable() {
        try {
            saveConfigFile();
        } catch (IOException e) {
            // A failed save is rethrown unchecked, since onDisable cannot declare IOException.
            throw new RuntimeException(e);
        }
    }

    public void loadConfig() {
        this.config_file = new File(getDataFolder(),"config.yml");
            if (!config_file.exists()) {
                // A missing file is copied from the bundled default, and the false flag keeps an
                // existing file from being overwritten.
                saveResource("config.yml",false);
            }
            config = YamlConfiguration.loadConfiguration(this.config_file);
    }

    public void saveConfigFile() throws IOException {
        config.save(this.config_file);
    }
}
