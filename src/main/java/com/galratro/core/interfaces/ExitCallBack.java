/*
 * Two-way callback for an exit prompt: continue playing or exit the game.
 */
package com.galratro.core.interfaces;

public interface ExitCallBack {
    void onContinueGame();

    void onExitGame();
}
