// The start: a stand-in host program (not the game). It loads the mod's entry points from fabric.mod.json as the
// loader would, starts the stand-in server, joins players with parties (one client each), then reads lines from
// standard input and prints what each player received, the particles and sounds each client showed, and what the open
// screen draws.
package host;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.item.PokemonSelectingItem;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.actor.PokemonBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.client.gui.interact.wheel.InteractWheelGUI;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_156;
import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_5498;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.lwjgl.glfw.GLFW;

public final class ExampleHost {
    private static final String HELP = "Lines: /command | as NAME LINE | tick N | walk N | jump N | pet [NAME] N [KEY] | sneak N"
            + " | hand ITEM|empty | give ITEM [N] | wear ITEM | hold ITEM | use [sneak] | useon ITEM [PLAYER] | offhand ITEM | inventory | wheel"
            + " | battle [ITEM] | block ID [far] | chest LOOT_TABLE | health N | spawn | friendship N | key NAME | bind KEY_BINDING KEY | click X Y"
            + " | type TEXT | scroll N | perspective first|third | screen | look | leave | restart | stop";

    private final PrintStream out;
    private final Map<String, class_3222> players = new LinkedHashMap<>();
    private final Map<String, class_310> clients = new LinkedHashMap<>();
    private final Map<class_310, class_437> shownScreens = new LinkedHashMap<>();
    /** What each "[NAME particles]" and "[NAME sounds]" count stood at when last printed. */
    private final Map<String, Map<String, Integer>> shownCounts = new HashMap<>();
    private MinecraftServer server;
    private String actor = "steve";

    public ExampleHost(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        ExampleHost host = new ExampleHost(System.out);
        host.boot();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!host.handle(line)) {
                break;
            }
        }
        host.stop();
    }

    /** Loads the mod as the loader would, starts the server and joins Steve (operator), Alex and Sam. */
    public void boot() {
        Cobblemon.initialize();
        for (ModInitializer mod : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) {
            mod.onInitialize();
        }
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        server = new MinecraftServer();
        server.start();
        joinPlayers();
        out.println("Game folder: " + FabricLoader.getInstance().getGameDir());
        out.println(HELP);
        flush();
    }

    private void joinPlayers() {
        join("Steve", 4, 0, "eevee", "pikachu", "onix");
        join("Alex", 0, 3, "bulbasaur", "charmander");
        join("Sam", 0, -3, "squirtle");
    }

    private void join(String name, int permission, int x, String... species) {
        class_3222 player = server.join(name);
        server.setPermissionLevel(player.method_5667(), permission);
        player.method_5814(x + 0.5, 64, 0.5);
        var party = Cobblemon.getStorage().getParty(player);
        if (party.get(0) == null) {
            // A party kept from an earlier start stays; a new one gets the example's Pokémon, with the same UUIDs on
            // every run, as the host mod would load them from the world.
            for (String id : species) {
                Pokemon pokemon = PokemonSpecies.getByName(id).create(10);
                pokemon.setUuid(UUID.nameUUIDFromBytes((name + ":" + id).getBytes(StandardCharsets.UTF_8)));
                party.add(pokemon);
            }
            party.get(0).setFriendship(100);
        }
        party.get(0).sendOut(player.method_51469(), new class_243(x + 1.5, 64, 1.5));
        players.put(name.toLowerCase(Locale.ROOT), player);
        clients.put(name.toLowerCase(Locale.ROOT), new class_310(player));
    }

    /** Runs one typed line; false once the host should stop. */
    public boolean handle(String line) {
        String trimmed = line.trim();
        if (trimmed.isEmpty() || trimmed.startsWith("#")) {
            return true;
        }
        String previous = actor;
        try {
            if (trimmed.regionMatches(true, 0, "as ", 0, 3)) {
                String[] parts = trimmed.split("\\s+", 3);
                actor = parts[1].toLowerCase(Locale.ROOT);
                if (!players.containsKey(actor) || parts.length < 3) {
                    out.println(parts.length < 3 ? "Unknown host line. " + HELP : new NoSuchPlayer(parts[1]).getMessage());
                    return true;
                }
                trimmed = parts[2];
            }
            if ("stop".equalsIgnoreCase(trimmed)) {
                return false;
            }
            if ("restart".equalsIgnoreCase(trimmed)) {
                restart();
                return true;
            }
            try {
                act(trimmed);
            } catch (NoSuchPlayer e) {
                out.println(e.getMessage());
            } catch (RuntimeException e) {
                out.println("Host error: " + e);
            }
            flush();
        } finally {
            actor = previous;
        }
        return true;
    }

    private void act(String line) {
        class_3222 player = players.get(actor);
        class_310 client = clients.get(actor);
        if (client == null) {
            out.println("No such player: " + actor);
            return;
        }
        client.makeCurrent();
        String[] a = line.split("\\s+");
        String verb = a[0].toLowerCase(Locale.ROOT);
        if (line.startsWith("/")) {
            client.field_1724.field_3944.method_45730(line.substring(1));
            return;
        }
        PokemonEntity partner = partner(player);
        switch (verb) {
            case "tick" -> tick(number(a, 1, 1));
            case "walk", "jump" -> {
                int blocks = number(a, 1, 1);
                int steps = "walk".equals(verb) ? blocks : 1;
                for (int i = 0; i < steps; i++) {
                    double dx = (double) blocks / steps;
                    player.method_5814(player.method_23317() + dx, player.method_23318(), player.method_23321());
                    if (partner != null) {
                        partner.method_5814(partner.method_23317() + dx, partner.method_23318(), partner.method_23321());
                    }
                    // A walk goes 5 blocks a second (under the mod's counted-speed cap of 16); a jump is one tick.
                    tick("walk".equals(verb) ? 4 : 1);
                }
            }
            case "pet" -> {
                // "pet [NAME] N [KEY]": holds KEY instead of use.
                boolean named = a.length > 1 && !a[1].matches("\\d+");
                int keyAt = named ? 3 : 2;
                Consumer<Boolean> hold = a.length > keyAt ? down -> client.holdKey(key(a[keyAt]), down) : client::holdUse;
                var target = named ? player(a[1]) : partner;
                client.setCrosshairTarget(target);
                hold.accept(true);
                tick(number(a, named ? 2 : 1, 20));
                hold.accept(false);
                tick(1);
                client.setCrosshairTarget(null);
            }
            case "sneak" -> {
                for (int i = 0; i < number(a, 1, 1); i++) {
                    player.method_5660(true);
                    tick(2);
                    player.method_5660(false);
                    tick(2);
                }
            }
            case "hand" -> player.method_6122(class_1268.field_5808, stack(a[1]));
            case "give" -> player.method_7270(new class_1799(item(a[1]), number(a, 2, 1)));
            case "wear" -> player.method_5673(class_1304.field_6169, stack(a[1]));
            case "hold" -> partner.getPokemon().swapHeldItem(stack(a[1]));
            case "offhand" -> HostActions.useOn(player, partner, class_1268.field_5810, stack(a[1]));
            case "inventory" -> {
                // What the player carries (inventory, armour, off hand) and what lies within 2 blocks, by item.
                Map<String, Integer> carried = new TreeMap<>();
                Map<String, Integer> ground = new TreeMap<>();
                for (int i = 0; i < player.method_31548().method_5439(); i++) count(carried, player.method_31548().method_5438(i));
                for (var entity : player.method_37908().entityList()) {
                    if (entity instanceof class_1542 item && entity.method_5858(player) <= 4) count(ground, item.method_6983());
                }
                out.println("[" + player.method_7334().getName() + " inventory] " + carried + " | on the ground: " + ground);
            }
            case "use" -> {
                // "use sneak": the item in hand used while sneaking.
                player.method_5660(a.length > 1);
                HostActions.use(player);
                player.method_5660(false);
            }
            case "useon" -> HostActions.useOn(player, a.length > 2 ? partner(player(a[2])) : partner, class_1268.field_5808, stack(a[1]));
            case "wheel" -> {
                InteractWheelGUI gui = InteractWheelGUI.createPokemonInteractGui((a.length > 1 ? partner(player(a[1])) : partner).getPokemon().getUuid());
                client.method_1507(gui);
                for (int i = 0; i < gui.getOptions().size(); i++) {
                    if (gui.getOptions().get(i).getTooltipText().contains("pet")) {
                        gui.choose(i);
                    }
                }
            }
            case "battle" -> {
                // "battle ITEM": before the win, the player uses ITEM from the battle bag on the partner.
                PokemonSelectingItem bagItem = a.length > 1 ? bagItem(a[1]) : null;
                BattlePokemon fighting = new BattlePokemon(partner.getPokemon());
                PlayerBattleActor side = new PlayerBattleActor(player, List.of(fighting));
                Pokemon wild = PokemonSpecies.getByName("pikachu").create(5);
                PokemonEntity wildEntity = wild.sendOut(player.method_51469(), new class_243(player.method_23317() + 4, 64, player.method_23321()));
                PokemonBattle battle = BattleRegistry.startBattle(List.of(side), List.of(new PokemonBattleActor(wildEntity)));
                if (bagItem != null) bagItem.applyToBattlePokemon(player, stack(a[1]), fighting);
                battle.end(side);
                tick(1);
            }
            case "block" -> HostActions.useBlock(player, a[1], a.length > 2 ? 40 : 1);
            case "chest" -> out.println(HostActions.openChest(player, a[1]));
            case "health" -> player.method_6033(number(a, 1, 20));
            case "spawn" -> player.method_26284(player.method_37908().method_27983(), player.method_24515(), 0.0F, true, false);
            case "friendship" -> partner.getPokemon().setFriendship(number(a, 1, 100));
            case "key" -> client.pressKey(key(a[1]));
            // As the controls screen does: the binding takes the key and no longer counts as held.
            case "bind" -> class_304.find(a[1]).bind(client, key(a[2]));
            case "click" -> client.click(number(a, 1, 0), number(a, 2, 0), GLFW.GLFW_MOUSE_BUTTON_LEFT);
            case "type" -> client.typeText(line.substring(line.indexOf(' ') + 1));
            case "scroll" -> client.scroll(client.mouseX, client.mouseY, number(a, 1, 1));
            case "perspective" -> client.field_1690.method_31043("first".equalsIgnoreCase(a[1]) ? class_5498.field_26664 : class_5498.field_26665);
            case "screen" -> shownScreens.remove(client);
            case "look" -> client.lookAround().forEach(seen -> out.println("[" + player.method_7334().getName() + " look] " + seen));
            case "leave" -> {
                server.leave(player);
                client.disconnect();
                players.remove(actor);
                clients.remove(actor);
                shownScreens.remove(client);
            }
            default -> out.println("Unknown host line. " + HELP);
        }
    }

    /**
     * One game tick: the client clock, the server, then the acting player's client. Only that client ticks: the mod's
     * client state is static, as in a game process that runs one client.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            class_156.advance(50L);
            server.tickOnce();
            clients.get(actor).tick();
        }
    }

    /** Prints every player's new chat and action-bar lines, and each newly opened or acted-on screen. */
    private void flush() {
        // Screens are drawn first: a frame may send a payload (a finished match), and its answer is printed with this line.
        List<String> screens = new ArrayList<>();
        for (Map.Entry<String, class_310> entry : clients.entrySet()) {
            class_310 client = entry.getValue();
            boolean acted = entry.getKey().equals(actor);
            if (client.field_1755 == null) {
                shownScreens.remove(client);
            } else if (acted || shownScreens.get(client) != client.field_1755) {
                shownScreens.put(client, client.field_1755);
                screens.add("[" + players.get(entry.getKey()).method_7334().getName() + " screen " + client.field_1755.getClass().getSimpleName() + "] "
                        + String.join(" | ", client.renderScreen()));
            }
        }
        for (Map.Entry<String, class_3222> entry : players.entrySet()) {
            class_3222 player = entry.getValue();
            for (String received : player.received) {
                out.println(player.method_7334().getName() + ": " + received);
            }
            player.received.clear();
            class_310 client = clients.get(entry.getKey());
            String name = player.method_7334().getName();
            printShown(name + " particles", player.particlesReceived, client.field_1687 == null ? Map.of() : client.field_1687.particleCounts);
            printShown(name + " sounds", player.soundsReceived, client.method_1483().soundCounts);
        }
        screens.forEach(out::println);
    }

    /**
     * Prints "[LABEL] ID N ..." for what a client showed since the last line: what the server sent its player plus what
     * the client made itself, counted by id (the "minecraft:" left out).
     */
    private void printShown(String label, Map<String, Integer> sent, Map<String, Integer> own) {
        Map<String, Integer> now = new TreeMap<>(sent);
        own.forEach((id, count) -> now.merge(id, count, Integer::sum));
        Map<String, Integer> before = shownCounts.getOrDefault(label, Map.of());
        shownCounts.put(label, now);
        StringBuilder line = new StringBuilder();
        now.forEach((id, count) -> {
            int added = count - before.getOrDefault(id, 0);
            if (added > 0) line.append(' ').append(id.replace("minecraft:", "")).append(' ').append(added);
        });
        if (line.length() > 0) out.println("[" + label + "]" + line);
    }

    /** Stops the server and starts a new one on the same folders; the same players join again. */
    public void restart() {
        stop();
        players.clear();
        clients.clear();
        shownScreens.clear();
        shownCounts.clear();
        server = new MinecraftServer();
        server.start();
        joinPlayers();
        flush();
    }

    public void stop() {
        server.stop();
        out.println("Server stopped.");
    }

    public MinecraftServer server() {
        return server;
    }

    /** The joined player of that name; a line naming anyone else is answered "No player named NAME". */
    public class_3222 player(String name) {
        class_3222 player = players.get(name.toLowerCase(Locale.ROOT));
        if (player == null) throw new NoSuchPlayer(name);
        return player;
    }

    public class_310 client(String name) {
        return clients.get(name.toLowerCase(Locale.ROOT));
    }

    public PokemonEntity partner(class_3222 player) {
        Pokemon first = Cobblemon.getStorage().getParty(player).get(0);
        return first == null ? null : first.getEntity();
    }

    private static final class NoSuchPlayer extends RuntimeException {
        NoSuchPlayer(String name) {
            super("No player named " + name);
        }
    }

    private static int number(String[] a, int index, int fallback) {
        return a.length > index ? Integer.parseInt(a[index]) : fallback;
    }

    private static net.minecraft.class_1792 item(String id) {
        class_2960 itemId = class_2960.method_60654(id.contains(":") ? id : "minecraft:" + id);
        // The stand-in registry knows only the items the mod names; an unknown one would silently be air.
        if (!class_7923.field_41178.method_10250(itemId)) throw new IllegalArgumentException("Unknown item: " + itemId);
        return class_7923.field_41178.method_10223(itemId);
    }

    private static PokemonSelectingItem bagItem(String id) {
        if (item(id) instanceof PokemonSelectingItem bagItem) return bagItem;
        throw new IllegalArgumentException("Not a battle bag item: " + id);
    }

    private static void count(Map<String, Integer> counts, class_1799 stack) {
        if (!stack.method_7960()) counts.merge(class_7923.field_41178.method_10221(stack.method_7909()).toString(), stack.method_7947(), Integer::sum);
    }

    private static class_1799 stack(String id) {
        return "empty".equalsIgnoreCase(id) ? class_1799.field_8037 : new class_1799(item(id));
    }

    private static int key(String name) {
        return switch (name.toUpperCase(Locale.ROOT)) {
            case "LEFT" -> GLFW.GLFW_KEY_LEFT;
            case "RIGHT" -> GLFW.GLFW_KEY_RIGHT;
            case "UP" -> GLFW.GLFW_KEY_UP;
            case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "ESCAPE", "ESC" -> GLFW.GLFW_KEY_ESCAPE;
            case "ENTER" -> GLFW.GLFW_KEY_ENTER;
            case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> name.charAt(0);
        };
    }
}
