// Stand-in for HitResult (Minecraft): what the crosshair points at.
package net.minecraft;

public abstract class class_239 {
}
