package net.ellario.directionalbeam.client.config;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

// Global mod config.
@Config(name = "directional-beacon-beam")
public class GlobalConfig implements ConfigData {
    // Toggle to enable/disable the entire mod.
    public boolean modEnabled = true;

    // Default max length for newly edited beacons
    @ConfigEntry.BoundedDiscrete(min = 1, max = 2048)
    public int defaultMaxLength = 30;
}
