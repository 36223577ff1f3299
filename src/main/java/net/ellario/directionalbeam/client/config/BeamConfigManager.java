/*
 * load swaps in the map read from the file, or an empty map when the file does not exist. set puts
 * one entry and then rewrites the whole map to disk. get only looks in the map in memory, so it
 * sees a saved value only after load, or after set in the same run.
 */
package net.ellario.directionalbeam.client.config;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.BlockPos;

import org.jspecify.annotations.Nullable;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

// Per-beacon settings, kept in one JSON file in the config dir, keyed by "x, y, z".
public final class BeamConfigManager {
    private static Map<String, BeaconBeamSettings> settings = new HashMap<>();

    private BeamConfigManager() {}

    private static Path file() {
        return FabricLoader.getInstance().getConfigDir().resolve("directional-beacon-beam-beacons.json");
    }

    public static void load() {
        try {
            // Gson builds each BeaconBeamSettings from the JSON object under its key. The
            // TypeToken keeps that value type, which a raw HashMap class would lose to Gson's own
            // map of plain objects.
            settings = Files.exists(file())
                    ? new Gson().fromJson(Files.readString(file()), new TypeToken<HashMap<String, BeaconBeamSettings>>() {}.getType())
                    : new HashMap<>();
        } catch (IOException e) {
            // settings is only reassigned after a successful read, so a failed read propagates
            // unchecked and leaves the previous map in place.
            throw new UncheckedIOException(e);
        }
    }

    public static @Nullable BeaconBeamSettings get(BlockPos pos) {
        // For BlockPos(1, 2, 3) the key looked up is "1, 2, 3". A beacon with no saved settings
        // gives null.
        return settings.get(pos.toShortString());
    }

    // Writes the file at once, so the settings survive a restart.
    public static void set(BlockPos pos, BeaconBeamSettings beam) {
        // The map is updated before the write, so a failed write still leaves the new settings in
        // memory for this run.
        settings.put(pos.toShortString(), beam);
        try {
            Files.writeString(file(), new Gson().toJson(settings));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
