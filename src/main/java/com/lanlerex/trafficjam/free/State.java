/*
 * Lists seven named states: playing, solved, and five tied to hints.
 */
package com.lanlerex.trafficjam.free;

public enum State {
    PLAYING,
    SOLVED,
    HINTS,
    HINT_IN_PROGRESS,
    ENTERING_HINTS,
    EXITING_HINTS,
    CONFIRM_HINTS
}
