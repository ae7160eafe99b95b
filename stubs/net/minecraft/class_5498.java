// Stand-in for Perspective (Minecraft client camera mode): first person or one of the two third-person views.
package net.minecraft;

public enum class_5498 {
    /** FIRST_PERSON */
    field_26664(true),
    /** THIRD_PERSON_BACK */
    field_26665(false),
    /** THIRD_PERSON_FRONT */
    field_26666(false);

    private final boolean firstPerson;

    class_5498(boolean firstPerson) {
        this.firstPerson = firstPerson;
    }

    /** isFirstPerson */
    public boolean method_31034() {
        return firstPerson;
    }
}
