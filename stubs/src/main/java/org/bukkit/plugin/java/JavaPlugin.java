// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.File;
import java.nio.file.*;
import java.util.logging.Logger;
import lombok.*;
import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    @Getter @Setter private File dataFolder;

    public void onEnable() {}
    public void onDisable() {}
    public Command getCommand(String name) { return Bukkit.getServer().getCommands().get(name); }
    public Logger getLogger() { return Logger.getLogger(dataFolder.getName()); }

    @SneakyThrows
    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        file.getParentFile().mkdirs();
        // An existing file is kept silently here, where Bukkit logs a warning.
        if (replace || !file.exists()) {
            Files.copy(getClass().getClassLoader().getResourceAsStream(path), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
