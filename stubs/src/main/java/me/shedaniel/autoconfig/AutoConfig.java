// Stand-in for AutoConfig.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import java.util.*;
import java.util.function.BiFunction;

public final class AutoConfig {
    private static final Map<Class<?>, GsonConfigSerializer<?>> HOLDERS = new HashMap<>();

    public static <T extends ConfigData> void register(Class<T> configClass, BiFunction<Config, Class<T>, GsonConfigSerializer<T>> factory) {
        // Registering a class again replaces it here; AutoConfig throws.
        HOLDERS.put(configClass, factory.apply(configClass.getAnnotation(Config.class), configClass));
    }

    @SuppressWarnings("unchecked")
    public static <T extends ConfigData> GsonConfigSerializer<T> getConfigHolder(Class<T> configClass) {
        // An unregistered class gives null here; AutoConfig throws.
        return (GsonConfigSerializer<T>) HOLDERS.get(configClass);
    }
}
