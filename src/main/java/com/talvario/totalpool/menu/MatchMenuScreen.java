/*
 * Menu of seven match types, each with a ball icon; starting an entry saves and switches to a
 * prematch screen built for that type. Names, icons and children share one index order, so the
 * selected position picks the matching Match.MatchType directly.
 */
package com.talvario.totalpool.menu;

import com.badlogic.gdx.graphics.Color;
import com.talvario.totalpool.UI.BallIcon;
import com.talvario.totalpool.UI.MenuButton;
import com.talvario.totalpool.UI.ScrollList;
import com.talvario.totalpool.gameplay.match.Match;

public class MatchMenuScreen extends MenuScreen {

	public MatchMenuScreen(MenuScreen parentScreen) {
		title = "Match";
		scrollLists = new ScrollList[1];
		scrollLists[0] = new ScrollList("match", 7, 0.5f, 0.5f, 0.0f, 1.0f, 0.3f, true, -0.4f, 3);
		scrollLists[0].names[0] = "World Rules";
		// Colour components are written as 0-255 values divided by 255 to fit the 0-1 range that
		// libGDX Color uses.
		scrollLists[0].icons[0] = new BallIcon(new Color(198.0f / 255.0f, 0.0f, 0.0f, 1.0f));
		scrollLists[0].names[1] = "Black Ball";
		scrollLists[0].icons[1] = new BallIcon(new Color(60.0f / 255.0f, 60.0f / 255.0f, 60.0f / 255.0f, 1.0f));
		scrollLists[0].names[2] = "Eight Ball";
		scrollLists[0].icons[2] = new BallIcon(new Color(60.0f / 255.0f, 60.0f / 255.0f, 60.0f / 255.0f, 1.0f));
		scrollLists[0].names[3] = "Nine Ball";
		// Two-colour icons share the same pale first colour and differ only in the second colour.
		scrollLists[0].icons[3] = new BallIcon(new Color(1.0f, 247.0f / 255.0f, 146.0f / 255.0f, 1.0f), new Color(1.0f, 210.0f / 255.0f, 0.0f, 1.0f));
		scrollLists[0].names[4] = "Ten Ball";
		scrollLists[0].icons[4] = new BallIcon(new Color(1.0f, 247.0f / 255.0f, 146.0f / 255.0f, 1.0f), new Color(4.0f / 255.0f, 25.0f / 255.0f, 184.0f / 255.0f, 1.0f));
		scrollLists[0].names[5] = "Straight Pool";
		scrollLists[0].icons[5] = new BallIcon(new Color(1.0f, 247.0f / 255.0f, 146.0f / 255.0f, 1.0f), new Color(0.0f, 147.0f / 255.0f, 42.0f / 255.0f, 1.0f));
		scrollLists[0].names[6] = "One Pocket";
		scrollLists[0].icons[6] = new BallIcon(new Color(1.0f, 210.0f / 255.0f, 0.0f, 1.0f));
		// Only World Rules (index 0) and Nine Ball (index 3) are left without the purchase mark.
		scrollLists[0].isPurchase[1] = true;
		scrollLists[0].isPurchase[2] = true;
		scrollLists[0].isPurchase[4] = true;
		scrollLists[0].isPurchase[5] = true;
		scrollLists[0].isPurchase[6] = true;

		buttons = new MenuButton[0];
		parent = parentScreen;
		hasParent = true;
		// This order must match the names above, since start indexes children by the selected list
		// position.
		children = new MenuScreen[7];
		children[0] = new PrematchMenuScreen(this, Match.MatchType.WORLDRULES);
		children[1] = new PrematchMenuScreen(this, Match.MatchType.BLACKBALL);
		children[2] = new PrematchMenuScreen(this, Match.MatchType.EIGHTBALL);
		children[3] = new PrematchMenuScreen(this, Match.MatchType.NINEBALL);
		children[4] = new PrematchMenuScreen(this, Match.MatchType.TENBALL);
		children[5] = new PrematchMenuScreen(this, Match.MatchType.STRAIGHTPOOL);
		children[6] = new PrematchMenuScreen(this, Match.MatchType.ONEPOCKET);
		hasChildren = true;
	}

	@Override
	public void start() {
		super.start();
		save();
		Menu.switchTo(children[scrollLists[0].selected]);
	}

}
