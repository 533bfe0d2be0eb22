/*
 * Text view that sets its line height from its text appearance style when the theme's
 * lineHeightEnabled boolean is on, which it also is when the attribute is absent. At construction
 * it first checks the view's own attributes for a line height, primary or fallback. Only when
 * neither is set does it look up the textAppearance resource and apply the height defined there.
 * setTextAppearance applies the new style's height after the superclass has applied the style.
 */
package text.lineheight;

import app.ui.ids.PrefKeys;
import app.ui.ids.ResourceIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.MaterialAttributes;

/**
 * A TextView that applies the line height given by its text appearance,
 * when a theme attribute enables it.
 */
public class StyledLineHeightTextView extends AppCompatTextView {

	/**
	 * Uses the platform textViewStyle as the default style attribute.
	 */
	public StyledLineHeightTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public StyledLineHeightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		// The context is wrapped with the Material theme overlay before the superclass receives
		// it, so getContext later returns the wrapped context.
		super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, 0), attrs, defStyleAttr);
		applyStyleAttributes(attrs, defStyleAttr, 0);
	}

	// Returns the first non-negative dimension among the given attribute indices, or -1.
	private static int getFirstAttributeValue(Context context, TypedArray a, int... attributes) {
		int value = -1;
		// Stops at the first value of 0 or more; for example, a missing primary gives -1 and a
		// fallback of 24 px then gives 24.
		for (int i = 0; i < attributes.length && value < 0; ++i) {
			value = MaterialResources.getDimensionPixelSize(context, a, attributes[i], -1);
		}
		return value;
	}

	private static boolean isLineHeightEnabled(Context context) {
		return MaterialAttributes.resolveBoolean(context, PrefKeys.lineHeightEnabled, true);
	}

	private static int readStyleResourceId(Resources.Theme theme, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.textViewAttrs,
						defStyleAttr,
						defStyleRes);
		// Yields -1 when no text appearance is set, and the caller then applies nothing.
		int styleResId = a.getResourceId(ResourceIds.textViewTextAppearance, -1);
		a.recycle();
		return styleResId;
	}

	@Override
	public void setTextAppearance(Context context, int resId) {
		super.setTextAppearance(context, resId);

		if (isLineHeightEnabled(context)) {
			applyLineHeight(context.getTheme(), resId);
		}
	}

	private void applyStyleAttributes(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		Context context = getContext();

		if (isLineHeightEnabled(context)) {
			Resources.Theme theme = context.getTheme();

			boolean hasLineHeight = hasLineHeightAttribute(context, theme, attrs, defStyleAttr, defStyleRes);

			// A line height set directly on the view takes priority over the one in its text
			// appearance.
			if (!hasLineHeight) {
				int styleResId = readStyleResourceId(theme, attrs, defStyleAttr, defStyleRes);

				if (styleResId != -1) {
					applyLineHeight(theme, styleResId);
				}
			}
		}
	}

	private void applyLineHeight(Resources.Theme theme, int styleResId) {
		TypedArray a = theme.obtainStyledAttributes(styleResId, ResourceIds.textAppearanceAttrs);

		int lineHeight = getFirstAttributeValue(getContext(), a,
										ResourceIds.textAppearanceLineHeight,
										ResourceIds.textAppearanceLineHeightFallback);
		a.recycle();

		// A height of 0 is still applied; only the -1 for missing attributes is skipped.
		if (lineHeight >= 0) {
			setLineHeight(lineHeight);
		}
	}

	private static boolean hasLineHeightAttribute(Context context, Resources.Theme theme,
												  AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		TypedArray a = theme.obtainStyledAttributes(attrs, ResourceIds.textViewAttrs,
						defStyleAttr,
						defStyleRes);
		int lineHeight = getFirstAttributeValue(context, a,
										ResourceIds.textViewLineHeight,
										ResourceIds.textViewLineHeightFallback);
		a.recycle();
		return lineHeight != -1;
	}
}
