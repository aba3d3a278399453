package com.bramerix.tradingplatform.interfaces;

/**
 * Told each time a progress bar's progress changes.
 */
public interface OnProgressBarListener {

    void onProgressChange(int max, int progress);
}
