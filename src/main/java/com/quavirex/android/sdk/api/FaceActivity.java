/*
 * Base activity that binds to FaceService when it becomes visible, keeps the service object
 * delivered through the binder, registers itself as a state observer, and drops the binding and
 * the observer when destroyed. Subclasses read device and serviceBound, and receive state changes
 * through onFaceStateChanged.
 */
package com.quavirex.android.sdk.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;

import com.quavirex.android.sdk.FaceClient;
import com.quavirex.android.sdk.FaceService;
import com.quavirex.android.sdk.FaceStateObserver;
import com.quavirex.android.sdk.util.FaceLogger;

/**
 * Paradise faceActivity class.
 */
public class FaceActivity extends AppCompatActivity implements FaceStateObserver, ServiceConnection {

    private static final String TAG = "devuser FaceActivity";
    /**
     * Stays null until onServiceConnected runs, and is kept after a disconnect.
     */
    protected IFaceService device;
    protected boolean serviceBound = false;
    /**
     * Records that bindService returned true; serviceBound instead tracks whether the connection
     * is currently live.
     */
    private boolean bindingHeld = false;

    /**
     * Called when the activity is about to become visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        FaceLogger.i(TAG, "onStart()");
        // BIND_AUTO_CREATE creates the service if it is not running, and the connection callbacks
        // come back to this activity.
        if (bindService(new Intent(this, FaceService.class), this, Context.BIND_AUTO_CREATE)) {
            bindingHeld = true;
        }
    }


    /**
     * Called when the faceActivity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbindService throws IllegalArgumentException for a connection that is not bound, so it
        // is called only after bindService succeeded.
        if (bindingHeld) {
            unbindService(this);
            bindingHeld = false;
            serviceBound = false;
        }
        if (device != null) {
            // The service object is still referenced after unbinding, so the observer registration
            // is removed from it here.
            device.removeObserver(this);
        }
    }

    /**
     * Observer callbacks for faceService binding.
     */
    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        FaceLogger.i(TAG, "onServiceConnected");
        // The cast works only for the FaceService binder; any other binder throws
        // ClassCastException.
        FaceService.FaceServiceBinder binder = (FaceService.FaceServiceBinder) service;
        device = binder.getService();
        device.addObserver(this);
        serviceBound = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        serviceBound = false;
    }

    @Override
    public void onFaceStateChanged(IFaceService.FaceServiceState state, FaceClient.ErrorCodes error) {
        // Concatenates the state name and error text with no separator; a null state throws
        // NullPointerException.
        FaceLogger.e("devuser", "onFaceStateChanged: "+state.name()+error.toString());
    }
}
