package com.example.companionbonds.contest;

/**
 * The ribbon a Pokémon shows and, when the ribbon carries one, the title that follows its name
 * (for example "Perfect Partner Ribbon" with "the Perfect Partner"). The title may be null.
 */
public record ContestTitle(String markName, String title) {
}
