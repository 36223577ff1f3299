// Stand-in for Minecraft's render submissions, drawn at once.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;

import net.minecraft.client.renderer.rendertype.RenderTypes.RenderType;

import java.util.*;
import java.util.function.BiConsumer;

/**
 * Runs the geometry callback at once into a new buffer, whereas Minecraft defers it.
 */
public class SubmitNodeCollector {
    public final List<Submission> submitted = new ArrayList<>();

    public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, BiConsumer<PoseStack.Pose, VertexConsumer> renderer) {
        submitted.add(new Submission(renderType, new VertexConsumer()));
        renderer.accept(poseStack.last(), submitted.get(submitted.size() - 1).buffer());
    }

    public record Submission(RenderType renderType, VertexConsumer buffer) {}
}
