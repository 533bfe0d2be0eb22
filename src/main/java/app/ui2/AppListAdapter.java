/*
 * Shows ItemAppSatellite entries as cards with an icon, banner, name and description, each of
 * which taps through to the app or its store listing. setItems swaps in a new list and redraws
 * every row, with no diffing. Each holder asks PackageManager whether the item's package is
 * installed twice: at bind time, to label the card open or install, and at tap time, to choose
 * between launching the app and opening the store. Images are loaded through Glide.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import app.ui.binding2.CardLayoutBinding;

import app.appitem.ItemAppSatellite;

import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.StringRes;

import util.ColorUtil;

import com.qualalin.settings.custom.GradientBorderDrawable;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list, so getItemCount is 0 before the first setItems.
     */
    private List items;

    public AppListAdapter() {
        this.items = CollectionsKt.emptyList();
    }

    public final void setItems(List items) {
        Intrinsics.checkNotNullParameter(items, "items");
        // The caller's list object itself is stored. notifyDataSetChanged then rebinds every
        // visible row.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Every holder comes from onCreateViewHolder, so this check only guards the cast.
        if (holder instanceof AppViewHolder) {
            ItemAppSatellite item = (ItemAppSatellite) items.get(position);
            ((AppViewHolder) holder).bind(item);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CardLayoutBinding binding = CardLayoutBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new AppViewHolder(binding);
    }

    private final class AppViewHolder extends RecyclerView.ViewHolder {
        private final CardLayoutBinding binding;
        /**
         * Screen width in pixels, read once per holder and used to size the banner request.
         */
        private final int width;

        public AppViewHolder(CardLayoutBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            this.width = binding.getRoot().getContext().getResources().getDisplayMetrics().widthPixels;

            View layout = binding.layout;
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The bordered background is built once, when the holder is created, not on each bind.
            layout.setBackground(new GradientBorderDrawable(context, 20.0F, 1.0F, ColorUtil.getColor(binding.getRoot().getContext(), AttrRes.borderColor)));
        }

        private final boolean isInstalled(Context context, String packageName) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // which becomes false.
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        private final void openStore(Context context, String packageName) {
            try {
                // Tries the store app's market URI first. If starting it throws, for example
                // because no app handles that scheme, the web listing is opened instead. A failure
                // on that second attempt is not caught here.
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                intent.setFlags(268435456);
                context.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                intent.setFlags(268435456);
                context.startActivity(intent);
            }
        }

        public final void bind(final ItemAppSatellite item) {
            Intrinsics.checkNotNullParameter(item, "item");
            binding.title.setText(item.getAppName());
            binding.subtitle.setText(item.getDescription());
            Glide.with(binding.getRoot().getContext()).load(item.getAppIcon()).into(binding.icon);
            // The banner is requested at the screen width by half that width, for example 1080 by
            // 540, center-cropped and kept out of Glide's memory cache.
            Glide.with(binding.image).load(item.getImageBanner()).apply(new RequestOptions().override(width, (int) (width * 0.5f))).centerCrop().skipMemoryCache(true).into(binding.image);
            Context context = binding.getRoot().getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            // The caption shows the install state only as of bind time; the click handler checks
            // again.
            if (isInstalled(context, item.getAppPackage())) {
                binding.caption.setText(binding.getRoot().getContext().getString(StringRes.open));
            } else {
                binding.caption.setText(binding.getRoot().getContext().getString(StringRes.install));
            }
            // Opens the app when it is installed, otherwise its store page.
            binding.getRoot().setOnClickListener(v -> {
                Context ctx = binding.getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                if (isInstalled(ctx, item.getAppPackage())) {
                    Intent launchIntent = binding.getRoot().getContext()
                            .getPackageManager()
                            .getLaunchIntentForPackage(item.getAppPackage());
                    // A package with no launch entry returns a null intent, and the tap then does
                    // nothing.
                    if (launchIntent != null) {
                        binding.getRoot().getContext().startActivity(launchIntent);
                    }
                } else {
                    Context storeCtx = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(storeCtx, "getContext(...)");
                    openStore(storeCtx, item.getAppPackage());
                }
            });
        }
    }
}
