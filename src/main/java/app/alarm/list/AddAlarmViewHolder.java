/*
 * Row holder for the alarm list that inflates the ADD_ALARM_ITEM layout. It wires the row's
 * ADD_BUTTON so that a tap calls BatteryExtensions.openBatteryHelp with the context of this
 * holder's view.
 */
package app.alarm.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.BatteryExtensions;

import app.view.ViewExtensionsKt;

import resourceids.IdResources;
import resourceids.LayoutResources;

import kotlin.jvm.internal.Intrinsics;

public final class AddAlarmViewHolder extends RecyclerView.ViewHolder {
    public AddAlarmViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.ADD_ALARM_ITEM, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        AddAlarmViewHolder addAlarmViewHolder = this;
        // The listener is set once, at construction. The holder has no bind step, so the row never
        // changes after inflation.
        this.itemView.findViewById(IdResources.ADD_BUTTON).setOnClickListener((view) -> onAddClicked(addAlarmViewHolder, view));
    }

    private static final void onAddClicked(AddAlarmViewHolder holder, View view) {
        BatteryExtensions.openBatteryHelp(ViewExtensionsKt.getViewHolderContext(holder));
    }
}
