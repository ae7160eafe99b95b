// Stand-in for MatrixStack (Minecraft client): a real stack of JOML matrices; push/pop/translate/scale/rotate.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<Matrix4f> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new Matrix4f());
    }

    /** push */
    public void method_22903() {
        stack.push(new Matrix4f(stack.peek()));
    }

    /** pop; popping the last entry fails like the game's stack does. */
    public void method_22909() {
        if (stack.size() <= 1) {
            throw new IllegalStateException("MatrixStack popped more than pushed");
        }
        stack.pop();
    }

    /** translate */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y, z);
    }

    /** scale */
    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y, z);
    }

    /** multiply (rotate by a quaternion) */
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(rotation);
    }

    /** Host helper: true when every push was popped. */
    public boolean isEmpty() {
        return stack.size() == 1;
    }
}
