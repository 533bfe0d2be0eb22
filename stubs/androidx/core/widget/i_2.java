// Stand-in: androidx.core.widget.TextViewCompat under the renamed name its caller uses; h() sets
// the auto-size text type with default sizes.
package androidx.core.widget;

import android.widget.TextView;

public final class i_2 {
  private i_2() {}

  public static void h(TextView textView, int autoSizeTextType) {
    TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, autoSizeTextType);
  }
}
