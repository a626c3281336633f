// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist: the physical side; this process is both.
package net.minecraftforge.api.distmarker;

public enum Dist {
	CLIENT
}
