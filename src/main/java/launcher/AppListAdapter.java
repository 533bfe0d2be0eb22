/*
 * Shows a list of IconConfig entries in a RecyclerView, each row an image, a label and an extra
 * image that forwards taps to a listener set from outside. When an entry lacks an icon or a title,
 * bindItem looks up the launcher activities of the intent's target package for the current user.
 * It fills each gap from the activity whose component equals the intent's component. The icon
 * cache and bitmap factory are fetched once from ServiceLocator at construction. setItems replaces
 * the whole list and redraws every row.
 */
package launcher;

import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.icon2.IconConfig;
import app.launcher.ActivityListProvider;
import app.launcher.IconBitmapFactory;
import app.launcher.IconCache;
import app.launcher.LauncherComponents;
import app.launcher.ServiceLocator;
import app.ui.binding2.ItemImageBinding;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AppListAdapter extends RecyclerView.Adapter {
   private final Context context;
   private final IconCache iconFactory;
   private final IconBitmapFactory iconRenderer;
   private List<IconConfig> items;
   private View.OnClickListener clickListener;

   public AppListAdapter(Context context) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
      ServiceLocator locator = ServiceLocator.INSTANCE;
      // Each ServiceLocator entry is a function of the context. The launcher app state result is
      // cast to LauncherComponents to reach its icon cache.
      Object component = locator.getLauncherAppState().invoke(context);
      this.iconFactory = ((LauncherComponents)component).getIconCache();
      component = locator.getLauncherIcons().invoke(context);
      this.iconRenderer = (IconBitmapFactory)component;
      // Starts empty, so getItemCount is 0 until setItems is called.
      this.items = CollectionsKt.emptyList();
   }

   public void bindItem(AppListAdapter.ItemViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      String title = (this.items.get(position)).title;
      Bitmap iconBitmap = null;
      if ((this.items.get(position)).icon != null) {
         iconBitmap = (this.items.get(position)).icon;
      }

      Bitmap icon = iconBitmap;
      // Fill in a missing icon or label from the matching launcher activity.
      if (icon == null || title == null) {
         // Fetched on each bind that needs a fallback, not cached on the adapter.
         ActivityListProvider activityListProvider = (ActivityListProvider)ServiceLocator.INSTANCE.getLauncherAppCompat().invoke(this.context);
         Intent intent = (this.items.get(position)).intent;
         // The entry's intent must be non-null here, or this check throws.
         Intrinsics.checkNotNullExpressionValue(intent, "intent");
         String packageName = IntentKt.getTargetPackage(intent);
         // Process.myUserHandle limits the lookup to the user the app runs as.
         UserHandle handle = Process.myUserHandle();
         Intrinsics.checkNotNullExpressionValue(handle, "myUserHandle(...)");
         Object activities = activityListProvider.getActivityList(packageName, handle);
         Iterator iterator = ((List)activities).iterator();

         while(iterator.hasNext()) {
            LauncherActivityInfo pack = (LauncherActivityInfo)iterator.next();
            // The loop does not stop at a match, but each field is set only while still null, so
            // the first matching activity supplies it. With no match the field stays null.
            if (pack.getComponentName().equals((this.items.get(position)).intent.getComponent())) {
               if (icon == null) {
                  icon = this.iconRenderer.createBitmap(this.iconFactory.getIcon(pack), 1.0F, true);
               }

               if (title == null) {
                  title = pack.getLabel().toString();
               }
            }
         }
      }

      holder.getBinding().itemImage.setImageBitmap(icon);
      holder.getBinding().itemText.setText(title);
      holder.getBinding().itemExtraImage.setTag(this.items.get(position));
      // The listener is read at bind time, so one set later reaches only rows bound after that.
      // The tag carries the entry so the shared listener can tell rows apart.
      holder.getBinding().itemExtraImage.setOnClickListener(this.clickListener);
   }

   @Override
   public AppListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflated without a parent, so no layout params from the RecyclerView are applied to the
      // row.
      ItemImageBinding binding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()));
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new AppListAdapter.ItemViewHolder(binding);
   }

   public final void setItems(List<IconConfig> value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // The list is kept by reference, and notifyDataSetChanged rebinds every visible row.
      this.items = value;
      this.notifyDataSetChanged();
   }

   public final void setOnItemClickListener(View.OnClickListener listener) {
      this.clickListener = listener;
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      this.bindItem((AppListAdapter.ItemViewHolder)holder, position);
   }

   public static final class ItemViewHolder extends RecyclerView.ViewHolder {
      private final ItemImageBinding binding;

      public ItemViewHolder(ItemImageBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      public final ItemImageBinding getBinding() {
         return this.binding;
      }
   }
}
