package ids;

import com.android.launcher3.R;

/**
 * The styleable of ColorfulBorderView under the name its reader uses; values come from R.
 */
public final class StateStore {
    public static final int[] ColorfulBorderView = R.styleable.ColorfulBorderView;
    public static final int ColorfulBorderView_fillSelectedColors = R.styleable.ColorfulBorderView_fillSelectedColors;
    public static final int ColorfulBorderView_fillColors = R.styleable.ColorfulBorderView_fillColors;
    public static final int ColorfulBorderView_strokeSelectedColors = R.styleable.ColorfulBorderView_strokeSelectedColors;
    public static final int ColorfulBorderView_strokeColors = R.styleable.ColorfulBorderView_strokeColors;

    private StateStore() {
    }
}
