/*
 * Wraps a Context so that it can open MainActivity in a new task.
 */
package com.lorvobex.messenger;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.util.Log;

public class RunAppBridge extends ContextWrapper {

    public RunAppBridge(Context base) {
        super(base);
    }

    public void startMethod() {
        Log.e("pjapp", "wyrachowanie 1");
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // NEW_TASK is needed because this context need not be an Activity.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }
}
