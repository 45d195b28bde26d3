/*
 * Holds one achievement's goal: needed is the count its progress counter must reach, and reward
 * names the option that SaveData unlocks once it is reached.
 */
package com.talvario.totalpool;

/**
 * One unlock goal: the step count it needs and the option its reward names.
 */
public class Achievement {

	public String description;
	public String reward;
	public int needed;
	public boolean justAchieved;

	public Achievement(String name, String description, String reward, int needed) {
		this.description = description;
		this.reward = reward;
		this.needed = needed;
	}
}
