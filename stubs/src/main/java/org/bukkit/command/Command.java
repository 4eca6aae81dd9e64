// Bukkit API stand-in.
package org.bukkit.command;

import lombok.*;

/**
 * Bukkit keeps executors on PluginCommand, not on Command as here.
 */
@Getter @Setter @RequiredArgsConstructor
public class Command {
    private final String usage;
    private CommandExecutor executor;
}
