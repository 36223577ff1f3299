// Stand-in for Cloth Config's entry builder.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {
    public AbstractConfigListEntry<Boolean> startBooleanToggle(Component label, boolean value) {
        // These return entries, where Cloth Config returns builders.
        return new AbstractConfigListEntry<>(label, value, v -> v) {};
    }

    public AbstractConfigListEntry<Integer> startIntSlider(Component label, int value, int min, int max) {
        return new AbstractConfigListEntry<>(label, value, v -> Math.max(min, Math.min(max, v))) {};
    }

    public <T extends Enum<?>> AbstractConfigListEntry<T> startEnumSelector(Component label, Class<T> type, T value) {
        return new AbstractConfigListEntry<>(label, value, type::cast) {};
    }
}
