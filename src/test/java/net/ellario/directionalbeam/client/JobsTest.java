/*
 * Drives the mod end to end through Minecraft.start, with the config directory under a random
 * folder in target/runs and a beacon placed at the origin, so no test sees another's files. The
 * helpers act on whatever screen is open. set writes values into the entries in order and returns
 * every entry's value after clamping. sneakUse first sneak-clicks the beacon and expects FAIL. The
 * tests check the exact JSON text on disk, the editor's entry order and defaults, settings saved
 * per beacon, and the vertex positions and colors of a rendered frame.
 */
package net.ellario.directionalbeam.client;

import static org.junit.jupiter.api.Assertions.*;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import net.ellario.directionalbeam.client.config.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BeaconBlock;

import org.junit.jupiter.api.Test;

import java.nio.file.*;
import java.util.*;

// Each test starts the stand-in game, the mixin applied, in a new directory.
class JobsTest {
    static final BlockPos BEACON = new BlockPos(0, 0, 0);
    /**
     * The file sits at config/directional-beacon-beam.json, so two getParent calls give the game
     * directory that start hands to Minecraft.start.
     */
    final Path config = Path.of("target/runs", UUID.randomUUID().toString(), "config/directional-beacon-beam.json");
    Minecraft game;

    void start() throws Exception {
        game = Minecraft.start(config.getParent().getParent());
        game.level.blocks().put(BEACON, new BeaconBlock());
    }

    ConfigBuilder screen() { return (ConfigBuilder) game.gui.screen(); }

    List<Object> set(Object... values) {
        // Entry i takes values[i], so arguments follow the editor's entry order, and entries past
        // the last argument keep their current value.
        for (int i = 0; i < values.length; i++) screen().entries.get(i).setValue(values[i]);
        return screen().entries.stream().map(entry -> (Object) entry.getValue()).toList();
    }

    List<Object> sneakUse(Object... values) {
        game.player.shiftKeyDown = true;
        // FAIL means a listener took the sneak click before the beacon was used, so the beacon
        // menu stays as it was and the editor is the open screen.
        assertEquals(InteractionResult.FAIL, game.useItemOn(BEACON));
        return set(values);
    }

    @Test
    void startWritesTheDefaultsOrReadsWhatIsSaved() throws Exception {
        start();
        // The first start finds no file, so the defaults are built and written at once as compact
        // JSON.
        assertEquals("{\"modEnabled\":true,\"defaultMaxLength\":30}", Files.readString(config));
        Files.writeString(config, "{\"defaultMaxLength\": 7}");
        Files.writeString(config.resolveSibling("directional-beacon-beam-beacons.json"), "{\"1, 2, 3\": {\"pitch\": 10}}");
        start();
        // Index 3 is the length entry; its default comes from the saved defaultMaxLength of 7.
        assertEquals(7, sneakUse().get(3));
        // Loading an existing file does not rewrite it, so the absent modEnabled is not added on
        // disk.
        assertEquals("{\"defaultMaxLength\": 7}", Files.readString(config));
        // The beacons file is read during start; its key "1, 2, 3" matches BlockPos.toShortString.
        assertEquals(10, BeamConfigManager.get(new BlockPos(1, 2, 3)).pitch());
    }

    @Test
    void sneakClickOnABeaconOpensTheEditorOverTheBeaconMenu() throws Exception {
        start();
        assertEquals(InteractionResult.SUCCESS, game.useItemOn(BEACON));
        var beaconMenu = game.gui.screen();
        assertEquals("container.beacon", beaconMenu.title.getString());
        assertEquals(List.of(true, 0, 90, 30, 255, 255, 255, 0xFFFFFF, BeamShape.SQUARE, 100), sneakUse());
        assertEquals("Beacon Beam", screen().title.getString());
        screen().onClose();
        // Closing the editor shows its parent, and that parent is the same beacon menu object, so
        // the editor was opened over the menu.
        assertSame(beaconMenu, game.gui.screen());
    }

    @Test
    void editorPreviewsAndSavesTheBeam() throws Exception {
        start();
        // The 0 given at index 7 has no effect, because the preview reports the color from the
        // sliders: red 255, green 128 and blue 0 give 0xFF8000.
        assertEquals(0xFF8000, sneakUse(false, 90, 0, 5, 255, 128, 0, 0, BeamShape.OCTAGON, 50).get(7));
        screen().saveAll();
        BeamConfigManager.load();
        // The last editor value, 50, is saved as 0.1f, and the first value, false, ends up as the
        // record's last field.
        assertEquals(new BeaconBeamSettings(90, 0, 5, 0xFF8000, BeamShape.OCTAGON, 0.1f, false), BeamConfigManager.get(BEACON));
    }

    @Test
    void modMenuSavesTheGlobalConfig() throws Exception {
        start();
        game.openModConfig("directional-beacon-beam");
        // 5000 is clamped to the slider maximum of 2048 before it is returned or saved.
        assertEquals(List.of(false, 2048), set(false, 5000));
        screen().saveAll();
        assertEquals("{\"modEnabled\":false,\"defaultMaxLength\":2048}", Files.readString(config));
        // The new global length shows up as the beacon editor's length default at once, without a
        // restart.
        assertEquals(2048, sneakUse().get(3));
    }

    @Test
    void savedBeamIsTurnedCutColouredAndShaped() throws Exception {
        start();
        BeamConfigManager.set(BEACON, new BeaconBeamSettings(90, 0, 5, 0xFF8000, BeamShape.OCTAGON, 0.1f, true));
        for (var layer : game.renderFrame().get(BEACON).submitted) {
            boolean glow = layer.renderType().translucent();
            // Glow layers carry alpha 0x20 over the beam color, while solid layers use 0xFF8000 as
            // it stands, with a zero alpha byte.
            assertEquals(Set.of(glow ? 0x20FF8000 : 0xFF8000), Set.copyOf(layer.buffer().colors));
            // Yaw 90 and pitch 0 lay 8 faces along +X from the bottom centre.
            assertEquals(32, layer.buffer().positions.size());
            // With length 5 from x 0.5, ends sit at x 0.5 and 5.5. Every vertex lies 0.1 from the
            // axis at y 0, z 0.5, or 0.125 for glow layers. sub changes p, but only after x has
            // been checked.
            for (var p : layer.buffer().positions) {
                assertEquals(p.x < 3 ? 0.5f : 5.5f, p.x, 1e-4);
                assertEquals(glow ? 0.125f : 0.1f, p.sub(p.x, 0, 0.5f).length(), 1e-4);
            }
        }
    }
}
