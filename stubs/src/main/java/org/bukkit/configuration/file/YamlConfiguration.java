// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import lombok.*;
import org.yaml.snakeyaml.Yaml;

@RequiredArgsConstructor
public class YamlConfiguration {
    private final Map<String, Object> values;

    @SneakyThrows
    public static YamlConfiguration loadConfiguration(File file) { return new YamlConfiguration(new Yaml().load(Files.readString(file.toPath()))); }

    public String getString(String path) { return (String) values.get(path); }
    /**
     * Missing keys throw here, where Bukkit returns false or zero; dotted paths are not resolved.
     */
    public boolean getBoolean(String path) { return (boolean) values.get(path); }
    public int getInt(String path) { return ((Number) values.get(path)).intValue(); }
    public double getDouble(String path) { return ((Number) values.get(path)).doubleValue(); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(values)); }
}
