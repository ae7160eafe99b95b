// Stand-in for net.minecraft.util.math.random.Random (Minecraft 1.21.1): a java.util.Random behind the game's names.
package net.minecraft;

public interface class_5819 {
    /** create: a fresh random source. */
    static class_5819 method_43047() {
        return new Impl(new java.util.Random());
    }

    /** nextInt */
    int method_43054();

    /** nextInt(bound) */
    int method_43048(int bound);

    /** nextFloat */
    float method_43057();

    /** nextDouble */
    double method_43058();

    /** nextBoolean */
    boolean method_43056();

    /** setSeed */
    void method_43052(long seed);

    final class Impl implements class_5819 {
        private final java.util.Random random;

        Impl(java.util.Random random) {
            this.random = random;
        }

        @Override public int method_43054() { return random.nextInt(); }
        @Override public int method_43048(int bound) { return random.nextInt(bound); }
        @Override public float method_43057() { return random.nextFloat(); }
        @Override public double method_43058() { return random.nextDouble(); }
        @Override public boolean method_43056() { return random.nextBoolean(); }
        @Override public void method_43052(long seed) { random.setSeed(seed); }
    }
}
