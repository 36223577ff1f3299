// Stand-in for Minecraft's screen.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class Screen {
    /**
     * Public and settable here; Minecraft's Screen title is protected and final.
     */
    public Component title;

    public Screen(Component title) { this.title = title; }
}
