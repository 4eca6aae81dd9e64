/*
 * Loads the SimpleDoubleJumps plugin into Server after writing its config from the bundled
 * resource with every "false" made "true". It then plays console lines as players and commands,
 * and checks substrings of the captured standard output. The tests cover the config round trip on
 * disable, command access and the double jump cooldown.
 */
package br.bravotec.simpleDoubleJumps;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.bukkit.util.Vector;
import org.junit.*;

public class SimpleDoubleJumpsTest {
    private final Path config = Path.of("plugins/SimpleDoubleJumps/config.yml");
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Server server = new Server();

    @Before
    public void start() throws Exception {
        Files.createDirectories(config.getParent());
        // This switches enablePermissionSystem on, so the first test can find true written back on
        // disable and false only in a freshly copied resource.
        Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml")).replace("false", "true"));
        System.setOut(new PrintStream(out));
        server.load(getClass().getClassLoader());
    }

    /**
     * Output is cleared and every line is run before one substring is sought in all of it, so a
     * match may span several printed lines.
     */
    private void expect(String printed, String... lines) {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        assertTrue(out.toString().contains(printed));
    }

    @Test
    public void configIsReadOrCopiedAndWrittenBackOnDisable() throws Exception {
        Files.writeString(config, "edited: true\n");
        // Disabling writes the values loaded at start back over the hand edit.
        server.stop();
        assertTrue(Files.readString(config).contains("enablePermissionSystem: true"));
        Files.delete(config);
        server.load(getClass().getClassLoader());
        assertTrue(Files.readString(config).contains("enablePermissionSystem: false"));
    }

    @Test
    public void commandNeedsNodeOrOpAndAPlayer() {
        // With no node there is a permission reply, then the usage line because onCommand returned
        // false, and allowFlight stays unset.
        expect("permission.\n[bo] /doublejump <on|off>\nbo SURVIVAL Vector", "bo /doublejump on");
        expect("on.\nbo SURVIVAL allowFlight", "bo grant doublejump.use", "bo /doublejump on", "bo /doublejump on");
        expect("off.\nbo SURVIVAL Vector", "bo /doublejump OFF");
        server.player("bo").setAllowFlight(true);
        expect("bo SURVIVAL allowFlight flying", "bo jump");
        expect("[bo] Usage", "bo /doublejump");
        expect("Players only.", "/doublejump on");
    }

    @Test
    public void doubleJumpBoostsOnlyOnGroundModesUntilCooldownEnds() {
        server.player("al").setVelocity(new Vector(0.5, 0, -1));
        // The jump keeps x and z, sets y to 1.0 and is not turned into flight; after 59 ticks
        // allowFlight is still off.
        expect("op Vector[x=0.5, y=1.0, z=-1.0]\nal SURVIVAL op Vector", "al op", "al /doublejump on", "al jump", "wait 59", "al");
        String still = "allowFlight flying Vector[x=0.5, y=1.0";
        // Tick 60 brings allowFlight back, and in creative the jump just flies.
        expect(still, "wait 1", "al creative", "al jump");
        server.player("al").setFlying(false);
        expect(still, "al spectator", "al jump", "al survival");
        expect(still, "al jump");
    }
}
