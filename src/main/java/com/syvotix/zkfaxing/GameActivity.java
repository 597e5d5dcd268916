/*
 * Launcher activity that puts the JyslSDK plug-in framework in charge of the game's start and
 * login. onCreate registers one result callback, then passes the saved state on and starts the
 * SDK. Every later lifecycle call, activity result, permission answer and back press is handed to
 * the same singleton. Each override calls super first, except back press, where the framework is
 * asked first.
 */
package com.syvotix.zkfaxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.obnetia.openapi.JyslSDK;

/**
 * The game's launcher activity: hands itself and its result callback to the framework, starts the plug-in
 * (onCreate, init) and, once init succeeds (code 1), login; logs each result and forwards its lifecycle and back press.
 */
public class GameActivity extends Activity {

    /**
     * Log tag for the results printed in onCreate.
     */
    static final String TAG = "Game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JyslSDK.getInstance().init(this, (code, data) -> {
            Log.i(TAG, "onResult " + code + " " + data);
            // Any other code is only logged, so a failed init leaves login unstarted.
            if (code == 1) {
                JyslSDK.getInstance().login();
            }
        });
        JyslSDK.getInstance().onCreate(savedInstanceState);
        JyslSDK.getInstance().initSDK();
    }

    @Override
    protected void onStart() { super.onStart(); JyslSDK.getInstance().onStart(); }

    @Override
    protected void onResume() { super.onResume(); JyslSDK.getInstance().onResume(); }

    @Override
    protected void onPause() { super.onPause(); JyslSDK.getInstance().onPause(); }

    @Override
    protected void onStop() { super.onStop(); JyslSDK.getInstance().onStop(); }

    @Override
    protected void onRestart() { super.onRestart(); JyslSDK.getInstance().onRestart(); }

    @Override
    protected void onDestroy() { super.onDestroy(); JyslSDK.getInstance().onDestroy(); }

    @Override
    protected void onNewIntent(Intent intent) { super.onNewIntent(intent); JyslSDK.getInstance().onNewIntent(intent); }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JyslSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JyslSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // A true return means the framework consumed the press; only false lets the activity's
        // default handling run, which finishes it.
        if (!JyslSDK.getInstance().onBackPressed()) {
            super.onBackPressed();
        }
    }
}
