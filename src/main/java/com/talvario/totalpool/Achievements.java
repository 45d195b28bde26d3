/*
 * Builds a fixed table of 51 goals in a public static array that other code reads after initialize
 * has run. Each goal pairs a goal text with a reward text and an int. The goals fall into three
 * groups: one-off feats, completion goals for each world and for Challenge mode, and wins over the
 * computer at rising difficulty. Each reward string names an item such as a table, baize or ball
 * set, or the next computer level.
 */
package com.talvario.totalpool;

public class Achievements {
	
	/**
	 * Null until initialize runs; that call fills every slot from 0 to 50, so no entry is null
	 * afterwards.
	 */
	public static Achievement[] achievements;
	/**
	 * Starts false, and neither member of this class changes it; initialize leaves its value as it
	 * is.
	 */
	public static boolean justAchieved = false;
	
	/**
	 * Each call allocates a new array and new Achievement objects, so any reference kept to the
	 * previous array still sees the old objects.
	 */
	public static void initialize() {
		// The length 51 must stay one above the highest index assigned below; assigning index 51
		// without raising it throws ArrayIndexOutOfBoundsException.
		achievements = new Achievement[51];
		// Every entry passes an empty first string, then the goal text, the reward text and an
		// int; the int is 5 here and 1 for the other one-off feats.
		achievements[0] = new Achievement("", "Complete the tutorial", "Green US Baize", 5);
		achievements[1] = new Achievement("", "Pot 4 target balls on a legal break in World Rules or Black Ball", "Blue UK Baize", 1);
		achievements[2] = new Achievement("", "Win from the break in World Rules or Black Ball", "4 foot UK Table", 1);
		achievements[3] = new Achievement("", "Win from the break in Eight Ball", "9 foot US Table", 1);
		achievements[4] = new Achievement("", "Win from the break in Nine Ball or Ten Ball", "Black US Baize", 1);
		achievements[5] = new Achievement("", "Win with a clear table from the break in Nine Ball or Ten Ball", "4 foot US Table", 1);
		achievements[6] = new Achievement("", "Score 25 consecutive points in Straight Pool", "Purple US Baize", 1);
		
		// Worlds 1 to 6 each get three goals with the int 20: one for passing every level and two
		// for stars or crowns.
		achievements[7] = new Achievement("", "Pass every level of World 1", "5 foot US Table", 20);
		achievements[8] = new Achievement("", "Collect 1 Star in every level of World 1", "Red US Baize", 20);
		achievements[9] = new Achievement("", "Collect 3 Stars in every level of World 1", "TV style US Balls", 20);
		
		achievements[10] = new Achievement("", "Pass every level of World 2", "6 foot UK Table", 20);
		achievements[11] = new Achievement("", "Collect 1 Star in every level of World 2", "Yellow UK Baize", 20);
		achievements[12] = new Achievement("", "Collect 3 Stars in every level of World 2", "Blue UK Balls", 20);
		
		achievements[13] = new Achievement("", "Pass every level of World 3", "7 foot US Table", 20);
		achievements[14] = new Achievement("", "Earn a Crown in every level of World 3", "Orange US Baize", 20);
		achievements[15] = new Achievement("", "Collect 2 Stars in every level of World 3", "Neon US Balls", 20);
		
		achievements[16] = new Achievement("", "Pass every level of World 4", "7 foot UK Table", 20);
		achievements[17] = new Achievement("", "Earn a Crown in every level of World 4", "Purple UK Baize", 20);
		achievements[18] = new Achievement("", "Collect 2 Stars in every level of World 4", "TV style UK Balls", 20);
		
		achievements[19] = new Achievement("", "Pass every level of World 5", "8 foot US Table", 20);
		achievements[20] = new Achievement("", "Collect 1 Star in every level of World 5", "Yellow US Baize", 20);
		achievements[21] = new Achievement("", "Collect 3 Stars in every level of World 5", "Pastel US Balls", 20);
		
		achievements[22] = new Achievement("", "Pass every level of World 6", "8 foot UK Table", 20);
		achievements[23] = new Achievement("", "Collect 1 Star in every level of World 6", "Orange UK Baize", 20);
		achievements[24] = new Achievement("", "Collect 3 Stars in every level of World 6", "Patriot UK Balls", 20);
		
		// The five Challenge-mode goals carry 140, the largest int in the table.
		achievements[25] = new Achievement("", "Pass every level of Challenge mode", "9 foot UK Table", 140);
		achievements[26] = new Achievement("", "Earn a Crown in every level of Challenge mode", "Red UK Baize", 140);
		achievements[27] = new Achievement("", "Collect 1 Star in every level of Challenge mode", "Greyscale UK Balls", 140);
		achievements[28] = new Achievement("", "Collect 2 Stars in every level of Challenge mode", "Black UK Baize", 140);
		achievements[29] = new Achievement("", "Collect 3 Stars in every level of Challenge mode", "Black US Balls", 140);
		
		// Each of the seven game types gets three entries stepping Easy, Medium, Hard, and each
		// reward names the next difficulty up, ending at Expert.
		achievements[30] = new Achievement("", "Beat the Easy computer in Best of 3 World Rules", "World Rules Medium", 1);
		achievements[31] = new Achievement("", "Beat the Medium computer in Best of 3 World Rules", "World Rules Hard", 1);
		achievements[32] = new Achievement("", "Beat the Hard computer in Best of 3 World Rules", "World Rules Expert", 1);
		
		achievements[33] = new Achievement("", "Beat the Easy computer in Best of 3 Black Ball", "Black Ball Medium", 1);
		achievements[34] = new Achievement("", "Beat the Medium computer in Best of 3 Black Ball", "Black Ball Hard", 1);
		achievements[35] = new Achievement("", "Beat the Hard computer in Best of 3 Black Ball", "Black Ball Expert", 1);
		
		achievements[36] = new Achievement("", "Beat the Easy computer in Best of 3 Eight Ball", "Eight Ball Medium", 1);
		achievements[37] = new Achievement("", "Beat the Medium computer in Best of 3 Eight Ball", "Eight Ball Hard", 1);
		achievements[38] = new Achievement("", "Beat the Hard computer in Best of 3 Eight Ball", "Eight Ball Expert", 1);
		
		achievements[39] = new Achievement("", "Beat the Easy computer in Best of 3 Nine Ball", "Nine Ball Medium", 1);
		achievements[40] = new Achievement("", "Beat the Medium computer in Best of 3 Nine Ball", "Nine Ball Hard", 1);
		achievements[41] = new Achievement("", "Beat the Hard computer in Best of 3 Nine Ball", "Nine Ball Expert", 1);

		achievements[42] = new Achievement("", "Beat the Easy computer in Best of 3 Ten Ball", "Ten Ball Medium", 1);
		achievements[43] = new Achievement("", "Beat the Medium computer in Best of 3 Ten Ball", "Ten Ball Hard", 1);
		achievements[44] = new Achievement("", "Beat the Hard computer in Best of 3 Ten Ball", "Ten Ball Expert", 1);
		
		achievements[45] = new Achievement("", "Beat the Easy computer in First to 50 Straight Pool", "Straight Pool Medium", 1);
		achievements[46] = new Achievement("", "Beat the Medium computer in First to 50 Straight Pool", "Straight Pool Hard", 1);
		achievements[47] = new Achievement("", "Beat the Hard computer in First to 50 Straight Pool", "Straight Pool Expert", 1);

		achievements[48] = new Achievement("", "Beat the Easy computer in Best of 3 One Pocket", "One Pocket Medium", 1);
		achievements[49] = new Achievement("", "Beat the Medium computer in Best of 3 One Pocket", "One Pocket Hard", 1);
		achievements[50] = new Achievement("", "Beat the Hard computer in Best of 3 One Pocket", "One Pocket Expert", 1);
	}
}
