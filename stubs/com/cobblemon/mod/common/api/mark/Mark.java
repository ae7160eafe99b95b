// Stand-in for Cobblemon's Mark (Pokémon host mod): a mark or ribbon with its id, name, title form and title colour.
package com.cobblemon.mod.common.api.mark;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;
import net.minecraft.class_5251;

public class Mark {
    private final class_2960 identifier;
    private final String name;
    private final String title;
    private final String titleColour;

    /**
     * name and title are lang keys or plain text; the title holds %1$s where the Pokémon's name
     * goes (null: the mark gives no title). titleColour is RGB hex, e.g. "FFE8A3".
     */
    public Mark(class_2960 identifier, String name, String title, String titleColour) {
        this.identifier = identifier;
        this.name = name;
        this.title = title;
        this.titleColour = titleColour;
    }

    public class_2960 getIdentifier() {
        return identifier;
    }

    public class_5250 getName() {
        return class_2561.method_43471(name);
    }

    /** The Pokémon's name in this mark's title form, coloured; the name itself when the mark has no title. */
    public class_5250 getTitle(class_2561 pokemonName) {
        if (title == null || title.isBlank()) return pokemonName.method_27661();
        class_5250 text = class_2561.method_43469(title, pokemonName);
        if (titleColour != null && titleColour.matches("[0-9A-Fa-f]{6}")) {
            int rgb = Integer.parseInt(titleColour, 16);
            text = text.method_27694(style -> style.method_27703(class_5251.method_27717(rgb)));
        }
        return text;
    }

    @Override
    public String toString() {
        return identifier.toString();
    }
}
