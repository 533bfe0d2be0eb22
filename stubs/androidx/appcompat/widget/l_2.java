// Stand-in: androidx.appcompat.widget.AppCompatEditText under the renamed name its caller extends.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class l_2 extends AppCompatEditText {
  public l_2(Context context) {
    super(context);
  }

  public l_2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public l_2(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
