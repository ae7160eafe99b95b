package com.example.companionbonds.client;

import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_3532;
import net.minecraft.class_572;
import net.minecraft.class_630;

/**
 * Turns HeadpatAnimationState into the patting arm pose. The player model mixin calls
 * applyArmPose after the model has posed its limbs, so the pat blends over the normal pose.
 */
public final class HeadpatAnimation {
    /**
     * At full amount the right arm reaches forward and down to a head in front of the player
     * (about 60 degrees), strokes up and down by the wave, turns a little in toward the body and
     * tilts the hand over the head.
     */
    private static final float PAT_PITCH = -1.05F;
    private static final float PAT_STROKE = 0.22F;
    private static final float PAT_YAW = -0.30F;
    private static final float PAT_ROLL = 0.12F;
    /**
     * Same wave speed as HeadpatAnimationState.wave.
     */
    private static final float WAVE_SPEED = 0.55F;

    private HeadpatAnimation() {
    }

    /**
     * Starts from a clean state: every local and remote pat is dropped.
     */
    public static void reload() {
        HeadpatAnimationState.clear();
    }

    /**
     * Blends the right arm towards the patting pose by the fade amount. animationProgress is the
     * entity's age plus the partial tick, so its fraction is the partial tick.
     */
    public static void applyArmPose(class_572<?> model, class_1309 entity, float animationProgress) {
        if (!(entity instanceof class_1657 player)) {
            return;
        }
        float partialTick = Math.min(1.0F, Math.max(0.0F, animationProgress - player.field_6012));
        float amount = HeadpatAnimationState.amount(player, partialTick);
        if (amount <= 0.0F) {
            return;
        }
        // HeadpatAnimationState.wave is this for the local player; other players wave on their own ticks.
        float wave = (float) Math.sin(HeadpatAnimationState.animationTicks(player, partialTick) * WAVE_SPEED);
        class_630 arm = model.field_3401;
        arm.field_3654 = class_3532.method_16439(amount, arm.field_3654, PAT_PITCH + wave * PAT_STROKE);
        arm.field_3675 = class_3532.method_16439(amount, arm.field_3675, PAT_YAW);
        arm.field_3674 = class_3532.method_16439(amount, arm.field_3674, PAT_ROLL);
    }
}
