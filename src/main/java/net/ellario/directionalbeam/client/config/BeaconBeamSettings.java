package net.ellario.directionalbeam.client.config;

// Per-beacon beam settings: orientation, length, color, shape and thickness.
public record BeaconBeamSettings(float yaw, float pitch, int maxLength, int color, BeamShape shape, float radius, boolean enabled) {
    /**
     * Color is 0xRRGGBB with no alpha. Radius 0.2 is what the editor shows as 100% thickness.
     */
    public static final BeaconBeamSettings DEFAULT = new BeaconBeamSettings(0f, 90f, 30, 0xFFFFFF, BeamShape.SQUARE, 0.2f, true);
}
