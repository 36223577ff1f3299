// Stand-in for the Minecraft client, with its world types nested. Its main is the example.
package net.minecraft.client;

import com.google.gson.Gson;
import com.mojang.blaze3d.vertex.PoseStack;
import com.terraformersmc.modmenu.api.ModMenuApi;

import me.shedaniel.clothconfig2.api.ConfigBuilder;

import net.ellario.directionalbeam.client.config.BeamShape;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BeaconBlock;

import static net.minecraft.world.InteractionResult.*;

import java.io.*;
import java.nio.file.Path;
import java.util.*;

public class Minecraft {
    private static Minecraft instance;
    public final Gui gui = new Gui();
    public final Level level = new Level(true, new LinkedHashMap<>());
    public final Player player = new Player();

    public static Minecraft getInstance() { return instance; }

    public static void main(String[] args) throws Exception {
        Minecraft game = start(Path.of("run"));
        BlockPos first = new BlockPos(0, 0, 0);
        game.level.blocks().put(first, new BeaconBlock());
        game.player.shiftKeyDown = true;
        System.out.println("Sneak-use: " + game.useItemOn(first));
        game.edit(true, 90, 0, 5, 255, 128, 0, 0, BeamShape.OCTAGON, 50);
        game.openModConfig("directional-beacon-beam");
        game.edit(false, 30);
    }

    // Sets, prints, saves and closes the screen, then prints a frame: a corner from start to end.
    private void edit(Object... values) {
        ConfigBuilder screen = (ConfigBuilder) gui.screen();
        for (int i = 0; i < values.length; i++) screen.entries.get(i).setValue(values[i]);
        System.out.println(screen.title.getString() + ": " + screen.entries);
        screen.saveAll();
        screen.onClose();
        renderFrame().forEach((pos, beam) -> beam.submitted.forEach(layer -> System.out.printf("%s %s: %d sides, colour %08X, %s to %s%n", pos, layer.renderType(),
                layer.buffer().positions.size() / 4, layer.buffer().colors.get(0), layer.buffer().positions.get(1), layer.buffer().positions.get(0))));
    }

    public static Minecraft start(Path gameDir) throws Exception {
        instance = new Minecraft();
        FabricLoader.launch(gameDir);
        for (var mod : FabricLoader.getInstance().mods) {
            InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
            if (in != null) Component.LANGUAGE.putAll(new Gson().fromJson(new InputStreamReader(in), Map.class));
        }
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).values().forEach(ClientModInitializer::onInitializeClient);
        return instance;
    }

    public InteractionResult useItemOn(BlockPos pos) { return useItemOn(level, pos); }

    // The first listener's result other than PASS wins; else a beacon is used and the server opens
    // its menu. The client sends SUCCESS on to the server.
    private InteractionResult useItemOn(Level side, BlockPos pos) {
        InteractionResult result = PASS;
        for (UseBlockCallback listener : UseBlockCallback.EVENT) if (result == PASS) result = listener.interact(player, side, InteractionHand.MAIN_HAND, new BlockHitResult(pos));
        if (result == PASS && side.blocks.get(pos) instanceof BeaconBlock) {
            if (!side.isClientSide) gui.setScreen(new Screen(Component.translatable("container.beacon")));
            result = SUCCESS;
        }
        if (result == SUCCESS && side.isClientSide) useItemOn(new Level(false, side.blocks), pos);
        return result;
    }

    public void openModConfig(String modId) throws ReflectiveOperationException {
        gui.setScreen(FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(modId).getModConfigScreenFactory().create(gui.screen()));
    }

    public Map<BlockPos, SubmitNodeCollector> renderFrame() {
        Map<BlockPos, SubmitNodeCollector> frame = new LinkedHashMap<>();
        level.blocks().forEach((pos, block) -> {
            // Each beacon gets a fresh identity pose stack and a null camera, so vertices stay
            // block-local. The game translates the pose to the block's place relative to the
            // camera.
            if (block instanceof BeaconBlock) new BeaconRenderer().submit(new BeaconRenderState(pos), new PoseStack(), frame.computeIfAbsent(pos, p -> new SubmitNodeCollector()), null);
        });
        return frame;
    }

    public static class Gui {
        private Screen screen;

        public Screen screen() { return screen; }
        public void setScreen(Screen screen) { this.screen = screen; }
    }

    public static class Player {
        public boolean shiftKeyDown;

        public boolean isShiftKeyDown() { return shiftKeyDown; }
    }

    public record Level(boolean isClientSide, Map<BlockPos, Block> blocks) {
        /**
         * An empty position gives a plain Block here; the game gives air.
         */
        public BlockState getBlockState(BlockPos pos) { return new BlockState(blocks.getOrDefault(pos, new Block())); }
    }

    public static class Block {}
    public record BlockState(Block getBlock) {}
    public record BlockHitResult(BlockPos getBlockPos) {}
    public enum InteractionHand { MAIN_HAND }
}
