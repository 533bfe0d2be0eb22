// Stand-in: androidx.core.app.NotificationCompat (its Builder and BigPictureStyle) under the
// renamed names its caller uses; each renamed setter hands on to the real one.
package C;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

public final class m_2 {
  private m_2() {}

  /** NotificationCompat.BigPictureStyle: h() is bigLargeIcon, i() bigPicture. */
  public static final class b_2 extends NotificationCompat.BigPictureStyle {
    public b_2 h(Bitmap icon) {
      bigLargeIcon(icon);
      return this;
    }

    public b_2 i(Bitmap picture) {
      bigPicture(picture);
      return this;
    }
  }

  /** NotificationCompat.Builder. */
  public static final class e_2 extends NotificationCompat.Builder {
    public e_2(Context context, String channelId) {
      super(context, channelId);
    }

    public Notification b() {
      return build();
    }

    public e_2 e(boolean autoCancel) {
      setAutoCancel(autoCancel);
      return this;
    }

    public e_2 h(PendingIntent intent) {
      setContentIntent(intent);
      return this;
    }

    public e_2 i(CharSequence text) {
      setContentText(text);
      return this;
    }

    public e_2 j(CharSequence title) {
      setContentTitle(title);
      return this;
    }

    public e_2 n(Bitmap icon) {
      setLargeIcon(icon);
      return this;
    }

    public e_2 r(int priority) {
      setPriority(priority);
      return this;
    }

    public e_2 t(int icon) {
      setSmallIcon(icon);
      return this;
    }

    public e_2 w(NotificationCompat.Style style) {
      setStyle(style);
      return this;
    }

    public e_2 z(int visibility) {
      setVisibility(visibility);
      return this;
    }
  }
}
