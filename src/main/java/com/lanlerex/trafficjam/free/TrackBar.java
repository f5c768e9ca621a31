/*
 * Keeps a draggable ball's x on a horizontal bar between 14 and 580 and converts it to and from a
 * level number. touchDown only acts when y is between 887 and 940: it starts a drag and records
 * the touch and ball positions. touchDrag then moves the ball by the finger's offset from that
 * point until touchUp ends the drag. draw paints the ball at its current x and y 887.
 */
package com.lanlerex.trafficjam.free;

import com.lanlerex.game.framework.gl.SpriteBatcher;

public class TrackBar {
    private static final int TRACKBAR_MIN_X = 14;
    private static final int TRACKBAR_MAX_X = 580;
    boolean touchingTrackBar = false;
    int touchDownX = 300;
    int trackBallStartingX = 0;
    int trackBallCurrentX = 300;

    public void setLevel(int level, int maxLevel) {
        double percent = (double) level / maxLevel;
        // 566 is the track span from 14 to 580, so level 5 of 10 gives 566 * 0.5 + 14 = 297.
        this.trackBallCurrentX = (int) Math.round(566.0d * percent + TRACKBAR_MIN_X);
    }

    public int getLevel(int maxLevel) {
        // Inverse of setLevel, rounded to the nearest level: x 297 and maxLevel 10 give 5.
        double percent = (this.trackBallCurrentX - TRACKBAR_MIN_X) / 566.0d;
        return (int) Math.round(maxLevel * percent);
    }

    public void touchDown(int x, int y) {
        if (y > 887 && y < 940) {
            // The grab zone reaches 40 px past each side of the ball sprite.
            if (x > (this.trackBallCurrentX - 40) && x < this.trackBallCurrentX + 40 + Assets.trackbarBall.width) {
                this.touchingTrackBar = true;
                this.touchDownX = x;
                this.trackBallStartingX = this.trackBallCurrentX;
            } else {
                // Touch away from the ball: jump the ball to the touch point
                this.touchingTrackBar = true;
                // Centres the ball on the finger, so later drags move it from there.
                this.trackBallCurrentX = (int) (x - (Assets.trackbarBall.width / 2.0f));
                this.touchDownX = x;
                this.trackBallStartingX = this.trackBallCurrentX;
            }
            keepTrackBallXInBounds();
        }
    }

    private void keepTrackBallXInBounds() {
        if (this.trackBallCurrentX < TRACKBAR_MIN_X) {
            this.trackBallCurrentX = TRACKBAR_MIN_X;
        }
        if (this.trackBallCurrentX > TRACKBAR_MAX_X) {
            this.trackBallCurrentX = TRACKBAR_MAX_X;
        }
    }

    public void touchDrag(int x) {
        if (this.touchingTrackBar) {
            int deltaX = x - this.touchDownX;
            // The offset is measured from the touch-down point, not the last drag event, so
            // rounding never builds up.
            this.trackBallCurrentX = this.trackBallStartingX + deltaX;
            keepTrackBallXInBounds();
        }
    }

    public void touchUp() {
        this.touchingTrackBar = false;
    }

    public void draw(SpriteBatcher batcher) {
        batcher.drawSprite(this.trackBallCurrentX, 887.0f, Assets.trackbarBall.width, Assets.trackbarBall.height, Assets.trackbarBall);
    }

    public boolean isTouchingTrackBar() {
        return this.touchingTrackBar;
    }
}
