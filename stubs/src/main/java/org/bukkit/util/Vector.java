// Bukkit API stand-in.
package org.bukkit.util;

public record Vector(double x, double y, double z) {
    /**
     * This returns a copy, while Bukkit's mutable Vector changes itself and returns itself.
     */
    public Vector setY(double y) { return new Vector(x, y, z); }
}
