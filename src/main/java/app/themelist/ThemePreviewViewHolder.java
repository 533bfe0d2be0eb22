/*
 * View holders for a RecyclerView list on the theme preview screen. Factory.create turns an
 * integer view type into one holder kind by comparing it with the type of a placeholder
 * ThemePreviewItem of each kind. Each holder's bind checks the item's runtime class and ignores
 * items of any other kind. Of all the holders, only ThemeDetailViewHolder invokes the Function2
 * passed to bind, when its favourite heart is tapped. NativeAdViewHolder shows a cached native ad
 * from AdManager inside its FrameLayout. ThemeSuggestViewHolder hands clicks to an interstitial
 * step before opening a theme, and uses onAttach and onDetach to start and stop its inner card.
 */
package app.themelist;

import static app.view.ViewExtensionsKt.getViewHolderContext;
import static app.view.ViewExtensionsKt.isTablet;

import app.preview.HeaderBinding;

import app.res2.ColorRes;
import app.res2.DimenRes;
import app.res2.DrawableRes;
import app.res2.StringRes;

import app.binding.LottieCardBinding;
import app.binding.RecyclerBinding;
import app.binding.TwoTextBinding;

import app.analytics3.Analytics;
import app.analytics3.ScreenTracker;

import app.icon.IconPackExtensionsKt;

import app.core.AdManager;

import app.interstitial.InterstitialAd;

import banner.BannerConfig;
import banner.BannerListener;
import banner.Visibility;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity;
import com.qualalin.themes.theme_pack.data.model.ThemeItem;
import com.qualalin.themes.theme_pack.data.model.ThemePreviewItem;
import com.qualalin.themes.theme_pack.data.model.ThemeResponse;

import kotlin.jvm.functions.Function2;

/**
 * Base class for every row on the preview list. The kind of row is decided by which nested
 * subclass Factory.create returns.
 */
public abstract class ThemePreviewViewHolder extends RecyclerView.ViewHolder {
  /**
   * Factory's constructor is private, so code outside this class reaches create through this
   * single shared instance.
   */
  public static final Factory Companion = new Factory();

  /**
   * Because the constructor is private, only the classes nested here can extend this one, which
   * fixes the set of holder kinds.
   */
  private ThemePreviewViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * Each implementation casts the item to its own kind only after an instanceof check, so binding
   * a mismatched item leaves the row untouched. The second argument receives user actions.
   */
  public abstract void bind(ThemePreviewItem themePreviewItem, Function2 function2);

  /**
   * These are no-op attach and detach hooks by default. ThemeSuggestViewHolder is the only holder
   * here that overrides them.
   */
  public void onAttach() {}

  public void onDetach() {}

  public static final class TextHeaderViewHolder extends ThemePreviewViewHolder {
        /**
         * This is the same view object as itemView, kept with its custom-font type so setFont and
         * setText can be called without casts.
         */
        private final TextViewCustomFont label;

    public TextHeaderViewHolder(final TextViewCustomFont text) {
      super(text);
      this.label = text;
      text.setFont(2);
      // setPadding takes left, top, right and bottom, so contentPadding goes on three sides and
      // sectionSpacing below the text.
      text.setPadding(getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.contentPadding), getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.contentPadding), getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.contentPadding), getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.sectionSpacing));
      text.setTextAlignment(5);
      // getDimensionPixelSize already returns pixels, so the unit argument stays 0, the pixel
      // unit. A scaled unit would multiply the size a second time.
      text.setTextSize(0, getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.headerTextSize));
      text.setTextColor(getViewHolderContext(this).getColor(ColorRes.textPrimary));
    }

    @Override
    public void bind(final ThemePreviewItem thpi, final Function2 fn) {
      if (thpi instanceof ThemePreviewItem.Header) {
        // The item carries a string resource id that is resolved on each bind. An id of 0, as used
        // by the placeholder Header in Factory.create, would make getString throw
        // Resources.NotFoundException.
        this.label.setText(getViewHolderContext(this).getString(((ThemePreviewItem.Header)thpi).getTextRes()));
      }
    }
  }

  public static final class ThumbsPreviewViewHolder extends ThemePreviewViewHolder {
    private final RecyclerBinding binding;

    /**
     * Created once per holder and reused for every bind, so each thumbs row keeps one inner
     * adapter.
     */
    private final HeaderBinding adapter;

    public ThumbsPreviewViewHolder(final RecyclerBinding rb) {
      super(rb.getRoot());
      this.binding = rb;
      this.adapter = new HeaderBinding();
      int heightPixels = getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels;
      ViewGroup.LayoutParams layoutParams = rb.getRoot().getLayoutParams();
      float f = heightPixels;
      // The row height is a fraction of the screen height, 0.4 on tablets and 0.45 otherwise, with
      // the cast truncating the result. For example, a 2000 px tall phone screen gives 900 px, and
      // a 2000 px tablet gives 800 px. The height is set once here, not on each bind.
      layoutParams.height = (int)(f * (isTablet(getViewHolderContext(this)) ? 0.4f : 0.45f));
    }

    @Override
    public void bind(final ThemePreviewItem preview, final Function2 fn) {
      if (preview instanceof ThemePreviewItem.ThumbsPreview) {
        this.adapter.setThumbs(((ThemePreviewItem.ThumbsPreview)preview).getThumbs());
        // Thumbs are set before the adapter is attached, so the inner list reads the new thumbs
        // when it is reattached. Setting the adapter again on every bind makes the inner
        // RecyclerView rebuild its rows for the new data.
        this.binding.recyclerList.setAdapter(this.adapter);
      }
    }
  }

  public static final class ThemeDetailViewHolder extends ThemePreviewViewHolder {
        private final TwoTextBinding binding;

    public ThemeDetailViewHolder(final TwoTextBinding tb) {
      super(tb.getRoot());
      this.binding = tb;
    }

    @Override
    public void bind(final ThemePreviewItem preview, final Function2 fn) {
      // A detail item with a null theme is skipped, so a recycled holder keeps whatever the
      // previous bind wrote.
      if (preview instanceof ThemePreviewItem.ThemeDetail && ((ThemePreviewItem.ThemeDetail)preview).getTheme() != null) {
        // bindTheme must run before the heart is added, because it replaces all compound drawables
        // and would clear the heart if it ran later.
        this.bindTheme(((ThemePreviewItem.ThemeDetail)preview).getTheme(), ((ThemePreviewItem.ThemeDetail)preview).isPremium());
        TextView firstText = this.binding.firstText;
        CharSequence description = ((ThemePreviewItem.ThemeDetail)preview).getTheme().getDescription();
        String description2;
        // A null or zero-length description falls back to the defaultDescription string. For
        // example, a description of "" shows the default text.
        if (description != null && description.length() != 0) {
          description2 = ((ThemePreviewItem.ThemeDetail)preview).getTheme().getDescription();
        }
        else {
          description2 = this.itemView.getContext().getString(StringRes.defaultDescription);
        }
        firstText.setText(description2);
        // The heart after the name shows the favourite flag; a tap hands type 2 (favourite) and
        // the current flag (set: remove it) to the screen, which posts it to the catalogue.
        final ThemeResponse theme = ((ThemePreviewItem.ThemeDetail)preview).getTheme();
        Drawable heart = this.itemView.getContext().getDrawable(theme.isFavorite() ? com.android.launcher3.R.drawable.ic_theme_favorite_on : com.android.launcher3.R.drawable.ic_theme_favorite);
        // getCompoundDrawables returns left, top, right and bottom. Index 0 is the credit or
        // premium icon that bindTheme placed, and it is kept while the heart goes on the right.
        this.binding.secondText.setCompoundDrawablesWithIntrinsicBounds(this.binding.secondText.getCompoundDrawables()[0], null, heart, null);
        // 16 is passed as raw pixels, so the gap is not scaled by screen density.
        this.binding.secondText.setCompoundDrawablePadding(16);
        // The accessibility label follows the same flag as the icon, so it announces the action a
        // tap would take.
        this.binding.secondText.setContentDescription(this.itemView.getContext().getString(theme.isFavorite() ? com.android.launcher3.R.string.favorite_remove : com.android.launcher3.R.string.favorite_add));
        // The tap only reports to fn and does not flip the icon itself. The heart changes only
        // when the row is bound again with an updated theme. The flag is read from the captured
        // ThemeResponse at tap time.
        this.binding.secondText.setOnClickListener(v -> fn.invoke(2, theme.isFavorite()));
      }
    }

    private final void bindTheme(final ThemeResponse theme, final boolean b) {
      Drawable e;
      // Icon choice: a credit above 0 shows the credit icon whatever the premium flag says.
      // Otherwise a non-premium theme shows the not-premium icon, and a premium one shows none.
      // For example, credit 5 with premium false gives the credit icon, and credit 0 with premium
      // true gives no icon.
      if (theme.getCredit() != null && (int)theme.getCredit() > 0) {
        e = ContextCompat.getDrawable(this.itemView.getContext(), DrawableRes.icCredit);
      }
      else if (!b) {
        e = ContextCompat.getDrawable(this.itemView.getContext(), DrawableRes.icNotPremium);
      }
      else {
        e = null;
      }
      this.binding.secondText.setCompoundDrawablesWithIntrinsicBounds(e, null, null, null);
      this.binding.secondText.setText(theme.getName());
      TextView secondText = this.binding.secondText;
      int textColor;
      // The name colour uses the same credit test as the icon, so credited themes get the credit
      // colour and all others the primary text colour.
      if (theme.getCredit() != null && (int)theme.getCredit() > 0) {
        textColor = this.itemView.getContext().getColor(ColorRes.textCredit);
      }
      else {
        textColor = this.itemView.getContext().getColor(ColorRes.textPrimary);
      }
      secondText.setTextColor(textColor);
      // A TextView must be selected for a marquee ellipsize to scroll, so this lets a long name
      // move if the layout sets marquee.
      this.binding.secondText.setSelected(true);
    }
  }

  public static final class NativeAdViewHolder extends ThemePreviewViewHolder {
        private final FrameLayout container;

        /**
         * Starts empty and records the cache key of the ad last shown in this holder.
         */
        private String cacheKey;

    public NativeAdViewHolder(final FrameLayout frameLayout) {
      super(frameLayout);
      this.container = frameLayout;
      this.cacheKey = "";
      // Full width and content height, because -1 and -2 are the ViewGroup match-parent and
      // wrap-content values. The side margins use contentPadding, with sectionSpacing above and
      // adBottomMargin below.
      final RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(-1, -2);
      layoutParams.leftMargin = getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.contentPadding);
      layoutParams.rightMargin = getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.contentPadding);
      layoutParams.topMargin = getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.sectionSpacing);
      layoutParams.bottomMargin = getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adBottomMargin);
      frameLayout.setLayoutParams(layoutParams);
      ScreenTracker b = null;
      // The tag names the screen that hosts the ad. It is taken from the context returned by
      // getViewHolderContext when that context is a ScreenTracker, and otherwise falls back to
      // "theme_preview".
      if (getViewHolderContext(this) instanceof ScreenTracker) {
        b = (ScreenTracker)getViewHolderContext(this);
      }
      String screen;
      if (b != null) {
        screen = b.getScreen();
      }
      else {
        screen = null;
      }
      String s = screen;
      if (screen == null) {
        s = "theme_preview";
      }
      frameLayout.setTag(s);
    }

    @Override
    public void bind(final ThemePreviewItem themePreviewItem, final Function2 function2) {
      if (themePreviewItem instanceof ThemePreviewItem.Native) {

        final AdManager instance = AdManager.getInstance();
        final ThemePreviewItem.Native t = (ThemePreviewItem.Native)themePreviewItem;
        // The ad is looked up by the key carried in the item, so which ad appears depends on what
        // AdManager cached under that key.
        BannerListener nativeAd = instance.getNativeAd(((ThemePreviewItem.Native)t).getCachedKey());
        final FrameLayout container = this.container;
        // The ad height is 36% of the screen height, so a 2000 px screen gives 720 px. The start
        // colour is surfaceOverlay composited over surface with ColorUtils.compositeColors, which
        // puts its first argument on top of its second.
        final BannerConfig build = new BannerConfig.BannerConfigBuilder().withSize(((ThemePreviewItem.Native)t).getNativeType()).withHeight((int)(getViewHolderContext(this).getResources().getDisplayMetrics().heightPixels * 0.36f)).withCornerRadius(getViewHolderContext(this).getResources().getDimensionPixelSize(DimenRes.adCornerRadius)).withShowShimmer(true).withStrokeWidth(getViewHolderContext(this).getColor(ColorRes.surface)).withStartColor(ColorUtils.compositeColors(getViewHolderContext(this).getColor(ColorRes.surfaceOverlay), getViewHolderContext(this).getColor(ColorRes.surface))).withEndColor(getViewHolderContext(this).getColor(ColorRes.adEndColor)).withBackgroundColor(getViewHolderContext(this).getColor(ColorRes.textPrimary)).withBorderColor(getViewHolderContext(this).getColor(ColorRes.adBorder)).withVisibility(Visibility.GONE).build();
        nativeAd.showBanner(container, build);
        // The key is stored only after showBanner returns.
        this.cacheKey = ((ThemePreviewItem.Native)t).getCachedKey();
      }
    }
  }

  /**
   * Acts as its own ScreenTracker, so events it logs are reported under the screen name from
   * getScreen.
   */
  public static final class ThemeSuggestViewHolder extends ThemePreviewViewHolder implements ScreenTracker {
    private final ThemeItemHolder.MyThemeItemHolder pickerHolder;

    public ThemeSuggestViewHolder(final LottieCardBinding lb) {
      super(lb.getRoot());
      // The card's click callback supplies the context and theme id, and both are routed through
      // onThemeClick.
      this.pickerHolder = new ThemeItemHolder.MyThemeItemHolder(lb, true, (context, themeId) -> onThemeClick(this, context, themeId));
    }

    // Shows an interstitial first, then opens the clicked theme
    private static void onThemeClick(final ThemeSuggestViewHolder holder, final Context context, final int themeId) {
      final InterstitialAd interLoadManager = AdManager.getInstance().getInterLoadManager();
      // A context that is not an Activity is passed on as null. openTheme is handed over as the
      // action to run next, rather than being called directly.
      IconPackExtensionsKt.runNextAction(interLoadManager, context instanceof Activity ? (Activity)context : null, () -> openTheme(holder, themeId, context));
    }

    private static void openTheme(final ThemeSuggestViewHolder holder, final int themeId, final Context context) {
      // The event label joins the prefix and id, so theme 42 logs "open_theme_42".
      holder.logEvent("click", "open_theme_" + themeId);
      final Intent intent = new Intent(context, ThemePreviewActivity.class);
      // Intent.FLAG_ACTIVITY_CLEAR_TOP
      intent.setFlags(67108864);
      // The theme id travels as an int extra under this key.
      intent.putExtra("extra_theme_id", themeId);
      context.startActivity(intent);
    }

    @Override
    public Context getContext() {
      final Context context = this.itemView.getContext();
      return context;
    }

    @Override
    public String getScreen() {
      return "open_theme";
    }

    @Override
    public void bind(final ThemePreviewItem preview, final Function2 fn) {
      if (preview instanceof ThemePreviewItem.ThemeSuggest && ((ThemePreviewItem.ThemeSuggest)preview).getTheme() != null) {
        // A suggestion with a null theme is skipped, leaving the previous card content in place.
        this.pickerHolder.bindMyTheme(new ThemeItem.MyTheme(((ThemePreviewItem.ThemeSuggest)preview).getTheme(), ((ThemePreviewItem.ThemeSuggest)preview).isPremium(), -1));
      }
    }

    @Override
    public void onAttach() {
      super.onAttach();
      // The inner card is started when the row attaches and stopped in onDetach, so the two calls
      // stay paired across recycling.
      this.pickerHolder.onStart();
    }

    @Override
    public void onDetach() {
      super.onDetach();
      this.pickerHolder.onDetach();
    }
  }

  public static final class Factory {
    private Factory() {}

    /**
     * Each check builds a placeholder item only to read its getType, so the type numbers are
     * defined by ThemePreviewItem. The kinds are tried in order: suggestion, thumbs, detail,
     * header, native. The first match wins.
     */
    public final ThemePreviewViewHolder create(final ViewGroup viewGroup, final int i) {
      final LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
      final int type = new ThemePreviewItem.ThemeSuggest(null, false).getType();
      if (i == type) {
        final LottieCardBinding inflate = LottieCardBinding.inflate(from, viewGroup, false);
        return new ThemeSuggestViewHolder(inflate);
      }
      final int type2 = new ThemePreviewItem.ThumbsPreview(null).getType();
      if (i == type2) {
        final RecyclerBinding inflate2 = RecyclerBinding.inflate(from, viewGroup, false);
        return new ThumbsPreviewViewHolder(inflate2);
      }
      final int type3 = new ThemePreviewItem.ThemeDetail(null, false).getType();
      if (i == type3) {
        final TwoTextBinding inflate3 = TwoTextBinding.inflate(from, viewGroup, false);
        return new ThemeDetailViewHolder(inflate3);
      }
      final int type4 = new ThemePreviewItem.Header(0).getType();
      if (i == type4) {
        // The header view is built in code rather than inflated, so it gets its layout params from
        // the RecyclerView and not from a layout file.
        return new TextHeaderViewHolder(new TextViewCustomFont(viewGroup.getContext()));
      }
      final int type5 = new ThemePreviewItem.Native(null, null).getType();
      if (i == type5) {
        return new NativeAdViewHolder(new FrameLayout(viewGroup.getContext()));
      }
      // An unknown view type throws only while Analytics reports itself active.
      if (Analytics.getInstance().isActive()) {
        throw new IllegalArgumentException("Invalid view type " + i);
      }
      // Unknown view types otherwise fall back to a theme suggestion card
      final LottieCardBinding inflate4 = LottieCardBinding.inflate(from, viewGroup, false);
      return new ThemeSuggestViewHolder(inflate4);
    }
  }
}
