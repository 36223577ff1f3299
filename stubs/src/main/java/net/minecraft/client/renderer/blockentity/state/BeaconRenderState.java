// Stand-in for Minecraft's beacon render state.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

import java.util.List;

public class BeaconRenderState {
    public final BlockPos blockPos;
    public List<Section> sections = List.of(new Section(0xFFFFFFFF, 1));

    public BeaconRenderState(BlockPos blockPos) { this.blockPos = blockPos; }

    public record Section(int color, int height) {}
}
