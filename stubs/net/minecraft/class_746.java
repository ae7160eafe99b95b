// Stand-in for ClientPlayerEntity (Minecraft client): the local player of one client; it mirrors its server player (id, UUID, position, size, sneaking, equipment, age) and talks through the client's network handler.
package net.minecraft;

public class class_746 extends class_742 {
    /** networkHandler */
    public final class_634 field_3944;
    private final class_3222 serverPlayer;

    /** Host: the local player of a client joined as this server player. It does not join the world's entity list. */
    public class_746(class_3222 serverPlayer, class_634 networkHandler) {
        super(serverPlayer.method_37908(), serverPlayer.method_7334());
        this.serverPlayer = serverPlayer;
        this.field_3944 = networkHandler;
        mirror();
    }

    /** Host: the server player this local player mirrors. */
    public class_3222 serverPlayer() {
        return serverPlayer;
    }

    /** Host: copies the fields that are plain fields (age), once per client tick. */
    public void mirror() {
        this.field_6012 = serverPlayer.field_6012;
    }

    @Override
    public int method_5628() {
        return serverPlayer.method_5628();
    }

    @Override
    public java.util.UUID method_5667() {
        return serverPlayer.method_5667();
    }

    @Override
    public class_1937 method_37908() {
        return serverPlayer.method_37908();
    }

    @Override
    public double method_23317() {
        return serverPlayer.method_23317();
    }

    @Override
    public double method_23318() {
        return serverPlayer.method_23318();
    }

    @Override
    public double method_23321() {
        return serverPlayer.method_23321();
    }

    @Override
    public class_243 method_19538() {
        return serverPlayer.method_19538();
    }

    @Override
    public float method_17681() {
        return serverPlayer.method_17681();
    }

    @Override
    public float method_17682() {
        return serverPlayer.method_17682();
    }

    @Override
    public boolean method_5715() {
        return serverPlayer.method_5715();
    }

    @Override
    public class_1799 method_6118(class_1304 slot) {
        return serverPlayer.method_6118(slot);
    }
}
