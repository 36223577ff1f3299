// Stand-in for Fabric API's use-block event.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft.*;
import net.minecraft.world.InteractionResult;

public interface UseBlockCallback {
    /**
     * A plain list here, without Fabric's invoker.
     */
    Event<UseBlockCallback> EVENT = new Event<>();

    InteractionResult interact(Player player, Level world, InteractionHand hand, BlockHitResult hitResult);
}
