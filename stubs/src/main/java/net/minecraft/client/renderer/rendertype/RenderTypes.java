// Stand-in for Minecraft's render types.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    /**
     * Ignores texture, unlike Minecraft.
     */
    public static RenderType beaconBeam(String texture, boolean translucent) { return new RenderType(translucent); }

    public record RenderType(boolean translucent) {}
}
