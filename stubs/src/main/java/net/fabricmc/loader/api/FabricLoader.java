// Stand-in for Fabric Loader.
package net.fabricmc.loader.api;

import com.google.gson.JsonObject;

import net.fabricmc.loader.impl.GameClassLoader;

import java.io.IOException;
import java.nio.file.*;
import java.util.*;

public final class FabricLoader {
    private static FabricLoader instance;
    public final List<JsonObject> mods = GameClassLoader.mods();
    private final Path configDir;

    private FabricLoader(Path gameDir) throws IOException { configDir = Files.createDirectories(gameDir.resolve("config")); }
    public static FabricLoader getInstance() { return instance; }
    public static void launch(Path gameDir) throws IOException { instance = new FabricLoader(gameDir); }
    public Path getConfigDir() { return configDir; }

    /**
     * Returns each mod's first entrypoint keyed by mod id; Fabric Loader returns a list of all of
     * them.
     */
    public <T> Map<String, T> getEntrypoints(String key, Class<T> type) throws ReflectiveOperationException {
        Map<String, T> entrypoints = new HashMap<>();
        for (JsonObject mod : mods) {
            String name = mod.getAsJsonObject("entrypoints").getAsJsonArray(key).get(0).getAsString();
            entrypoints.put(mod.get("id").getAsString(), type.cast(Class.forName(name).getConstructor().newInstance()));
        }
        return entrypoints;
    }
}
