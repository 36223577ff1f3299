/*
 * Redirects vanilla beacon-beam drawing for positions that have enabled settings while the mod is
 * switched on. At the head of submit, the mixin looks up the settings, keeps them in a
 * per-renderer field, and pushes a pose rotated by yaw and pitch. Each beam-segment call inside
 * submit is then sent to CustomBeamRenderer with the settings' color, shape and scaled radius,
 * clipped to maxLength. At the tail, the pose is popped and the field is cleared. Beacons without
 * active settings fall through to the vanilla segment method, and the head, redirect and tail
 * hooks rely on running in that order within one submit call.
 */
package net.ellario.directionalbeam.client.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import me.shedaniel.autoconfig.AutoConfig;

import net.ellario.directionalbeam.client.config.BeaconBeamSettings;
import net.ellario.directionalbeam.client.config.BeamConfigManager;
import net.ellario.directionalbeam.client.config.GlobalConfig;
import net.ellario.directionalbeam.client.render.CustomBeamRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconRenderer.class)
public abstract class BeaconRendererMixin {
    /**
     * Non-null only between the head and tail hooks of one submit call; a null value means vanilla
     * drawing. A non-null value also tells the tail hook that a pose was pushed.
     */
    @Unique
    private @Nullable BeaconBeamSettings directionalBeam$activeSettings;

    /**
     * Gives the redirect access to the vanilla private static segment method; the body here is
     * never executed.
     */
    @Shadow
    private static void submitBeaconBeam(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, float scale,
            float animationTime, int beamStart, int height, int color) {
        throw new UnsupportedOperationException();
    }

    // Applies a custom rotation so the beam points in the direction given by yaw and pitch
    @Inject(method = "submit", at = @At("HEAD"))
    private void directionalBeam$onSubmitHead(BeaconRenderState beaconRenderState, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState, CallbackInfo ci) {
        // Cleared first so settings from a previously drawn beacon cannot carry over when this
        // call returns early.
        directionalBeam$activeSettings = null;

        // With the mod switched off, no pose is pushed and the field stays null, so the whole
        // beacon draws as vanilla.
        if (!AutoConfig.getConfigHolder(GlobalConfig.class).getConfig().modEnabled) return;

        BeaconBeamSettings settings = BeamConfigManager.get(beaconRenderState.blockPos);
        if (settings == null || !settings.enabled()) return;

        directionalBeam$activeSettings = settings;

        // Rotate around the block centre so the beam can be oriented in any direction
        poseStack.pushPose();
        // Translating to the block centre before rotating and back afterwards makes the beam pivot
        // on its own base. A yaw turn about Y is followed by a tilt about X of 90 minus pitch:
        // pitch 90 gives no tilt (up), 0 gives horizontal, and -90 gives down.
        poseStack.translate(0.5, 0.0, 0.5);
        poseStack.mulPose(Axis.YP.rotationDegrees(settings.yaw()));
        poseStack.mulPose(Axis.XP.rotationDegrees(90f - settings.pitch()));
        poseStack.translate(-0.5, 0.0, -0.5);
    }

    // Restores the pose pushed at HEAD once submit completes
    @Inject(method = "submit", at = @At("TAIL"))
    private void directionalBeam$onSubmitTail(BeaconRenderState beaconRenderState, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, CameraRenderState cameraRenderState, CallbackInfo ci) {
        // Popping only when the head hook pushed keeps the pose stack balanced for beacons drawn
        // as vanilla.
        if (directionalBeam$activeSettings != null) {
            poseStack.popPose();
            directionalBeam$activeSettings = null;
        }
    }

    // Replaces submitBeaconBeam with custom logic that allows for clamped length, color, shape, and more
    @Redirect(method = "submit", at = @At(value = "INVOKE",
            target = "Lnet/minecraft/client/renderer/blockentity/BeaconRenderer;"
                    + "submitBeaconBeam(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;"
                    + "FFIII)V"))
    private void directionalBeam$redirectSubmitBeaconBeam(PoseStack poseStack, SubmitNodeCollector submitNodeCollector,
            float scale, float animationTime, int beamStart, int height, int color) {
        BeaconBeamSettings settings = directionalBeam$activeSettings;
        // No active settings, so the original segment drawing runs unchanged.
        if (settings == null) {
            submitBeaconBeam(poseStack, submitNodeCollector, scale, animationTime, beamStart, height, color);
            return;
        }

        // Observe both the beam segment's height and the config's maxLength. If the segment starts at or beyond
        // maxLength, nothing should be rendered.
        int maxLength = settings.maxLength();
        // The segment lies wholly past the limit; for example, with maxLength 30, a segment
        // starting at 32 draws nothing.
        if (beamStart >= maxLength) return;

        // Trims the segment so it ends at maxLength: beamStart 20, height 50 and maxLength 30 give
        // 10. The configured radius is multiplied by the vanilla scale argument.
        int clippedHeight = Math.min(height, maxLength - beamStart);
        CustomBeamRenderer.submitBeam(poseStack, submitNodeCollector, animationTime, beamStart, clippedHeight,
                settings.color(), settings.shape().sides, settings.radius() * scale);
    }
}
