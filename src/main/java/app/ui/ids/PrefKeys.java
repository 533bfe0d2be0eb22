package app.ui.ids;

import com.android.launcher3.R;

/** Theme attribute ids that switch styling features on or off. */
public abstract class PrefKeys {
	public static final int lineHeightEnabled = R.attr.textAppearanceLineHeightEnabled;
}
