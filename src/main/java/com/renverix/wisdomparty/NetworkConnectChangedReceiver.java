/*
 * On each connectivity broadcast, works out whether an active network is connected and stores the
 * answer under "hasnet" in MyApplication. The no-network toast appears only on the change from
 * connected to disconnected.
 */
package com.renverix.wisdomparty;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络变化：记下当前是否有网（"hasnet"），断网时提示。
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        boolean hasNet = info != null && info.isConnected();
        // The old value is read before it is overwritten, so the toast fires once per drop:
        // had=true with has=false shows it, and a repeated false/false broadcast stays silent.
        boolean hadNet = MyApplication.getInstance().getBoolean("hasnet");
        MyApplication.getInstance().setBoolean("hasnet", hasNet);
        if (!hasNet && hadNet) {
            Toast.makeText(context, R.string.app_nonetwork, Toast.LENGTH_SHORT).show();
        }
    }
}
