// Stand-in: androidx.localbroadcastmanager's LocalBroadcastManager under the renamed name its
// callers use: b() is getInstance, c() registers and e() unregisters a receiver.
package r0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class a_2 {
  private final LocalBroadcastManager manager;

  private a_2(LocalBroadcastManager manager) {
    this.manager = manager;
  }

  public static a_2 b(Context context) {
    return new a_2(LocalBroadcastManager.getInstance(context));
  }

  public void c(BroadcastReceiver receiver, IntentFilter filter) {
    manager.registerReceiver(receiver, filter);
  }

  public void e(BroadcastReceiver receiver) {
    manager.unregisterReceiver(receiver);
  }
}
