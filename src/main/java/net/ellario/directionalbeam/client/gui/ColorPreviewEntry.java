package net.ellario.directionalbeam.client.gui;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

import java.util.function.Supplier;

// Previews the live 0xRRGGBB color of the sliders. It saves nothing; the sliders do.
public class ColorPreviewEntry extends AbstractConfigListEntry<Integer> {
    private final Supplier<Integer> color;

    public ColorPreviewEntry(Component label, Supplier<Integer> color) {
        super(label, 0, v -> v);
        this.color = color;
    }

    @Override
    public Integer getValue() {
        return color.get();
    }
}
