// Bukkit API stand-in.
package org.bukkit.event.player;

import lombok.*;
import org.bukkit.entity.Player;

/**
 * This lacks Bukkit's isFlying, so handlers cannot tell which way flight is toggling.
 */
@Getter @Setter @RequiredArgsConstructor
public class PlayerToggleFlightEvent {
    private final Player player;
    private boolean cancelled;
}
