// Bukkit API stand-in.
package org.bukkit;

public final class Bukkit {
    @lombok.Getter static Server server;
}
