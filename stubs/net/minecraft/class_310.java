// Stand-in for MinecraftClient (Minecraft client): one client per joined player, each with its own local player, world view, screen, options, keys and sounds; a static current client.
package net.minecraft;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;

import org.lwjgl.glfw.GLFW;

public class class_310 {
    private static volatile class_310 current;

    /** player: the local player, mirroring its server player. */
    public class_746 field_1724;
    /** world: this client's view of the server world (the same entity objects). */
    public class_638 field_1687;
    /** currentScreen */
    public class_437 field_1755;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** crosshairTarget: set by the host (nothing aims here). */
    public class_239 field_1765;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();
    /** runDirectory: the game folder. */
    public final File field_1697;

    /** Host settings: scaled window size that screens get, and the last mouse position. */
    public int windowWidth = 640;
    public int windowHeight = 360;
    public double mouseX;
    public double mouseY;

    private final class_1144 soundManager = new class_1144();
    /** The player model this client poses for each player it draws, as the game's player renderer keeps one. */
    private final class_572<class_1657> playerModel = new class_572<>();
    private final Set<Integer> heldKeys = new HashSet<>();
    private class_634 networkHandler;

    /** Host: a client joined to the stand-in server as this server player. */
    public class_310(class_3222 player) {
        this.field_1697 = FabricLoader.getInstance().getGameDir().toFile();
        this.networkHandler = new class_634(player);
        this.field_1724 = new class_746(player, networkHandler);
        this.field_1687 = new class_638(this, player.method_37908());
        ClientPlayNetworking.connect(player, this);
    }

    /** getInstance: the current client. */
    public static class_310 method_1551() {
        return current;
    }

    /** Host: chooses the client that runs from now on. */
    public static void setCurrent(class_310 client) {
        current = client;
    }

    /** getNetworkHandler: null once disconnected. */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getSoundManager */
    public class_1144 method_1483() {
        return soundManager;
    }

    /** Runs the task right away on this client (as the current client). */
    public void execute(Runnable task) {
        class_310 previous = current;
        current = this;
        try {
            task.run();
        } finally {
            current = previous;
        }
    }

    /**
     * setScreen: the old screen goes away; a new one gets this client and the window size and runs
     * its init. Opening a screen releases every held key binding, as the game does.
     */
    public void method_1507(class_437 screen) {
        this.field_1755 = screen;
        if (screen != null) {
            class_304.unpressAll(this);
            screen.method_25423(this, windowWidth, windowHeight);
        }
    }

    // ---- host helpers -------------------------------------------------------------------

    /** Host: makes this the current client. */
    public void makeCurrent() {
        current = this;
    }

    /** Host: one client tick as this client (start and end tick listeners). */
    public void tick() {
        makeCurrent();
        if (field_1724 != null) {
            field_1724.mirror();
        }
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Host: the crosshair points at this entity (null: at nothing). */
    public void setCrosshairTarget(class_1297 entity) {
        this.field_1765 = entity == null ? null : new class_3966(entity);
    }

    /**
     * Host: a keyboard key goes down or up. With a screen open a key-down goes to the screen;
     * otherwise to the key bindings. A key-up always releases the bindings.
     */
    public void holdKey(int keyCode, boolean down) {
        makeCurrent();
        if (down) {
            heldKeys.add(keyCode);
        } else {
            heldKeys.remove(keyCode);
        }
        if (down && field_1755 != null) {
            field_1755.method_25404(keyCode, 0, modifiers());
            return;
        }
        class_304.onKey(this, class_3675.class_307.field_1668, keyCode, down);
    }

    /** Host: a key is pressed and released. */
    public void pressKey(int keyCode) {
        holdKey(keyCode, true);
        holdKey(keyCode, false);
    }

    /** Host: types text into the open screen, one character at a time. */
    public void typeText(String text) {
        makeCurrent();
        for (char chr : text.toCharArray()) {
            if (field_1755 != null) {
                field_1755.method_25400(chr, modifiers());
            }
        }
    }

    /** Host: a mouse button goes down or up; with a screen open it clicks the screen at the mouse position. */
    public void holdMouse(int button, boolean down) {
        makeCurrent();
        if (field_1755 != null) {
            if (down) {
                field_1755.method_25402(mouseX, mouseY, button);
            } else {
                field_1755.method_25406(mouseX, mouseY, button);
            }
            if (down) {
                return;
            }
        }
        class_304.onKey(this, class_3675.class_307.field_1672, button, down);
    }

    /** Host: holds or releases the use key (whatever it is bound to: the right mouse button by default). */
    public void holdUse(boolean down) {
        holdMouse(GLFW.GLFW_MOUSE_BUTTON_RIGHT, down);
    }

    /** Host: clicks (press and release) at a position on the open screen. */
    public void click(double x, double y, int button) {
        this.mouseX = x;
        this.mouseY = y;
        holdMouse(button, true);
        holdMouse(button, false);
    }

    /** Host: turns the mouse wheel over the open screen. */
    public boolean scroll(double x, double y, double amount) {
        makeCurrent();
        this.mouseX = x;
        this.mouseY = y;
        return field_1755 != null && field_1755.method_25401(x, y, 0.0D, amount);
    }

    /** Host: true while the host holds this keyboard key on this client. */
    public boolean isKeyDown(int keyCode) {
        return heldKeys.contains(keyCode);
    }

    /** Host: renders the open screen into a fresh draw context and returns the strings it drew (empty with no screen). */
    public List<String> renderScreen() {
        makeCurrent();
        if (field_1755 == null) {
            return new ArrayList<>();
        }
        class_332 context = new class_332();
        field_1755.method_25394(context, (int) mouseX, (int) mouseY, 0.0F);
        return context.drawn;
    }

    /**
     * Host: draws one frame of the world: the name tag (display name, with its colours) of each entity within 64 blocks of
     * this client's player, itself left out; each player's model is posed as the game's renderer poses it, and its arm
     * angles (pitch, yaw, roll in radians) follow its name.
     */
    public List<String> lookAround() {
        makeCurrent();
        List<String> seen = new ArrayList<>();
        class_3222 self = field_1724.serverPlayer();
        for (class_1297 entity : field_1687.serverWorld().entityList()) {
            if (entity == self || entity.method_31481() || self.method_5858(entity) > 64 * 64) {
                continue;
            }
            String tag = ((class_5250) entity.method_5476()).coloured();
            if (entity instanceof class_1657 player) {
                playerModel.method_17087(player, 0.0F, 0.0F, player.field_6012, 0.0F, 0.0F);
                tag += " (right arm " + angles(playerModel.field_3401) + ", left arm " + angles(playerModel.field_27433) + ")";
            }
            seen.add(tag);
        }
        return seen;
    }

    private static String angles(class_630 part) {
        // Adding 0 turns -0 into 0.
        return String.format(Locale.ROOT, "%.2f %.2f %.2f", part.field_3654 + 0.0F, part.field_3675 + 0.0F, part.field_3674 + 0.0F);
    }

    /** Host: the connection is gone: no player, world or network handler any more. */
    public void disconnect() {
        if (networkHandler != null) {
            ClientPlayNetworking.disconnect(networkHandler.serverPlayer());
        }
        this.field_1755 = null;
        this.field_1724 = null;
        this.field_1687 = null;
        this.networkHandler = null;
    }

    private int modifiers() {
        int mods = 0;
        if (isKeyDown(GLFW.GLFW_KEY_LEFT_SHIFT) || isKeyDown(GLFW.GLFW_KEY_RIGHT_SHIFT)) {
            mods |= GLFW.GLFW_MOD_SHIFT;
        }
        if (isKeyDown(GLFW.GLFW_KEY_LEFT_CONTROL) || isKeyDown(GLFW.GLFW_KEY_RIGHT_CONTROL)) {
            mods |= GLFW.GLFW_MOD_CONTROL;
        }
        return mods;
    }
}
