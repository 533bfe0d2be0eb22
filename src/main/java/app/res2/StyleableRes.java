/*
 * Styleable arrays and attribute indexes copied from the launcher's R.styleable. Each int[] field
 * is an attribute set to pass to Context.obtainStyledAttributes. Each int field beside it is the
 * position of one attribute inside that set, used to read the returned TypedArray, which must be
 * recycled after reading.
 */
package app.res2;

/** Resource ids read under these names; each takes its value from R. */
public final class StyleableRes {
    private StyleableRes() {}

    public static final int[] ItemGetCoin = com.android.launcher3.R.styleable.ItemGetCoin;
    /**
     * ItemGetCoin_name, _icon and _bonusCoin are indexes into ItemGetCoin only; using one on a
     * TypedArray obtained with another array reads a different attribute.
     */
    public static final int ItemGetCoin_name = com.android.launcher3.R.styleable.ItemGetCoin_name;
    public static final int ItemGetCoin_icon = com.android.launcher3.R.styleable.ItemGetCoin_icon;
    public static final int ItemGetCoin_bonusCoin = com.android.launcher3.R.styleable.ItemGetCoin_bonusCoin;
    public static final int[] IndicatorStep = com.android.launcher3.R.styleable.IndicatorStep;
    /**
     * IndicatorStep_numberStep pairs with IndicatorStep, whose set holds this one attribute in the
     * shown fields.
     */
    public static final int IndicatorStep_numberStep = com.android.launcher3.R.styleable.IndicatorStep_numberStep;
    public static final int[] IOSTabView = com.android.launcher3.R.styleable.IOSTabView;
    /**
     * The IOSTabView_ indexes pair with IOSTabView. An attribute a layout leaves unset returns
     * whatever default the caller passes to the TypedArray getter.
     */
    public static final int IOSTabView_showBackground = com.android.launcher3.R.styleable.IOSTabView_showBackground;
    public static final int IOSTabView_backgroundCornerRadius = com.android.launcher3.R.styleable.IOSTabView_backgroundCornerRadius;
    public static final int IOSTabView_usePadding = com.android.launcher3.R.styleable.IOSTabView_usePadding;
    public static final int IOSTabView_cornerRadius = com.android.launcher3.R.styleable.IOSTabView_cornerRadius;
    public static final int IOSTabView_showDividers = com.android.launcher3.R.styleable.IOSTabView_showDividers;
    public static final int IOSTabView_selectionColor = com.android.launcher3.R.styleable.IOSTabView_selectionColor;
    public static final int IOSTabView_showShadow = com.android.launcher3.R.styleable.IOSTabView_showShadow;
    public static final int IOSTabView_itemPadding = com.android.launcher3.R.styleable.IOSTabView_itemPadding;
    public static final int IOSTabView_font = com.android.launcher3.R.styleable.IOSTabView_font;
    public static final int IOSTabView_selectedTextColor = com.android.launcher3.R.styleable.IOSTabView_selectedTextColor;
    public static final int IOSTabView_unselectedTextColor = com.android.launcher3.R.styleable.IOSTabView_unselectedTextColor;
    public static final int IOSTabView_boldSelected = com.android.launcher3.R.styleable.IOSTabView_boldSelected;
    public static final int IOSTabView_textSize = com.android.launcher3.R.styleable.IOSTabView_textSize;
}
