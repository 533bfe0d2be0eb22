// Stand-in: androidx.appcompat's AppCompatTextView under the renamed name its callers extend.
package m;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class Z_2 extends AppCompatTextView {
  public Z_2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
