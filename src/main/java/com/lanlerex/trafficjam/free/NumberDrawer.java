/*
 * Draws a non-negative int as digit sprites taken from Assets rather than MainMenuAssets,
 * collecting digits least significant first and walking them backwards as MainMenuNumberDrawer
 * does.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class NumberDrawer {

	public void draw(SpriteBatcher batcher, int startingX, int startingY, int number, double fontSizeScale) {
		TextureRegion charRegion = null;
        List<Integer> digits = new ArrayList<Integer>();
        // Zero is handled here because the loop below adds nothing for it; a negative number still
        // draws nothing.
        if (number == 0){
        	digits.add(0);
        }
        int remainingNumber = number;
        while (remainingNumber > 0){
        	digits.add(remainingNumber % 10);
        	remainingNumber /= 10;
        }
		for (int i = digits.size() - 1 ; i >= 0 ; i--) {
			int digit = digits.get(i);
			charRegion = null;
			switch (digit) {
				case 0:
					charRegion = Assets.text0;
					break;
				case 1:
					charRegion = Assets.text1;
					break;
				case 2:
					charRegion = Assets.text2;
					break;
				case 3:
					charRegion = Assets.text3;
					break;
				case 4:
					charRegion = Assets.text4;
					break;
				case 5:
					charRegion = Assets.text5;
					break;
				case 6:
					charRegion = Assets.text6;
					break;
				case 7:
					charRegion = Assets.text7;
					break;
				case 8:
					charRegion = Assets.text8;
					break;
				case 9:
					charRegion = Assets.text9;
					break;
			}
			batcher.drawSprite(startingX, startingY, (int)(charRegion.width * fontSizeScale),
					(int)(charRegion.height * fontSizeScale), charRegion);
			// Unlike the menu drawer, each step adds a two-pixel gap before scaling and nothing is
			// returned, so a caller cannot chain more drawing after the number.
			startingX += (int)((charRegion.width + 2) * fontSizeScale);
		}
	}
}
