// Stand-in for Minecraft's beacon block.
package net.minecraft.world.level.block;

import net.minecraft.client.Minecraft;

public class BeaconBlock extends Minecraft.Block {}
