// Stand-in: androidx.core's TextViewCompat under the renamed name its caller uses; h() is
// setAutoSizeTextTypeWithDefaults (1 = uniform auto-size).
package androidx.core.widget;

import android.widget.TextView;

public final class i_2 {
  private i_2() {}

  public static void h(TextView textView, int autoSizeTextType) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, autoSizeTextType);
  }
}
