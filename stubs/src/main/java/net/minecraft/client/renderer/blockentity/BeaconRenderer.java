// Stand-in for Minecraft's beacon renderer; the unmodded beam is a square.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;

public class BeaconRenderer {
    public static final String BEAM_LOCATION = "textures/entity/beacon_beam.png";

    public void submit(BeaconRenderState state, PoseStack poseStack, SubmitNodeCollector submitNodeCollector, CameraRenderState camera) {
        for (int i = 0, start = 0; i < state.sections.size(); start += state.sections.get(i++).height()) {
            // The last section reaches to the top of the world.
            int height = i == state.sections.size() - 1 ? 2048 : state.sections.get(i).height();
            submitBeaconBeam(poseStack, submitNodeCollector, 1f, 0f, start, height, state.sections.get(i).color());
        }
    }

    private static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, float scale,
            float animationTime, int start, int height, int color) {
        float r = 0.2f * scale;
        submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.beaconBeam(BEAM_LOCATION, false), (pose, buffer) -> {
            // Each face goes down one corner of the square and up the next.
            for (int i = 0; i < 16; i++) {
                int corner = (i / 4 + i % 4 / 2) % 4;
                buffer.addVertex(pose, corner % 3 == 0 ? 0.5f - r : 0.5f + r, i % 4 % 3 == 0 ? start + height : start, corner < 2 ? 0.5f - r : 0.5f + r).setColor(color);
            }
        });
    }
}
