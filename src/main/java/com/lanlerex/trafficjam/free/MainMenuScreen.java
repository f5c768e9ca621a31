/*
 * Runs the main menu: update slides the two title pieces into place and maps taps on fixed
 * world-coordinate bands to a board-size choice, a game launch or a help dialog, while present
 * draws everything in one texture batch. The chosen board size is saved through SettingsManager on
 * each tap and read back in the constructor. The finished and total counts that present shows are
 * looked up in maps that only resume fills.
 */
package com.lanlerex.trafficjam.free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.lanlerex.game.framework.TouchEvent;
import com.lanlerex.game.framework.gl.Camera2D;
import com.lanlerex.game.framework.gl.GLGame;
import com.lanlerex.game.framework.gl.SpriteBatcher;
import com.lanlerex.game.framework.impl.GLScreen;
import com.lanlerex.game.framework.math.Vector2;
import com.lanlerex.trafficjam.free.io.SettingsManager;
import com.lanlerex.trafficjam.free.io.TotalLevelsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public class MainMenuScreen extends GLScreen {
	private int boardSize = 5;
	private int logX = -300;
	private int jamX = 650;
	
	/**
	 * Keyed by board size 5, 6 or 7; calculateFinishedLevels fills it and drawFinishedLevels reads
	 * it.
	 */
	private Map<Integer, Integer> finishedLevelMap = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> totalLevelMap = new HashMap<Integer, Integer>();
	private Camera2D camera;
	private SpriteBatcher batcher;
	private Vector2 touchPoint;
	private MainMenuNumberDrawer numberDrawer;
	private TotalLevelsManager totalLevelsManager;
	private SettingsManager settingsManager;

	public MainMenuScreen(GLGame glGame) {
		super(glGame);
		camera = new Camera2D(glGraphics, 640, 1024);
		batcher = new SpriteBatcher(glGraphics, 100);
		touchPoint = new Vector2();
		numberDrawer = new MainMenuNumberDrawer();
		totalLevelsManager = new TotalLevelsManager(glGame.getFileIO());
		settingsManager = new SettingsManager(glGame.getFileIO());
		boardSize = settingsManager.getBoardSize();
	}

	/**
	 * Loads the best moves for one board size to store its finished-level count, then replaces the
	 * whole total-level map, so the three calls in resume fetch it three times.
	 */
	private void calculateFinishedLevels(int boardSize){
		BestMovesManager bestMovesManager = new BestMovesManager(glGame.getFileIO(), boardSize);
		bestMovesManager.load();
		finishedLevelMap.put(boardSize, bestMovesManager.getFinishedLevels());
		totalLevelMap = totalLevelsManager.getTotalLevelCounts();
	}

	@Override
	public void update(float deltaTime) {
		// Both titles move 250 world units per second, about 4 per frame at a deltaTime of .0167,
		// and the log piece must reach x 100 before the jam piece starts sliding left toward 200.
		int delta = (int) (250 * deltaTime);
		if (delta < 0) delta = 1;
		if (logX < 100){
			logX += delta;
		}else if (jamX > 200){
			jamX -= delta;
		}
		List<TouchEvent> touchEvents = glGame.getInput().getTouchEvents();

		for (TouchEvent event : touchEvents) {
			if (event.type == TouchEvent.TOUCH_DOWN) {
				touchPoint.set(event.x, event.y);
				camera.touchToWorld(touchPoint);
				// Bands are tested in world coordinates after touchToWorld; a tap between bands,
				// or a launch or help tap outside its x range, does nothing.
				if (touchPoint.y < 658 && touchPoint.y >= 570) {
					boardSize = 5;
					settingsManager.saveBoardSize(5);
				} else if (touchPoint.y < 534 && touchPoint.y >= 438) {
					boardSize = 6;
					settingsManager.saveBoardSize(6);
				} else if (touchPoint.y < 398 && touchPoint.y >= 304) {
					boardSize = 7;
					settingsManager.saveBoardSize(7);
				} else if(touchPoint.y < 260 && touchPoint.y >= 130){
					if (touchPoint.x > 194 && touchPoint.x < 434){
						// The game activity receives the currently selected size as the
						// "boardSize" extra.
						Intent intent = new Intent(glGame, GameActivity.class);
						intent.putExtra("boardSize", boardSize);
						glGame.startActivity(intent);
					}
				} else if(touchPoint.y < 80 && touchPoint.y >= 0){
					if (touchPoint.x > 386){
						// Android dialogs must be built and shown on the UI thread, so the builder
						// runs inside runOnUiThread.
						glGame.runOnUiThread(new Runnable(){
			                public void run() {
			                	String message = "The purpose of the game is to get the blue block out of the grid by moving the"
			                			+ " other blocks out of the way. The wide blocks can only move horizontally, " +
			                					"and the tall blocks can only move vertically.";
			                	AlertDialog.Builder builder = new AlertDialog.Builder(glGame);
			                	builder.setMessage(message)
			                	       .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			                	           public void onClick(DialogInterface dialog, int id) {
			                	                dialog.cancel();
			                	           }
			                	       });
			                builder.create().show();
			                }
			            });
					}
				}
			}
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		camera.setViewportAndMatrices();

		gl.glEnable(GL10.GL_TEXTURE_2D);

		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		// Every sprite here comes from MainMenuAssets.mainMenu, so one batch covers the frame; the
		// background goes first so that the radio mark, titles and counts land on top of it.
		batcher.beginBatch(MainMenuAssets.mainMenu);
		
		batcher.drawSprite(0, 0, MainMenuAssets.mainMenuRegion.width, MainMenuAssets.mainMenuRegion.height, MainMenuAssets.mainMenuRegion);
		if (boardSize == 5){
			// Each radio mark's y lies inside the tap band for the same size, for example 596
			// within 570 to 657 for size 5.
			batcher.drawSprite(90, 596, MainMenuAssets.selectedRadioButton.width, MainMenuAssets.selectedRadioButton.height, MainMenuAssets.selectedRadioButton);
		} else if (boardSize == 6){
			batcher.drawSprite(90, 464, MainMenuAssets.selectedRadioButton.width, MainMenuAssets.selectedRadioButton.height, MainMenuAssets.selectedRadioButton);
		} else if (boardSize == 7){
			batcher.drawSprite(90, 330, MainMenuAssets.selectedRadioButton.width, MainMenuAssets.selectedRadioButton.height, MainMenuAssets.selectedRadioButton);
		}
		batcher.drawSprite(logX, 870, MainMenuAssets.textLog.width, MainMenuAssets.textLog.height, MainMenuAssets.textLog);
		batcher.drawSprite(jamX, 748, MainMenuAssets.textJam.width, MainMenuAssets.textJam.height, MainMenuAssets.textJam);
		drawFinishedLevels(5, 550);
		drawFinishedLevels(6, 420);
		drawFinishedLevels(7, 284);
		batcher.endBatch();

		gl.glDisable(GL10.GL_BLEND);
	}

	private void drawFinishedLevels(int boardSize, int startingY){
		double scale = .65;
		// Each row is the scaled label at x 160, then "finished/total" from x 400, with the label
		// lowered 6 units and the slash 5 to line up with the digits. Both map lookups unbox, so
		// resume must already have filled the entry for this size.
		batcher.drawSprite(160, startingY - 6, (int)(MainMenuAssets.textFinishedLevels.width * scale), (int)(MainMenuAssets.textFinishedLevels.height * scale), MainMenuAssets.textFinishedLevels);
		int x = numberDrawer.draw(batcher, 400, startingY, finishedLevelMap.get(boardSize), scale);
		x = numberDrawer.drawSlash(batcher, x, startingY - 5, scale);
		numberDrawer.draw(batcher, x, startingY, totalLevelMap.get(boardSize), scale);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
		// Refreshed on every resume, filling the entries that drawFinishedLevels looks up for each
		// of the three sizes.
		calculateFinishedLevels(5);
		calculateFinishedLevels(6);
		calculateFinishedLevels(7);
	}

	@Override
	public void dispose() {
	}

}
