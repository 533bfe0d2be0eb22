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

import zc.n_2;

/**
 * Pager adapter with one page per item. Every page's continue button runs the same action, and the
 * activity decides whether to advance or finish.
 */
public final class OnBoardingAdapter extends RecyclerView.Adapter {
   private final List items;
   private final yc.a_2 onContinueAction;

   public OnBoardingAdapter(List items, yc.a_2 onContinueAction) {
      super();
      n_2.f(items, "items");
      n_2.f(onContinueAction, "onContinueAction");
      this.items = items;
      this.onContinueAction = onContinueAction;
   }

   public final yc.a_2 getOnContinueAction() {
      return this.onContinueAction;
   }

   /**
    * position must be a valid index into items, or List.get throws.
    */
   public void bindItem(OnBoardingViewHolder holder, int position) {
      n_2.f(holder, "holder");
      holder.bind((OnBoardingItem)this.items.get(position), position);
   }

   @Override
   public OnBoardingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      n_2.f(parent, "parent");
      // Inflated without attaching, because the pager adds the item view itself.
      ProfileCardBinding binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
      n_2.e(binding, "inflate(...)");
      return new OnBoardingViewHolder(binding);
   }

   @Override
   public int getItemCount() {
      return this.items.size();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      this.bindItem((OnBoardingAdapter.OnBoardingViewHolder)viewHolder, position);
   }

   public final class OnBoardingViewHolder extends RecyclerView.ViewHolder {
      private final ViewBinding binding;

      public OnBoardingViewHolder(ViewBinding binding) {
         super(binding.getRoot());
         n_2.f(binding, "binding");
         this.binding = binding;
      }

      private final void bindFields(TextView label, TextView content, ImageView imRes, TextView btnContinue, OnBoardingItem item, int position) {
         label.setText(this.itemView.getContext().getString(item.getLabelRes()));
         content.setText(this.itemView.getContext().getString(item.getDescRes()));
         imRes.setImageResource(item.getImageRes());
         // The last page shows the start text and the others show next. The choice uses the item
         // count at bind time.
         if (position == OnBoardingAdapter.this.getItemCount() - 1) {
            btnContinue.setText(this.itemView.getContext().getString(Strings.start));
         } else {
            btnContinue.setText(this.itemView.getContext().getString(Strings.next));
         }

         OnBoardingAdapter adapter = OnBoardingAdapter.this;
         // The listener is set again on every bind, so a recycled holder always calls this
         // adapter's action.
         btnContinue.setOnClickListener(view -> onContinueClicked(adapter, view));
      }

      private static final void onContinueClicked(OnBoardingAdapter adapter, View view) {
         adapter.getOnContinueAction().c();
      }

      public final void bind(OnBoardingItem item, int position) {
         n_2.f(item, "item");
         ViewBinding current = this.binding;
         // Only a ProfileCardBinding carries these views. Any other binding leaves the page
         // unbound.
         if (current instanceof ProfileCardBinding) {
            // The binding's field names differ from their roles here: footerText is the label,
            // subtitleText the description, iconThree the image and titleText the continue button.
            TextViewCustomFont label = ((ProfileCardBinding)current).footerText;
            n_2.e(label, "label");
            TextViewCustomFont content = ((ProfileCardBinding)this.binding).subtitleText;
            n_2.e(content, "content");
            ImageView imRes = ((ProfileCardBinding)this.binding).iconThree;
            n_2.e(imRes, "imRes");
            TextViewCustomFont btnContinue = ((ProfileCardBinding)this.binding).titleText;
            n_2.e(btnContinue, "btnContinue");
            this.bindFields(label, content, imRes, btnContinue, item, position);
         }
      }
   }
}
