/*
 * Draws one or more clock dials, each showing the current time shifted by a per-city offset. City
 * items come from ClockRepository: defaults at construction, then the stored list for this widget
 * once setWidgetInfo supplies one. A stored-list reload recomputes the offsets and rebuilds the
 * background. onTick moves the hands dial by dial. While attached, the view listens for a local
 * clock-data broadcast and routes dial taps to the city picker or the clock app.
 */
package com.android.launcher3.widget.clock

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.AppInfo
import com.android.launcher3.Launcher
import com.android.launcher3.feature.clock.ClockItem
import com.android.launcher3.feature.clock.ClockRepository
import com.android.launcher3.widget.clock.setting.TimeZonePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class ClockWidgetView(context: Context, attrs: AttributeSet?) :
    AbstractClockWidgetView(context, attrs) {
    private val repository: ClockRepository

    protected var clockItems: List<ClockItem> = emptyList()
    /**
     * Holds one offset per clock item, in milliseconds because onTick adds it to
     * System.currentTimeMillis; index i belongs to the dial at index i.
     */
    private var offsets: List<Int> = emptyList()

    /**
     * The three hand lists are indexed together: onTick and the tap listeners assume entry i of
     * each belongs to the same dial.
     */
    protected var hourImages: List<ImageView> = listOf()
    protected var minImages: List<ImageView> = listOf()
    protected var secImages: List<ImageView> = listOf()

    init {
        repository = ClockRepository(this.context)
        clockItems = repository.getDefaultClockItems()
        offsets = ClockWidgetUtilsKt.getOffsetDifferences(clockItems)
    }

    override fun refreshOffset() {
        super.refreshOffset()
        // refreshOffset can run on the IO dispatcher from setWidgetInfo, so the background rebuild
        // below is posted to the view's thread rather than called directly.
        offsets = ClockWidgetUtilsKt.getOffsetDifferences(clockItems)
        // The city labels are drawn with the background, so it is built again for the new items.
        post { updateBackground() }
    }

    /** A placed widget (not a preview) opens the clock for its own cities. */
    private val isClockWidget: Boolean
        get() = widgetInfo != null

    override fun openClockApp() {
        if (isClockWidget) {
            // Container 0 keys the widget by its screen id (0 when absent) and any other container
            // by its widget id; clockKey and setWidgetInfo use the same split.
            if (container == 0) {
                Launcher.getLauncher(context).openApp((widgetInfo?.screenId ?: 0L).toString())
            } else {
                Launcher.getLauncher(context).openApp(widgetInfo?.widgetId)
            }
        } else {
            super.openClockApp()
        }
    }

    override fun onTick() {
        // The loop runs over hourImages, so minImages, secImages and offsets must have at least as
        // many entries; for example, an offset of 3600000 shows a dial one hour ahead of the
        // device clock.
        for (i in hourImages.indices) {
            updateTime(
                secImages[i],
                minImages[i],
                hourImages[i],
                System.currentTimeMillis() + offsets[i],
            )
        }
    }

    /** The key the widget's cities are saved under, as setWidgetInfo reads them. */
    private val clockKey: String?
        get() = if (container == 0) widgetInfo?.screenId?.toString() else widgetInfo?.widgetId

    /** While the page is edited, a tap on a dial picks that dial's city; otherwise it opens the clock. */
    private fun onDialClick(position: Int) {
        // In a preview widgetInfo is null, so clockKey is null and a tap falls back to opening the
        // clock.
        if (!isEditing || clockKey == null) {
            openClockApp()
            return
        }
        // The key goes as a String extra, which TimeZonePickerActivity reads before its Int
        // fallback, together with the index of the dial to replace.
        context.startActivity(
            Intent(context, TimeZonePickerActivity::class.java)
                .putExtra("appWidgetId", clockKey).putExtra("extra_clock_pos", position)
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Previews get no tap handlers; the click target is each hour hand's parent view, and
        // index i names that dial's position in clockItems.
        if (!isPreview) {
            // A long press on a dial stays the widget's own (its options, or a drag while editing).
            hourImages.forEachIndexed { i, hand ->
                (hand.parent as? View)?.setOnClickListener { onDialClick(i) }
                (hand.parent as? View)?.setOnLongClickListener { performLongClick() }
            }
        }
        // This registration is paired with the unregister in onDetachedFromWindow, which must
        // receive this same receiver instance.
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                clockReceiver, IntentFilter("CLOCK_DATA_UPDATE_ACTION"),
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(
                clockReceiver,
            )
    }

    private val clockReceiver =
        ClockUpdateReceiver(this)

    override fun setWidgetInfo(c: AppInfo?) {
        super.setWidgetInfo(c)
        if(c == null) {
            // With no widget info the defaults are restored and nothing is loaded.
            clockItems = repository.getDefaultClockItems()
            return
        }
        // The stored list is read on the IO dispatcher; clockItems is assigned there, and
        // refreshOffset then recomputes offsets and posts the background rebuild.
        scope.launch {
            withContext(Dispatchers.IO) {
                clockItems =  if(container == 0) {
                    repository.getClockItems(c.screenId.toString())
                } else {
                    repository.getClockItems(c.widgetId.toString())
                }
                refreshOffset()
            }
        }
    }

    companion object
}
