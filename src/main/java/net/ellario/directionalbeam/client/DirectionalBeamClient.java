package net.ellario.directionalbeam.client;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.ellario.directionalbeam.client.config.BeamConfigManager;
import net.ellario.directionalbeam.client.config.GlobalConfig;
import net.ellario.directionalbeam.client.gui.BeamEditScreen;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.block.BeaconBlock;

public class DirectionalBeamClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register config and load per-beacon settings.
        AutoConfig.register(GlobalConfig.class, GsonConfigSerializer::new);
        BeamConfigManager.load();

        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            // Only sneak-clicks on the client side are taken over. Every other click passes on, so
            // normal beacon interaction is unchanged.
            if (!world.isClientSide() || !player.isShiftKeyDown()) return InteractionResult.PASS;
            if (!(world.getBlockState(hitResult.getBlockPos()).getBlock() instanceof BeaconBlock)) {
                return InteractionResult.PASS;
            }
            BeamEditScreen.open(hitResult.getBlockPos());
            // FAIL ends the click without sending it to the server, so the vanilla beacon menu
            // does not open as well.
            return InteractionResult.FAIL;
        });
    }
}
