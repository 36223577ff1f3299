// Stand-in for AutoConfig's Gson serializer; it also holds the config.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.Gson;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;

import net.fabricmc.loader.api.FabricLoader;

import java.io.*;
import java.nio.file.*;

public class GsonConfigSerializer<T extends ConfigData> {
    private final Path file;
    private T config;

    public GsonConfigSerializer(Config definition, Class<T> configClass) {
        file = FabricLoader.getInstance().getConfigDir().resolve(definition.name() + ".json");
        try {
            config = new Gson().fromJson(Files.readString(file), configClass);
        } catch (IOException missing) {
            config = new Gson().fromJson("{}", configClass);
            save();
        }
    }

    public T getConfig() { return config; }

    public void save() {
        try {
            // Writes compact JSON; AutoConfig's serializer pretty-prints by default.
            Files.writeString(file, new Gson().toJson(config));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
