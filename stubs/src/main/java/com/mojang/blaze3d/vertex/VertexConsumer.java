// Stand-in for Minecraft's vertex buffer.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

import java.util.*;

public class VertexConsumer {
    public final List<Vector3f> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    public VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) { positions.add(pose.pose().transformPosition(x, y, z, new Vector3f())); return this; }
    public VertexConsumer setColor(int color) { colors.add(color); return this; }
    /**
     * These four ignore their values here; Minecraft's buffers store them per vertex.
     */
    public VertexConsumer setUv(float u, float v) { return this; }
    public VertexConsumer setOverlay(int overlay) { return this; }
    public VertexConsumer setLight(int light) { return this; }
    public VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) { return this; }
}
