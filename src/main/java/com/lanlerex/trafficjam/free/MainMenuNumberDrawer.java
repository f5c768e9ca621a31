/*
 * Draws a non-negative int as a row of digit sprites from MainMenuAssets, and separately a slash
 * glyph; each call returns the x just past what it drew, so calls chain into text like "12/40".
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.gl.TextureRegion;

import java.util.ArrayList;
import java.util.List;

public class MainMenuNumberDrawer {

	public int draw(SpriteBatcher batcher, int startingX, int startingY, int number, double fontSizeScale) {
		TextureRegion charRegion = null;
        List<Integer> digits = new ArrayList<Integer>();
        if (number == 0){
        	digits.add(0);
        }
        // Digits are collected least significant first, so 305 gives the list 5, 0, 3, and the
        // loop below walks it backwards; a negative number yields no digits, draws nothing and
        // returns startingX unchanged.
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
					charRegion = MainMenuAssets.text0;
					break;
				case 1:
					charRegion = MainMenuAssets.text1;
					break;
				case 2:
					charRegion = MainMenuAssets.text2;
					break;
				case 3:
					charRegion = MainMenuAssets.text3;
					break;
				case 4:
					charRegion = MainMenuAssets.text4;
					break;
				case 5:
					charRegion = MainMenuAssets.text5;
					break;
				case 6:
					charRegion = MainMenuAssets.text6;
					break;
				case 7:
					charRegion = MainMenuAssets.text7;
					break;
				case 8:
					charRegion = MainMenuAssets.text8;
					break;
				case 9:
					charRegion = MainMenuAssets.text9;
					break;
			}
			batcher.drawSprite(startingX, startingY, (int)(charRegion.width * fontSizeScale),
					(int)(charRegion.height * fontSizeScale), charRegion);
			// Glyphs abut with no gap: at scale .65, drawing "305" from x 400 advances by 19, 20
			// and 18 and returns 457.
			startingX += (int)(charRegion.width * fontSizeScale);
		}
		return startingX;
	}
	
	public int drawSlash(SpriteBatcher batcher, int startingX, int startingY, double fontSizeScale) {
		batcher.drawSprite(startingX, startingY, (int)(MainMenuAssets.textSlash.width * fontSizeScale), (int)(MainMenuAssets.textSlash.height * fontSizeScale), MainMenuAssets.textSlash);
		// The slash reserves two extra source pixels before scaling, so at .65 it advances (31 +
		// 2) * .65 = 21.45, truncated to 21.
		startingX += (int)((MainMenuAssets.textSlash.width + 2) * fontSizeScale);
		return startingX;
	}
}
