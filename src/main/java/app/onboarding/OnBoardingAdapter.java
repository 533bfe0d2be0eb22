/*
 * Turns a list of OnBoardingItem values into pager pages: each page inflates a ProfileCardBinding,
 * and its holder fills a label, a description, an image and a continue button from the item's
 * resource ids. The button shows the start string on the last page and the next string elsewhere,
 * and every click runs the onContinueAction function given to the adapter.
 */
package app.onboarding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding3.ProfileCardBinding;

import com.qualalin.common.TextViewCustomFont;

import java.util.List;

import res.Strings;

import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingAdapter extends RecyclerView.Adapter {
   private final List items;
   private final kotlin.jvm.functions.Function0 onContinueAction;

   public OnBoardingAdapter(List items, kotlin.jvm.functions.Function0 onContinueAction) {
      super();
      Intrinsics.checkNotNullParameter(items, "items");
      Intrinsics.checkNotNullParameter(onContinueAction, "onContinueAction");
      this.items = items;
      this.onContinueAction = onContinueAction;
   }

   public final kotlin.jvm.functions.Function0 getOnContinueAction() {
      return this.onContinueAction;
   }

   public void bindItem(OnBoardingViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // Casts each element, so the list must hold only OnBoardingItem values; a position outside
      // the list throws from List.get.
      holder.bind((OnBoardingItem)this.items.get(position), position);
   }

   @Override
   public OnBoardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      ProfileCardBinding binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
      return new OnBoardingViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      // The cast holds because onCreateViewHolder creates only OnBoardingViewHolder instances.
      this.bindItem((OnBoardingAdapter.OnBoardingViewHolder)viewHolder, position);
   }

   public final class OnBoardingViewHolder extends RecyclerView.ViewHolder {
      private final ViewBinding binding;

      public OnBoardingViewHolder(ViewBinding binding) {
         super(binding.getRoot());
         Intrinsics.checkNotNullParameter(binding, "binding");
         this.binding = binding;
      }

      private final void bindFields(TextView label, TextView content, ImageView imRes, TextView btnContinue, OnBoardingItem item, int position) {
         label.setText(this.itemView.getContext().getString(item.getLabelRes()));
         content.setText(this.itemView.getContext().getString(item.getDescRes()));
         imRes.setImageResource(item.getImageRes());
         // Example: with three items, position 2 gets the start text and positions 0 and 1 get the
         // next text.
         if (position == OnBoardingAdapter.this.getItemCount() - 1) {
            btnContinue.setText(this.itemView.getContext().getString(Strings.start));
         } else {
            btnContinue.setText(this.itemView.getContext().getString(Strings.next));
         }

         OnBoardingAdapter adapter = OnBoardingAdapter.this;
         // The listener is replaced on every bind, so a recycled holder never keeps a listener
         // from an earlier page.
         btnContinue.setOnClickListener(view -> onContinueClicked(adapter, view));
      }

      private static final void onContinueClicked(OnBoardingAdapter adapter, View view) {
         adapter.getOnContinueAction().invoke();
      }

      public final void bind(OnBoardingItem item, int position) {
         Intrinsics.checkNotNullParameter(item, "item");
         ViewBinding current = this.binding;
         // Holders from onCreateViewHolder always carry a ProfileCardBinding; any other binding
         // leaves the views untouched.
         if (current instanceof ProfileCardBinding) {
            // footerText is used as the label, subtitleText as the description, iconThree as the
            // image and titleText as the continue button.
            TextViewCustomFont label = ((ProfileCardBinding)current).footerText;
            Intrinsics.checkNotNullExpressionValue(label, "label");
            TextViewCustomFont content = ((ProfileCardBinding)this.binding).subtitleText;
            Intrinsics.checkNotNullExpressionValue(content, "content");
            ImageView imRes = ((ProfileCardBinding)this.binding).iconThree;
            Intrinsics.checkNotNullExpressionValue(imRes, "imRes");
            TextViewCustomFont btnContinue = ((ProfileCardBinding)this.binding).titleText;
            Intrinsics.checkNotNullExpressionValue(btnContinue, "btnContinue");
            this.bindFields(label, content, imRes, btnContinue, item, position);
         }
      }
   }
}
