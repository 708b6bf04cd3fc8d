/*
 * Runs the headless JS task "MyTaskService" when the service is started, passing the intent's
 * extras as task data.
 */
package com.lorvobex.messenger;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.facebook.react.HeadlessJsTaskService;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.jstasks.HeadlessJsTaskConfig;

public class MyTaskService extends HeadlessJsTaskService {

  @Override
  protected @Nullable HeadlessJsTaskConfig getTaskConfig(Intent intent) {
    Bundle extras = intent.getExtras();
    // The extras become a JS map, or null when absent; the task gets 5000 ms, and true lets it run
    // while the app is in the foreground.
    return new HeadlessJsTaskConfig(
      "MyTaskService",
      extras != null ? Arguments.fromBundle(extras) : null,
      5000,
      true
    );
  }
}
