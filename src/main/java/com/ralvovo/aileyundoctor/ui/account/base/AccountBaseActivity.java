/*
 * Gives account screens two helpers: one hides the soft keyboard for a given window, and one tells
 * the app's local receivers that the user's info has changed.
 */
package com.ralvovo.aileyundoctor.ui.account.base;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.constant.Constant;

/**
 * Base of the account screens: hides the soft keyboard and tells the rest of the app, through a
 * local broadcast, that the logged-in user has changed.
 */
public abstract class AccountBaseActivity extends BaseActivity {

    protected void hideKeyBoard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    /**
     * Announces the new login to the local receivers (MainActivity listens for this action).
     */
    protected void sendLocalReceiver() {
        // Goes through the inherited local broadcast manager, so only receivers registered with
        // that same manager in this process get the action.
        localBroadcastManager.sendBroadcast(new Intent(Constant.BROARDCAST_CONSTANT_UPDATE_USER_INFO));
    }
}
