// Stand-in for Cobblemon's interaction wheel screen (Pokémon host mod): built for one Pokémon from the choices that
// POKEMON_INTERACTION_GUI_CREATION listeners add; it draws each choice on its own row, and clicking a row (or the
// host calling choose) closes the wheel and runs that choice.
package com.cobblemon.mod.common.client.gui.interact.wheel;

import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.pokemon.interaction.PokemonInteractionGUICreationEvent;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class InteractWheelGUI extends class_437 {
    private static final int FIRST_ROW_Y = 40;
    private static final int ROW_HEIGHT = 20;

    private final List<InteractWheelOption> options;

    public InteractWheelGUI(List<InteractWheelOption> options) {
        super(class_2561.method_43470("Interact"));
        this.options = options;
    }

    /** Builds the wheel for a Pokémon: posts the creation event and keeps the choices listeners added. */
    public static InteractWheelGUI createPokemonInteractGui(UUID pokemonID) {
        PokemonInteractionGUICreationEvent event = CobblemonEvents.POKEMON_INTERACTION_GUI_CREATION.post(
                new PokemonInteractionGUICreationEvent(pokemonID));
        return new InteractWheelGUI(event.getOptions());
    }

    public List<InteractWheelOption> getOptions() {
        return options;
    }

    /** Host-facing: closes the wheel and presses the choice at that index. */
    public void choose(int index) {
        InteractWheelOption option = options.get(index);
        if (field_22787 != null && field_22787.field_1755 == this) field_22787.method_1507(null);
        option.getOnPress().run();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(field_22793, field_22785.getString(), 10, 20, 0xFFFFFF, false);
        for (int i = 0; i < options.size(); i++) {
            String text = "[" + (i + 1) + "] " + class_2561.method_43471(options.get(i).getTooltipText()).getString();
            context.method_51433(field_22793, text, 10, FIRST_ROW_Y + i * ROW_HEIGHT, 0xFFFFFF, false);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int row = (int) Math.floor((mouseY - FIRST_ROW_Y) / ROW_HEIGHT);
        if (mouseY < FIRST_ROW_Y || row >= options.size()) return false;
        choose(row);
        return true;
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
