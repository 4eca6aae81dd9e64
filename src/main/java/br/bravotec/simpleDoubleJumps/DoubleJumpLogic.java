/*
 * Lets players who opt in with the doublejump command turn a mid-air jump press into an upward
 * boost. The command adds or removes players from a shared set and grants or revokes flight. The
 * flight-toggle handler turns a set member's toggle into a velocity change, then giveFlight
 * re-arms the next jump either at once or after a cooldown. Settings are read into static fields
 * when the class loads, so the config must already be loaded by then.
 */
package br.bravotec.simpleDoubleJumps;

import java.util.HashSet;
import java.util.Objects;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public class DoubleJumpLogic implements Listener, CommandExecutor {
    /**
     * These initializers run once at class load, so later changes to the loaded config are not
     * seen here.
     */
    private static final String messageOnlyPlayers = SimpleDoubleJumps.config.getString("messageOnlyPlayers");
    private static final Boolean enablePermissionSystem = SimpleDoubleJumps.config.getBoolean("enablePermissionSystem");
    private static final String permissionNode = SimpleDoubleJumps.config.getString("permissionNode");
    private static final Boolean useCooldownSystem = SimpleDoubleJumps.config.getBoolean("useCooldownSystem");
    private static final int cooldownDoubleJump = SimpleDoubleJumps.config.getInt("cooldownDoubleJump");
    private static final String messageNoPermission = SimpleDoubleJumps.config.getString("messageNoPermission");
    private static final String messageDoubleJumpOn = SimpleDoubleJumps.config.getString("messageDoubleJumpOn");
    private static final String messageDoubleJumpOff = SimpleDoubleJumps.config.getString("messageDoubleJumpOff");
    private static final String messageCorrectUsage = SimpleDoubleJumps.config.getString("messageCorrectUsage");
    private static final Double doubleJumpMultiplier = SimpleDoubleJumps.config.getDouble("doubleJumpMultiplier");

    /**
     * The command handler and the event handler share this set because one instance is registered
     * as both.
     */
    HashSet<Player> doubleJumpers = new HashSet<>();

    @EventHandler
    public void playerMakeADoubleJump(PlayerToggleFlightEvent e) {
        Player p = e.getPlayer();

        // With flight allowed, a second jump press in mid-air fires this event; outside creative
        // and spectator a double jumper gets a boost instead of flight.
        if (p.getGameMode() != GameMode.CREATIVE
                && p.getGameMode() != GameMode.SPECTATOR
                && !p.isFlying() && doubleJumpers.contains(p)) {
            // Cancelling stops the switch into flight, and removing flight keeps another press
            // from boosting until giveFlight allows it again.
            e.setCancelled(true);
            p.setAllowFlight(false);
            p.setFlying(false);
            // The configured value replaces the vertical speed rather than scaling it, and
            // horizontal speed is kept: with 1.0 configured, Y becomes 1.0 whatever it was.
            p.setVelocity(e.getPlayer().getVelocity().setY(doubleJumpMultiplier));

            giveFlight(p);
        } else {
            e.setCancelled(false);
        }
    }

    private void giveFlight(Player p) {
        if (useCooldownSystem) {
            // Cooldown is configured in seconds; the scheduler counts ticks (20 per second)
            new BukkitRunnable() {
                public void run() {
                    // Checking the set again means a player who ran off during the cooldown does
                    // not get flight back.
                    if (doubleJumpers.contains(p)) {
                        p.setAllowFlight(true);
                    }
                }
            }.runTaskLater(SimpleDoubleJumps.plugin, cooldownDoubleJump * 20L);
        } else {
            p.setAllowFlight(true);
        }
    }
    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command cmd, @NotNull String label, @NotNull String[] args) {
        if (sender instanceof Player p) {
            // Only the doublejump label is handled, and any other label returns false.
            if (label.equalsIgnoreCase("doublejump")) {
                if (enablePermissionSystem) {
                    // Either the permission node or operator status passes; returning false also
                    // makes Bukkit show the command's usage text.
                    if (!p.hasPermission(Objects.requireNonNull(permissionNode)) && !p.isOp()) {
                        sender.sendMessage(Objects.requireNonNull(messageNoPermission));
                        return false;
                    }
                }

                if (args.length > 0 && args[0].equalsIgnoreCase("on")) {

                    // A set: a repeated "on" keeps one entry.
                    doubleJumpers.add(p);
                    p.sendMessage(Objects.requireNonNull(messageDoubleJumpOn));
                    p.setAllowFlight(true);
                    return true;
                } else if (args.length > 0 && args[0].equalsIgnoreCase("off")) {
                    doubleJumpers.remove(p);
                    p.sendMessage(Objects.requireNonNull(messageDoubleJumpOff));
                    p.setAllowFlight(false);
                    return true;
                } else {
                    // A missing or unknown argument only prints usage and leaves state unchanged.
                    p.sendMessage(Objects.requireNonNull(messageCorrectUsage));
                    return true;
                }
            }
            return false;
        }

        // Non-player senders such as the console get only this message.
        sender.sendMessage(Objects.requireNonNull(messageOnlyPlayers));
        return true;
    }
}
