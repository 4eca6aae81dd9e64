// Minecraft server stand-in: loads plugins, runs console lines and counts ticks.
package org.bukkit;

import java.io.File;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.yaml.snakeyaml.Yaml;

public class Server {
    @lombok.Getter private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    @lombok.Getter private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private final Map<Long, List<Runnable>> tasks = new HashMap<>();
    private long tick;

    /**
     * Each new Server replaces Bukkit.server here, whereas Bukkit refuses to set its server a
     * second time.
     */
    public Server() { Bukkit.server = this; }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        new Scanner(System.in).useDelimiter("\\s*\n\\s*").tokens().takeWhile(line -> !line.equals("stop")).forEach(line -> {
            try {
                server.console(line);
            } catch (Exception e) {
                System.out.println(e);
            }
        });
        server.stop();
    }

    public Player player(String name) { return players.computeIfAbsent(name, Player::new); }
    public void runTaskLater(Runnable task, long delay) { tasks.computeIfAbsent(tick + delay, due -> new ArrayList<>()).add(task); }
    public void stop() { plugins.forEach(JavaPlugin::onDisable); }

    public void load(ClassLoader loader) throws Exception {
        Map<String, Map<String, Map<String, String>>> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        description.get("commands").forEach((name, options) -> commands.put(name, new Command(options.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass("" + description.get("main")).getConstructor().newInstance();
        plugin.setDataFolder(new File("plugins", "" + description.get("name")));
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void console(String line) {
        String[] words = line.split(" +");
        String action = words.length > 1 ? words[1] : "";
        if (line.startsWith("/")) {
            dispatch(System.out::println, words, 0);
        } else if (words[0].equals("wait")) {
            for (long end = tick + Long.parseLong(action); tick < end; ) {
                tasks.getOrDefault(++tick, List.of()).forEach(Runnable::run);
            }
        } else {
            Player player = player(words[0]);
            if (action.startsWith("/")) {
                dispatch(player, words, 1);
            } else if (action.equals("op")) {
                player.setOp(true);
            } else if (action.equals("grant")) {
                player.getPermissions().add(words[2]);
            } else if (action.matches("survival|creative|spectator")) {
                player.setGameMode(GameMode.valueOf(action.toUpperCase()));
            } else if (action.equals("jump") && player.isAllowFlight()) {
                var event = new PlayerToggleFlightEvent(player);
                pluginManager.callEvent(event);
                // Flying can only turn on here; in Bukkit a jump while flying toggles flight off
                // unless the event is cancelled.
                player.setFlying(player.isFlying() || !event.isCancelled());
            }
            System.out.println(player);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        // An unknown label gives null and throws below, where Bukkit answers with an
        // unknown-command message.
        Command command = commands.get(label);
        if (!command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, at + 1, words.length))) {
            sender.sendMessage(command.getUsage().replace("<command>", label));
        }
    }
}
