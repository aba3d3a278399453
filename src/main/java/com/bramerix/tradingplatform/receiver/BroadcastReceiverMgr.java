package com.bramerix.tradingplatform.receiver;

import android.content.BroadcastReceiver;

/**
 * Receiver of the phone's call broadcasts; the screen that registers it says what a call does.
 */
public abstract class BroadcastReceiverMgr extends BroadcastReceiver {
}
