// Bukkit API stand-in.
package org.bukkit.entity;

import java.util.*;
import lombok.*;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.util.Vector;

@Getter @Setter @RequiredArgsConstructor
public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions = new HashSet<>();
    private GameMode gameMode = GameMode.SURVIVAL;
    private boolean op, allowFlight, flying;
    private Vector velocity = new Vector(0, 0, 0);

    public boolean hasPermission(String node) { return op || permissions.contains(node); }
    /**
     * Bukkit sends this to the player's chat, not to standard output with a name prefix.
     */
    public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }

    public String toString() {
        return name + " " + gameMode + (op ? " op" : "") + (allowFlight ? " allowFlight" : "") + (flying ? " flying" : "") + " " + velocity;
    }
}
