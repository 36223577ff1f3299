// Stand-in for Cloth Config's builder, which is the screen it builds.
package me.shedaniel.clothconfig2.api;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import java.util.*;

public class ConfigBuilder extends Screen implements ConfigCategory {
    public final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();
    public Screen parent;
    private Runnable savingRunnable;

    private ConfigBuilder() { super(null); }

    public static ConfigBuilder create() { return new ConfigBuilder(); }
    public ConfigBuilder setParentScreen(Screen parent) { this.parent = parent; return this; }
    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }
    public ConfigEntryBuilder entryBuilder() { return new ConfigEntryBuilder(); }
    /**
     * The name is ignored, so all categories share one entry list; Cloth Config keeps one list per
     * category.
     */
    public ConfigCategory getOrCreateCategory(Component name) { return this; }
    public void addEntry(AbstractConfigListEntry<?> entry) { entries.add(entry); }
    public void setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; }
    public Screen build() { return this; }

    public void saveAll() {
        entries.forEach(AbstractConfigListEntry::save);
        savingRunnable.run();
    }

    public void onClose() { Minecraft.getInstance().gui.setScreen(parent); }
}
