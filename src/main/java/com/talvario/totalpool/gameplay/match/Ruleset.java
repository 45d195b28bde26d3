package com.talvario.totalpool.gameplay.match;

/**
 * The rules of the game being played.
 */
public class Ruleset {

	public Match.MatchType matchType;
}
