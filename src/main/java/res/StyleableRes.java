/*
 * Holds two styleables under new names ending in Styleable and Attr: ClockWidget with time and
 * date font sizes, and ClockTextView with a font style.
 */
package res;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleableRes {
    private StyleableRes() {}

    public static final int[] clockWidgetStyleable = com.android.launcher3.R.styleable.ClockWidget;
    public static final int timeFontSizeAttr = com.android.launcher3.R.styleable.ClockWidget_timeFontSize;
    public static final int dateFontSizeAttr = com.android.launcher3.R.styleable.ClockWidget_dateFontSize;
    public static final int[] clockTextViewStyleable = com.android.launcher3.R.styleable.ClockTextView;
    /**
     * Indexes clockTextViewStyleable, not the clock widget array.
     */
    public static final int fontStyleAttr = com.android.launcher3.R.styleable.ClockTextView_fontStyle;
}
