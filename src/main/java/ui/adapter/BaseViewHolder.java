package ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.home.model.HomeItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A row of the store's home lists (ItemAdapter): bound to a HomeItem; told when shown, hidden and recycled. */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(HomeItem item, Function2<? super HomeItem, ? super View, Unit> onItemClick);

    public void onAttach() {
    }

    public void onDetach() {
    }

    public void onRecycle() {
    }
}
