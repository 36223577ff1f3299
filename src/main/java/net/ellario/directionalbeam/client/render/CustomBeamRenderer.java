/*
 * Draws a beacon-style beam as a prism around the block's centre. submitBeam works out a scrolling
 * texture offset, then submits two layers that share the same vertical extent: a solid inner prism
 * that rotates with animationTime and a wider, faint glow prism that does not rotate. Both layers
 * are built by submitLayer, which emits one four-vertex face per side through addVertex.
 */
package net.ellario.directionalbeam.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ARGB;
import net.minecraft.util.Mth;

public final class CustomBeamRenderer {
    /**
     * The glow prism is this much wider than the solid one, for example a solid radius of 0.2
     * gives a glow radius of 0.25.
     */
    private static final float GLOW_TO_SOLID_RATIO = 1.25F;

    private CustomBeamRenderer() {
    }

    public static void submitBeam(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
                                  float animationTime, int beamStart, int height, int color, int sides,
                                  float solidRadius) {
        float glowRadius = solidRadius * GLOW_TO_SOLID_RATIO;
        // A negative height puts beamEnd below beamStart, so the beam extends downward.
        int beamEnd = beamStart + height;

        poseStack.pushPose();
        poseStack.translate(0.5, 0.0, 0.5);

        // Texture scrolls in the direction the beam extends
        float scroll = height < 0 ? animationTime : -animationTime;
        // Keeps the V offset in [0, 1), so vStart stays in [-1, 0).
        float texVOff = Mth.frac(scroll * 0.2F - Mth.floor(scroll * 0.1F));
        float vStart = -1.0F + texVOff;

        poseStack.pushPose();
        // The rotation applies only to the solid layer, because the pose is popped before the glow
        // layer is submitted.
        poseStack.mulPose(Axis.YP.rotationDegrees(animationTime * 2.25F - 45.0F));
        // Texture repeats scale with height over radius, for example a height of 10 with radius
        // 0.2 gives a V span of 25.
        float solidVEnd = height * (0.5F / solidRadius) + vStart;
        submitNodeCollector.submitCustomGeometry(poseStack,
                RenderTypes.beaconBeam(BeaconRenderer.BEAM_LOCATION, false),
                (pose, buffer) -> submitLayer(pose, buffer, color, beamStart, beamEnd, sides, solidRadius, solidVEnd, vStart));
        poseStack.popPose();

        float glowVEnd = height + vStart;
        submitNodeCollector.submitCustomGeometry(poseStack,
                RenderTypes.beaconBeam(BeaconRenderer.BEAM_LOCATION, true),
                (pose, buffer) -> submitLayer(pose, buffer, ARGB.color(32, color), beamStart, beamEnd, sides, glowRadius, glowVEnd, vStart));
        poseStack.popPose();
    }

    private static void submitLayer(PoseStack.Pose pose, VertexConsumer builder, int color, int beamStart,
                                    int beamEnd, int sides, float radius, float vEnd, float vStart) {
        // If sides is 0, both loops are skipped and nothing is drawn; a negative value throws when
        // the arrays are allocated.
        float[] xs = new float[sides];
        float[] zs = new float[sides];
        for (int i = 0; i < sides; i++) {
            double angle = (Math.PI * 2.0D * i) / sides;
            xs[i] = (float) (Math.sin(angle) * radius);
            zs[i] = (float) (Math.cos(angle) * radius);
        }
        for (int i = 0; i < sides; i++) {
            // The modulo wraps the last face back to the first corner, which closes the prism.
            int next = (i + 1) % sides;
            // Each face goes top, bottom, bottom, top, with U running from 1 on the current corner
            // to 0 on the next.
            addVertex(pose, builder, color, beamEnd, xs[i], zs[i], 1.0F, vEnd);
            addVertex(pose, builder, color, beamStart, xs[i], zs[i], 1.0F, vStart);
            addVertex(pose, builder, color, beamStart, xs[next], zs[next], 0.0F, vStart);
            addVertex(pose, builder, color, beamEnd, xs[next], zs[next], 0.0F, vEnd);
        }
    }

    private static void addVertex(PoseStack.Pose pose, VertexConsumer builder, int color, int y,
                                  float x, float z, float u, float v) {
        builder.addVertex(pose, x, y, z)
                .setColor(color)
                .setUv(u, v)
                .setOverlay(OverlayTexture.NO_OVERLAY)
                .setLight(15728880)
                .setNormal(pose, 0.0F, 1.0F, 0.0F);
    }
}
