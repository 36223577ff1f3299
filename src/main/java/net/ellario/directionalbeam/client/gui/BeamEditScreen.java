/*
 * Opens a Cloth Config editor for one beacon position's beam settings. The editor starts from the
 * stored settings for that position, or, when there are none, from the defaults with the global
 * default length. Each entry's save consumer writes into a one-element holder array. The saving
 * runnable then rebuilds a BeaconBeamSettings from all holders and stores it with
 * BeamConfigManager.set. Color is split into red, green and blue sliders and packed back together,
 * and thickness is edited as a percentage of the vanilla radius.
 */
package net.ellario.directionalbeam.client.gui;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.ellario.directionalbeam.client.config.BeaconBeamSettings;
import net.ellario.directionalbeam.client.config.BeamConfigManager;
import net.ellario.directionalbeam.client.config.BeamShape;
import net.ellario.directionalbeam.client.config.GlobalConfig;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;

// Builds and opens the beacon editor menu.
public final class BeamEditScreen {
    /**
     * Vanilla beam radius that thickness percentages are measured against: 100% reproduces 0.2 and
     * 400% gives 0.8.
     */
    private static final float VANILLA_RADIUS = 0.2f;

    private BeamEditScreen() {}

    public static void open(BlockPos pos) {
        // Captured so that closing the editor returns to the screen that was showing when it
        // opened.
        Screen parent = Minecraft.getInstance().gui.screen();
        // Null when this position has no stored settings yet.
        BeaconBeamSettings existing = BeamConfigManager.get(pos);
        int globalDefaultLen = AutoConfig.getConfigHolder(GlobalConfig.class).getConfig().defaultMaxLength;
        // A beacon without stored settings starts from DEFAULT, except that maxLength comes from
        // the global config and enabled is forced to true.
        BeaconBeamSettings current = existing != null ? existing
                : new BeaconBeamSettings(BeaconBeamSettings.DEFAULT.yaw(), BeaconBeamSettings.DEFAULT.pitch(),
                globalDefaultLen, BeaconBeamSettings.DEFAULT.color(),
                BeaconBeamSettings.DEFAULT.shape(), BeaconBeamSettings.DEFAULT.radius(),
                true);

        // One-element arrays let the save-consumer lambdas write values that the saving runnable
        // reads later, because locals captured by lambdas must be effectively final.
        boolean[] enabledHolder = {current.enabled()};
        // Yaw and pitch are rounded because the sliders hold whole degrees, so a stored 12.6 shows
        // as 13 and is saved back as 13.
        int[] yawHolder = {Math.round(current.yaw())};
        int[] pitchHolder = {Math.round(current.pitch())};
        int[] lenHolder = {current.maxLength()};
        // Unpacks 0xRRGGBB into separate channels; for example 0xFF8000 gives 255, 128 and 0.
        int[] rHolder = {(current.color() >> 16) & 0xFF};
        int[] gHolder = {(current.color() >> 8) & 0xFF};
        int[] bHolder = {current.color() & 0xFF};
        BeamShape[] shapeHolder = {current.shape()};
        // Converts the radius to a percentage of vanilla: 0.2 becomes 100 and 0.05 becomes 25.
        int[] thicknessPercentHolder = {Math.round(current.radius() / VANILLA_RADIUS * 100f)};

        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("gui.directional-beacon-beam.edit_title"));
        ConfigEntryBuilder entries = builder.entryBuilder();
        ConfigCategory category = builder.getOrCreateCategory(Component.translatable("gui.directional-beacon-beam.category"));

        category.addEntry(entries.startBooleanToggle(Component.translatable("gui.directional-beacon-beam.enabled"), current.enabled())
                .setSaveConsumer(v -> enabledHolder[0] = v)
                .build());

        category.addEntry(entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.yaw"), yawHolder[0], 0, 359)
                .setTooltip(Component.translatable("gui.directional-beacon-beam.yaw.tooltip"))
                .setSaveConsumer(v -> yawHolder[0] = v)
                .build());

        // Pitch runs from -90 (straight down) to 90 (straight up); the default of 90 keeps the
        // vanilla upward beam.
        category.addEntry(entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.pitch"), pitchHolder[0], -90, 90)
                .setTooltip(Component.translatable("gui.directional-beacon-beam.pitch.tooltip"))
                .setSaveConsumer(v -> pitchHolder[0] = v)
                .build());

        // Same 1 to 2048 bounds as the global defaultMaxLength.
        category.addEntry(entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.max_length"), lenHolder[0], 1, 2048)
                .setSaveConsumer(v -> lenHolder[0] = v)
                .build());

        var redSlider = entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.color_red"), rHolder[0], 0, 255)
                .setSaveConsumer(v -> rHolder[0] = v).build();
        var greenSlider = entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.color_green"), gHolder[0], 0, 255)
                .setSaveConsumer(v -> gHolder[0] = v).build();
        var blueSlider = entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.color_blue"), bHolder[0], 0, 255)
                .setSaveConsumer(v -> bHolder[0] = v).build();
        category.addEntry(redSlider);
        category.addEntry(greenSlider);
        category.addEntry(blueSlider);
        // The preview reads the built sliders' live values rather than the holders, so it follows
        // the sliders while they are dragged, before anything is saved.
        category.addEntry(new ColorPreviewEntry(Component.translatable("gui.directional-beacon-beam.color_preview"),
                () -> (redSlider.getValue() << 16) | (greenSlider.getValue() << 8) | blueSlider.getValue()));

        category.addEntry(entries.startEnumSelector(Component.translatable("gui.directional-beacon-beam.shape"), BeamShape.class, shapeHolder[0])
                .setSaveConsumer(v -> shapeHolder[0] = v)
                .build());

        // Radius range from 10% to 400% of vanilla, which is 0.02 to 0.8 blocks.
        category.addEntry(entries.startIntSlider(Component.translatable("gui.directional-beacon-beam.thickness"), thicknessPercentHolder[0], 10, 400)
                .setTooltip(Component.translatable("gui.directional-beacon-beam.thickness.tooltip"))
                .setSaveConsumer(v -> thicknessPercentHolder[0] = v)
                .build());

        // Runs after the entries have filled the holders on save. It repacks the color as (r <<
        // 16) | (g << 8) | b and turns the percentage back into a radius, so 150 becomes 0.2 * 150
        // / 100 = 0.3.
        builder.setSavingRunnable(() -> BeamConfigManager.set(pos,
                new BeaconBeamSettings(yawHolder[0], pitchHolder[0], lenHolder[0],
                        (rHolder[0] << 16) | (gHolder[0] << 8) | bHolder[0],
                        shapeHolder[0],
                        VANILLA_RADIUS * thicknessPercentHolder[0] / 100f,
                        enabledHolder[0])));

        Minecraft.getInstance().gui.setScreen(builder.build());
    }
}
