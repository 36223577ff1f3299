// Stand-in for AutoConfig's screens: an entry for each public field.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.annotation.*;
import me.shedaniel.clothconfig2.api.*;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.lang.reflect.Field;
import java.util.function.Supplier;

public final class AutoConfigClient {
    public static Supplier<Screen> getConfigScreen(Class<? extends ConfigData> configClass, Screen parent) {
        var holder = AutoConfig.getConfigHolder(configClass);
        String prefix = "text.autoconfig." + configClass.getAnnotation(Config.class).name();
        ConfigBuilder builder = ConfigBuilder.create().setParentScreen(parent).setTitle(Component.translatable(prefix + ".title"));
        for (Field field : configClass.getFields()) {
            Component label = Component.translatable(prefix + ".option." + field.getName());
            ConfigEntry.BoundedDiscrete bounds = field.getAnnotation(ConfigEntry.BoundedDiscrete.class);
            Object value = access(field, holder.getConfig(), null);
            // Fields without BoundedDiscrete become boolean toggles here; AutoConfig picks the
            // entry from the field's type.
            builder.addEntry((bounds == null ? builder.entryBuilder().startBooleanToggle(label, (boolean) value)
                    : builder.entryBuilder().startIntSlider(label, (int) value, (int) bounds.min(), (int) bounds.max()))
                    .setSaveConsumer(saved -> access(field, holder.getConfig(), saved)));
        }
        builder.setSavingRunnable(holder::save);
        return builder::build;
    }

    // Reads the field, after writing value to it unless null.
    private static Object access(Field field, Object config, Object value) {
        try {
            if (value != null) field.set(config, value);
            return field.get(config);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
