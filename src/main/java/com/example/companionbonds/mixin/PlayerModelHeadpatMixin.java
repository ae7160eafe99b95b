package com.example.companionbonds.mixin;

import com.example.companionbonds.client.HeadpatAnimation;

import net.minecraft.class_1309;
import net.minecraft.class_572;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Poses the patting arm. It hooks the end of the biped model's setAngles, which the player model
 * runs first in its own setAngles, so the sleeves it copies afterwards follow the patting arm.
 * Names are intermediary names, so remap = false keeps them as written.
 */
@Mixin(value = class_572.class, remap = false)
public abstract class PlayerModelHeadpatMixin {
    @Inject(method = "method_17087(Lnet/minecraft/class_1309;FFFFF)V", at = @At("TAIL"))
    private void companionbonds$headpatArmPose(class_1309 entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        HeadpatAnimation.applyArmPose((class_572<?>) (Object) this, entity, animationProgress);
    }
}
