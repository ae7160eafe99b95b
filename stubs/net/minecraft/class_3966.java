// Stand-in for EntityHitResult (Minecraft): the crosshair points at an entity.
package net.minecraft;

public class class_3966 extends class_239 {
    private final class_1297 entity;

    public class_3966(class_1297 entity) {
        this.entity = entity;
    }

    /** getEntity */
    public class_1297 method_17782() {
        return entity;
    }
}
