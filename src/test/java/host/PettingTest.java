/*
 * Checks in a running game host, through InGameLoader, how petting a partner Pokémon changes
 * friendship, the cute contest stat and the bond records, and what players and their clients see
 * when it happens. Each test drives the host with HostRun command lines such as "pet 100", "hand
 * apple" or "wheel". It then reads friendship from the partner's Pokemon, counters from
 * CompanionBonds.DATA, and the text the run returns. All tests share one host, so each reads its
 * starting values first instead of assuming them. Settings and key binds a test changes are set
 * back in finally blocks so later tests start from the defaults.
 */
package host;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.example.companionbonds.CompanionBonds;
import com.example.companionbonds.client.HeadpatAnimationState;
import com.example.companionbonds.config.ConfigMenuSpec;
import com.example.companionbonds.data.PokemonBondState;
import com.example.companionbonds.system.PettingSystem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1294;
import net.minecraft.class_304;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.lwjgl.glfw.GLFW;

@ExtendWith(InGameLoader.class)
class PettingTest {
    /**
     * Looks the partner up again on each call instead of caching it, so every reading uses the
     * host's current entity for that player.
     */
    private static PokemonEntity partner(String name) {
        return HostRun.host().partner(HostRun.host().player(name));
    }

    /**
     * Friendship is read from the Pokemon data the entity carries, so it does not depend on which
     * entity currently stands for it.
     */
    private static int friendship(String name) {
        return partner(name).getPokemon().getFriendship();
    }

    /**
     * Bond records are keyed by the Pokémon's UUID, so this finds the same record whichever entity
     * the partner is sent out as.
     */
    private static PokemonBondState state(String name) {
        return CompanionBonds.DATA.pokemon(partner(name).getPokemon().getUuid());
    }

    /** Runs the line with that config switch off, then turns it on again. */
    private static void runWithout(String key, String line) {
        ConfigMenuSpec.apply(key, "false");
        try {
            HostRun.run(line);
        } finally {
            ConfigMenuSpec.apply(key, "true");
        }
    }

    private static int hearts() {
        // Counts heart particles recorded in the world reached from Steve's partner; it gives 0
        // before any heart has been spawned.
        return partner("steve").method_37908().particleCounts.getOrDefault("minecraft:heart", 0);
    }

    @Test
    void holdingUseRaisesFriendshipAndCuteUntilTheDailyCapAndAnItemInHandPetsNothing() {
        int friendship = friendship("steve");
        int cute = state("steve").contestCute;
        int hearts = hearts();
        HostRun.run("pet 100");
        // One "pet 100" run adds exactly 5 to both friendship and cute, as long as the daily cap
        // has room.
        assertEquals(friendship + 5, friendship("steve"));
        assertEquals(cute + 5, state("steve").contestCute);
        assertTrue(hearts() > hearts);
        var server = HostRun.host().server();
        // The first_pet entry is looked up by id on the server, and the check passes only if
        // Steve's progress for it is marked done.
        var firstPet = server.method_3851().method_12896(CompanionBonds.id("first_pet"));
        assertTrue(HostRun.host().player("steve").method_14236().method_12882(firstPet).method_740());

        // With an apple in hand, petting changes nothing; the returned log is passed as the
        // assertion message, and "hand empty" clears the hand for the steps that follow.
        String held = HostRun.run("hand apple", "pet 40", "hand empty");
        assertEquals(friendship + 5, friendship("steve"), held);
        assertEquals(cute + 5, state("steve").contestCute);

        // The cap is set to one above today's gain, so the next run can add only 1 friendship. For
        // example, if today's gain is 5 the cap becomes 6, and after another 100 ticks friendship
        // ends at +6. Cute still rises by a full 5 to +10, so the cap limits friendship only.
        ConfigMenuSpec.apply("friendship.maxPettingGainPerMinecraftDay", String.valueOf(state("steve").pettingGainToday + 1));
        try {
            HostRun.run("pet 100");
        } finally {
            ConfigMenuSpec.apply("friendship.maxPettingGainPerMinecraftDay", "20");
        }
        assertEquals(friendship + 6, friendship("steve"));
        assertEquals(cute + 10, state("steve").contestCute);
    }

    @Test
    void aBoundPetKeyPetsWhateverTheHandHolds() {
        int friendship = friendship("steve");
        try {
            HostRun.run("hand stick", "bind key.companion_bonds.pet_interaction P", "pet 40 P");
        } finally {
            // Binding the key back to GLFW_KEY_UNKNOWN leaves it unbound, so later tests' key
            // presses cannot trigger petting.
            class_304.find("key.companion_bonds.pet_interaction").bind(HostRun.host().client("steve"), GLFW.GLFW_KEY_UNKNOWN);
            HostRun.run("hand empty");
        }
        assertTrue(friendship("steve") > friendship);
    }

    @Test
    void maxFriendshipIsAnnouncedOnceWithTheBestFriendsRibbon() {
        // Setting friendship to 254 and petting reaches the maximum, which posts the announcement
        // and adds the best_friends ribbon. The second round starts again from 254 but posts no
        // message, so the announcement is given once per Pokémon and not on every crossing.
        String first = HostRun.run("as alex friendship 254", "as alex pet 40");
        assertTrue(first.contains("Alex: Bulbasaur has reached max friendship with you!"), first);
        assertTrue(state("alex").contestEarnedRibbons.contains("perfect_partners:best_friends"));
        String again = HostRun.run("as alex friendship 254", "as alex pet 40");
        assertFalse(again.contains("max friendship"), again);
    }

    /** The player's own petting toggle stopping it is ClientScreensTest.messagesAndPettingButtonsToggleOnTheServer. */
    @Test
    void theConfigSwitchStopsPetting() {
        int friendship = friendship("steve");
        int cute = state("steve").contestCute;
        // With enablePetting off, both friendship and cute must stay exactly where they were.
        runWithout("friendship.enablePetting", "pet 40");
        assertEquals(friendship, friendship("steve"));
        assertEquals(cute, state("steve").contestCute);

        // Turning off key petting leaves petting by hand.
        int alexCute = state("alex").contestCute;
        runWithout("friendship.enablePettingKeybind", "as alex pet 40");
        assertTrue(state("alex").contestCute > alexCute);
    }

    @Test
    void alexSeesStevePatAndItFadesAfterReleaseWhileAlexRegenerates() {
        ExampleHost host = HostRun.host();
        var client = host.client("steve");
        // Steve's client is made current and aimed at Alex with use held, so the 10 host ticks
        // send Steve's patting to Alex's client.
        client.makeCurrent();
        client.setCrosshairTarget(host.player("alex"));
        client.holdUse(true);
        host.tick(10);
        // Alex's client poses Steve's model; the mod's model mixin raises the patting arm.
        String patting = HostRun.run("as alex look");
        // Captures the first number after "right arm" in Alex's look output; a value below -0.8
        // shows the arm is raised.
        Matcher pitch = Pattern.compile("\\[Alex look\\] Steve \\(right arm (\\S+)").matcher(patting);
        assertTrue(pitch.find() && Float.parseFloat(pitch.group(1)) < -0.8F, patting);
        assertTrue(host.player("alex").method_6059(class_1294.field_5924));

        // Setting this flag on Steve for a single tick must end every petting session, leaving
        // PettingSystem with no sessions.
        host.player("steve").method_5660(true);
        host.tick(1);
        assertEquals(0, PettingSystem.sessionCount());
        host.player("steve").method_5660(false);
        client.holdUse(false);
        client.setCrosshairTarget(null);
        host.tick(1);
        // Once use is released and the target cleared, five of Alex's client ticks are enough for
        // Steve's arm to read 0.00 on all three axes.
        String after = HostRun.run("as alex tick 5", "as alex look");
        assertTrue(after.contains("[Alex look] Steve (right arm 0.00 0.00 0.00"), after);
    }

    @Test
    void whenSamLeavesWhilePettingAlexsClientEndsThePat() {
        class_3222 sam = HostRun.host().player("sam");
        HostRun.run("as sam wheel", "as alex tick 1");
        assertTrue(HeadpatAnimationState.isPatting(sam));
        // Alex's client must drop Sam's pat within 10 ticks of Sam leaving, even though Sam never
        // released it.
        HostRun.run("as sam leave", "as alex tick 10");
        assertFalse(HeadpatAnimationState.isPatting(sam));
        // Restarted because Sam has left; later tests that use Sam would otherwise find Sam gone.
        HostRun.run("restart");
    }

    @Test
    void theMenuPetsTheOwnPartnerButNotAnotherPlayersPokemon() {
        int friendship = friendship("steve");
        String own = HostRun.run("wheel");
        assertTrue(own.contains("Steve: [action bar] You pet Eevee."), own);
        assertTrue(friendship("steve") > friendship, own);
        // Petting by hand within the menu's 44-tick pulse goes on as ordinary petting.
        int headpats = state("steve").headpatsGiven;
        HostRun.run("pet 40");
        assertTrue(state("steve").headpatsGiven > headpats);

        int alexFriendship = friendship("alex");
        // The wheel aimed at Alex's Pokémon gives no pet message, and Alex's partner keeps its
        // friendship.
        String other = HostRun.run("wheel alex");
        assertFalse(other.contains("You pet"), other);
        assertEquals(alexFriendship, friendship("alex"));
        // A waiting gift is handed over instead of a pet: PartnerLifeTest.aGiftWaitsWithACueAndThePetChoiceHandsItOver.
    }

    @Test
    void fourQuickSneaksMakeNotesAndOneCryPerCooldownShownOnEachClient() {
        // The (?s) flag lets ".*" run across lines, while [^\n]* keeps each match on one line of
        // Alex's output. So the note and the single Eevee cry must each show on Alex's client.
        String dance = HostRun.run("tick 50", "sneak 4");
        assertTrue(dance.matches("(?s).*\\[Alex particles\\][^\n]* note \\d.*"), dance);
        assertTrue(dance.matches("(?s).*\\[Alex sounds\\][^\n]* cobblemon:pokemon.eevee.cry 1.*"), dance);
        // Sneaking again right away still gives notes but no cry, because the cry is on cooldown;
        // after 200 more ticks the cry comes back.
        String again = HostRun.run("sneak 4");
        assertTrue(again.contains(" note "), again);
        assertFalse(again.contains(".cry"), again);
        assertTrue(HostRun.run("tick 200", "sneak 4").contains("eevee.cry 1"));

        // Sam's four sneaks are 12 ticks apart, which is too slow to count as quick, so no
        // Squirtle cry is heard.
        String sam = HostRun.run("as sam sneak 1", "as sam tick 12", "as sam sneak 1", "as sam tick 12", "as sam sneak 1", "as sam tick 12", "as sam sneak 1");
        assertFalse(sam.contains("squirtle.cry"), sam);
    }
}
