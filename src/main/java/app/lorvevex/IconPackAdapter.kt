/*
 * Paged RecyclerView adapter for a grid of icon packs, building one of four holders from each
 * item's type code: a new-pack tile, a default-pack preview, a native ad slot and ordinary pack
 * tiles. Clicks open IconPackPreviewActivity, sometimes by way of an interstitial ad helper. A
 * long press starts a multi-select mode in which taps toggle items in selectedItems, and the count
 * is published through a StateFlow. Select-mode changes reach on-screen holders through
 * updateEnabledState and off-screen positions through notifyItemRangeChanged, so the attached
 * RecyclerView must use a GridLayoutManager. The new-pack tile can report a screen point to
 * pointCallback after its first layout.
 */
package app.lorvevex

import ads.extension.AdsExtensionKt
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.binding.GridItemBinding
import app.binding.PreviewItemBinding
import androidx.paging.PagingDataAdapter
import app.icon.AppLaunchState
import app.icon.ThemeUtilsKt
import app.iconlist.IconItem
import app.iconlist.IconItem.DefaultIconItem
import app.iconlist.IconItem.IconModelItem
import app.iconlist.IconItem.NewIconItem
import app.res2.BoolRes
import app.res2.ColorRes
import app.res2.DimenRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.res2.LayoutIds
import app.res2.StringRes
import app.themes.conditions.IconModel
import banner.BannerConfig
import banner.BannerSize
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.qualalin.themes.icon_studio.activity.IconPreviewActivity
import app.interstitial.InterstitialAd
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * When pointCallback is null, no layout listener is ever registered. selectModeChange is invoked
 * before selectMode itself changes, so a callback that reads selectMode still sees the old value.
 */
class IconPackAdapter(
    private val mOwner: FragmentActivity,
    private val interLoadManager: InterstitialAd,
    private val pointCallback: ((Int, Int) -> Unit)? = null,
    private val onNewIconPack: () -> Unit = ::noOpAction,
    private val selectModeChange: (Boolean) -> Unit = ::noOpBooleanAction
) : PagingDataAdapter<IconItem, RecyclerView.ViewHolder>(
    diffCallback = IconItem.diffCallback
) {
    companion object {
        private fun noOpAction() {}
        private fun noOpBooleanAction(value: Boolean) {}
    }

    /**
     * Changed only through setSelectMode, which is also what a long press on a pack tile calls.
     */
    var selectMode: Boolean = false
        private set

    /**
     * Membership uses IconItem's equals and hashCode. The set is public and mutable, so anyone who
     * changes it must also update selectedCount, as every path in this adapter does.
     */
    val selectedItems = HashSet<IconItem>()
    /**
     * Mirrors selectedItems.size and is set by hand after each change, because the HashSet gives
     * no notice of changes. It is exposed read-only through getSelectedCount.
     */
    private val selectedCount = MutableStateFlow(selectedItems.size)
    fun getSelectedCount(): StateFlow<Int> = selectedCount

    /**
     * Set only between onAttachedToRecyclerView and onDetachedFromRecyclerView. While it is null,
     * refreshVisibleHolders does nothing and clearSelection skips all view work.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Starts true only when a callback was given. onGlobalLayout clears it after the first report,
     * so across the whole adapter the point is sent at most once.
     */
    private var hasPointCallback = pointCallback != null

    /**
     * Null placeholders from paging map to type 1, which falls to the else branch and builds an
     * IconPackHolder. The codes are 2 for the new-pack tile, 3 for the default pack and 4 for the
     * ad slot; any other code gives a pack tile.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item?.type ?: 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseItemHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            2 -> {
                val binding = GridItemBinding.inflate(inflater, parent, false)
                NewPackHolder(binding)
            }

            3 -> {
                val binding = PreviewItemBinding.inflate(inflater, parent, false)
                DefaultPackHolder(binding)
            }

            // AllPacksHolder starts its ad in its constructor, so each created ad holder makes its
            // own ad request.
            4 -> {
                val root = inflater.inflate(LayoutIds.itemNativeAd, parent, false)
                AllPacksHolder(root)
            }

            else -> {
                val binding = GridItemBinding.inflate(inflater, parent, false)
                IconPackHolder(binding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns BaseItemHolder subclasses.
        bindItem(holder as BaseItemHolder, position)
    }

    fun bindItem(holder: BaseItemHolder, position: Int) {
        val item = getItem(position)
        // For a placeholder position nothing is bound, and the holder keeps whatever it last
        // showed.
        item?.let { holder.bind(it) }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        releaseHolder(holder as BaseItemHolder)
    }

    fun releaseHolder(holder: BaseItemHolder) {
        // Runs when a view leaves the window, not when it is recycled, and it is where
        // NewPackHolder drops its layout listener.
        super.onViewDetachedFromWindow(holder)
        holder.onRecycled()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    /**
     * Setting the same value again is ignored, so the callback and the refresh do not fire twice.
     * Leaving select mode empties the selection and publishes 0. Entering it keeps the set as it
     * is, and the long-press handler adds the first item afterwards.
     */
    fun setSelectMode(enabled: Boolean) {
        if (selectMode == enabled) return
        selectModeChange(enabled)
        selectMode = enabled
        if (!enabled) {
            selectedItems.clear()
            selectedCount.value = selectedItems.size
        }
        refreshVisibleHolders()
    }

    /**
     * Visible holders are updated in place so they do not flicker. Everything outside the visible
     * window is marked changed and is rebound when it scrolls in. Example: with 20 items and
     * positions 4..9 visible, holders 4–9 get updateEnabledState, then ranges (0, 4) and (10,
     * 20-9-1 = 10) are notified. The layout manager reports -1 when nothing is laid out, which is
     * why a negative start returns early.
     */
    private fun refreshVisibleHolders() {
        val list = recyclerView ?: return
        val layoutManager = list.layoutManager as GridLayoutManager
        val start = layoutManager.findFirstVisibleItemPosition()
        val end = layoutManager.findLastVisibleItemPosition()
        if (start < 0 || start > end) return
        for (position in start..end) {
            val holder = list.findViewHolderForAdapterPosition(position) as? BaseItemHolder
            holder?.updateEnabledState()
        }
        if (start > 0) {
            notifyItemRangeChanged(0, start)
        }
        val afterEnd = end + 1
        if (afterEnd < itemCount) {
            notifyItemRangeChanged(afterEnd, itemCount - end - 1)
        }
    }

    /**
     * Unchecks on-screen holders directly and marks off-screen positions as changed. selectMode is
     * left as it is. The set and the count are cleared even when no RecyclerView is attached.
     */
    fun clearSelection() {
        if (selectedItems.isEmpty()) return
        val list = recyclerView
        if (list != null) {
            selectedItems.forEach { selected ->
                val index = snapshot().indexOfFirst { it != null && it.id == selected.id }
                val holder = list.findViewHolderForAdapterPosition(index) as? BaseItemHolder
                holder?.setChecked(false)
            }
            val layoutManager = list.layoutManager as GridLayoutManager
            val start = layoutManager.findFirstVisibleItemPosition()
            val end = layoutManager.findLastVisibleItemPosition()
            // Unlike refreshVisibleHolders, there is no guard on start here. If nothing is laid
            // out, start and end are both -1, afterEnd is 0, and the whole list is notified.
            if (start > 0) {
                notifyItemRangeChanged(0, start)
            }
            val afterEnd = end + 1
            if (afterEnd < itemCount) {
                notifyItemRangeChanged(afterEnd, itemCount - end - 1)
            }
        }
        selectedItems.clear()
        selectedCount.value = selectedItems.size
    }

    /**
     * Positions at or past itemCount give null. Negative positions are not checked, and a
     * placeholder position also gives null from getItem.
     */
    fun getItemOrNull(position: Int): IconItem? =
        if (position < itemCount) getItem(position) else null

    private inner class NewPackHolder(private val binding: GridItemBinding) : BaseItemHolder(binding.root) {
        private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

        init {
            // The background is picked once per holder from a boolean resource; bind never changes
            // it.
            val shouldRotate = context.resources.getBoolean(BoolRes.useAltNewPackBackground)
            if (shouldRotate) {
                binding.checkImage.setBackgroundResource(DrawableRes.newPackBackgroundAlt)
            } else {
                binding.checkImage.setBackgroundResource(DrawableRes.newPackBackground)
            }
            binding.labelText.setText(StringRes.newIconPack)
            binding.root.setOnClickListener {
                onNewPackClick(this@IconPackAdapter, this@NewPackHolder, it)
            }
            // The listener is added only while the adapter still wants the point, so holders
            // created after the first report skip it.
            if (hasPointCallback) {
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    onGlobalLayout(this@IconPackAdapter, this@NewPackHolder)
                }
                layoutListener = listener
                binding.root.viewTreeObserver.addOnGlobalLayoutListener(listener)
            } else {
                layoutListener = null
            }
        }

        private fun onNewPackClick(
            adapter: IconPackAdapter,
            holder: NewPackHolder,
            view: View
        ) {
            // Taps do nothing in select mode, and updateEnabledState also disables the root view
            // then.
            if (adapter.selectMode) return
            holder.logEvent("click", "new_pack")
            adapter.onNewIconPack()
        }

        // Reports the anchor point of the new-pack tile once, after the first layout pass
        private fun onGlobalLayout(adapter: IconPackAdapter, holder: NewPackHolder) {
            if (adapter.hasPointCallback) {
                val callback = adapter.pointCallback
                if (callback != null) {
                    // x is the tile's horizontal center in its parent's coordinates. y is
                    // two-thirds of top plus bottom of checkImage, using integer math. For
                    // example, top 20 and bottom 100 give (120)*2/3 = 80.
                    val x = (holder.binding.root.left + holder.binding.root.right) / 2
                    val y = (holder.binding.checkImage.top + holder.binding.checkImage.bottom) * 2 / 3
                    callback.invoke(x, y)
                }
            }
            // The flag is cleared even when the callback is null. Later layout passes still call
            // this method but report nothing.
            adapter.hasPointCallback = false
        }

        override fun bind(item: IconItem) {
            updateEnabledState()
        }

        override fun updateEnabledState() {
            // In select mode the tile is dimmed to half alpha and disabled.
            val alpha = if (selectMode) 0.5f else 1f
            binding.checkImage.alpha = alpha
            binding.labelText.alpha = alpha
            binding.root.isEnabled = !selectMode
        }

        override fun onRecycled() {
            // Removes the listener registered in init. init runs only once per holder, so the
            // listener is not added again on a later attach.
            val listener = layoutListener
            if (listener != null) {
                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    private inner class DefaultPackHolder(private val binding: PreviewItemBinding) :
        BaseItemHolder(binding.root) {

        init {
            // The label is set once, and previewImage (the checkmark slot in select mode) stays
            // hidden because the default pack cannot be selected.
            binding.labelText.setText(context.getText(StringRes.defaultIconPack))
            binding.previewImage.visibility = View.GONE
            itemView.setOnClickListener {
                onDefaultClick(this@IconPackAdapter, this@DefaultPackHolder, it)
            }
        }

        private fun onDefaultClick(
            adapter: IconPackAdapter,
            holder: DefaultPackHolder,
            view: View
        ) {
            if (adapter.selectMode) return
            // When AppLaunchState is not available, the preview is opened from the lambda passed
            // to showAdOrContinue; otherwise it opens directly.
            if (AppLaunchState.INSTANCE.isAvailable.not()) {
                AdsExtensionKt.showAdOrContinue(adapter.interLoadManager, adapter.mOwner, "disable_inter_detail_icon_pack", true, "iconpack") {
                    openDefaultPreview(holder)
                }
            } else {
                openDefaultPreview(holder)
            }
        }

        private fun openDefaultPreview(holder: DefaultPackHolder) {
            holder.logEvent("click", "preview_pack_default")
            val intent = Intent(holder.context, IconPreviewActivity::class.java)
            holder.context.startActivity(intent)
        }

        override fun bind(item: IconItem) {
            // Runs before the type check, so dimming is applied even if a non-default item reaches
            // this holder.
            updateEnabledState()
            if (item !is DefaultIconItem) return
            binding.previewView.setDefault(true)
            binding.previewView.setDefaultIcon(item.iconBitmaps)
            binding.backgroundImage.visibility =
                if (item.isSelected) View.VISIBLE else View.GONE
            val paddingValue = if (item.isSelected) {
                context.resources.getDimensionPixelSize(DimenRes.selectedLabelPadding)
            } else {
                0
            }
            // Left and right padding are kept equal. setPadding is called only when the value
            // differs, which avoids a repeat layout request on rebind.
            if (paddingValue != binding.labelText.paddingLeft) {
                binding.labelText.setPadding(
                    paddingValue,
                    binding.labelText.paddingTop,
                    paddingValue,
                    binding.labelText.paddingBottom
                )
            }
            binding.previewView.setBackgroundResource(DrawableRes.defaultPackPreviewBackground)
        }

        override fun updateEnabledState() {
            val alpha = if (selectMode) 0.5f else 1f
            binding.previewView.alpha = alpha
            binding.labelText.alpha = alpha
            binding.backgroundImage.alpha = alpha
            binding.root.isEnabled = !selectMode
        }
    }

    private inner class IconPackHolder(private val binding: GridItemBinding) :
        BaseItemHolder(binding.root) {

        override fun bind(item: IconItem) {
            // Items of other types leave the holder unchanged, and that includes its old click
            // listeners.
            if (item !is IconModelItem) return
            // A local, non-premium pack shows the lock when NewIconItem.hasValidIcon accepts it,
            // and the price text otherwise. Remote or premium packs show neither.
            if (item.iconModel.type == IconModel.IconSource.LOCAL && item.isPremium.not()) {
                if (NewIconItem.INSTANCE.hasValidIcon(item)) {
                    binding.priceText.visibility = View.INVISIBLE
                    binding.lockImage.visibility = View.VISIBLE
                } else {
                    binding.priceText.visibility = View.VISIBLE
                    binding.lockImage.visibility = View.INVISIBLE
                }
            } else {
                binding.priceText.visibility = View.INVISIBLE
                binding.lockImage.visibility = View.INVISIBLE
            }
            // Glide reports load failures asynchronously without throwing, so only an exception
            // while building or starting the request reaches this fallback image.
            try {
                ThemeUtilsKt.withCrossFade(
                    Glide.with(binding.checkImage)
                        .load(item.iconModel.thumbUrl)
                        .placeholder(DrawableRes.iconPlaceholder)
                ).into(binding.checkImage)
            } catch (_: Exception) {
                binding.checkImage.setImageResource(DrawableRes.iconLoadError)
            }
            val name = item.iconModel.name
            binding.labelText.text = if (name.isEmpty()) "No Name" else name
            // The checked state is read from selectedItems on each bind, so tiles rebound after
            // scrolling show the right mark.
            binding.previewImage.visibility = if (selectMode) View.VISIBLE else View.GONE
            binding.previewImage.setImageResource(
                if (selectedItems.contains(item)) DrawableRes.itemChecked else DrawableRes.itemUnchecked
            )
            // Listeners are replaced on every bind so they capture the item now in this holder.
            itemView.setOnClickListener {
                onItemClick(this@IconPackAdapter, item, this@IconPackHolder, it)
            }
            itemView.setOnLongClickListener {
                onItemLongClick(this@IconPackAdapter, this@IconPackHolder, item, it)
            }
            binding.backgroundImage.visibility =
                if (item.isSelected) View.VISIBLE else View.GONE
            val paddingValue = if (item.isSelected) {
                context.resources.getDimensionPixelSize(DimenRes.selectedLabelPadding)
            } else {
                0
            }
            if (paddingValue != binding.labelText.paddingLeft) {
                binding.labelText.setPadding(
                    paddingValue,
                    binding.labelText.paddingTop,
                    paddingValue,
                    binding.labelText.paddingBottom
                )
            }
        }

        override fun setChecked(checked: Boolean) {
            binding.previewImage.setImageResource(
                if (checked) DrawableRes.itemChecked else DrawableRes.itemUnchecked
            )
        }

        /**
         * Leaving select mode hides the slot and resets it to unchecked. Entering only shows the
         * slot and leaves its icon as it is.
         */
        override fun updateEnabledState() {
            binding.previewImage.visibility = if (selectMode) View.VISIBLE else View.GONE
            if (selectMode.not()) {
                setChecked(false)
            }
        }

        private fun onItemClick(
            adapter: IconPackAdapter,
            item: IconItem,
            holder: IconPackHolder,
            view: View
        ) {
            // In select mode a tap toggles membership, updates this tile's mark and publishes the
            // new size.
            if (adapter.selectMode) {
                val shouldSelect = if (adapter.selectedItems.contains(item)) {
                    adapter.selectedItems.remove(item)
                    false
                } else {
                    adapter.selectedItems.add(item)
                    true
                }
                holder.binding.previewImage.setImageResource(
                    if (shouldSelect) DrawableRes.itemChecked else DrawableRes.itemUnchecked
                )
                adapter.selectedCount.value = adapter.selectedItems.size
            } else {
                // When acquire returns false, the tap is dropped without logging or navigation.
                if (AppLaunchState.INSTANCE.acquire().not()) return
                // The cast holds because bind only sets this listener after confirming an
                // IconModelItem.
                val provider = (item as IconModelItem).iconModel
                holder.logEvent("click", "preview_pack_${provider.id}")
                if (AppLaunchState.INSTANCE.isAvailable.not()) {
                    AdsExtensionKt.showAdOrContinue(adapter.interLoadManager, adapter.mOwner, "disable_inter_detail_icon_pack", true, "iconpack") {
                        openPreview(holder, item)
                    }
                    return
                } else {
                    // Puts the same extra as openPreview, so the preview gets the pack id
                    // whichever path runs.
                    val intent = Intent(holder.context, IconPreviewActivity::class.java)
                    intent.putExtra("extra_id", item.iconModel.id)
                    holder.context.startActivity(intent)
                }
            }
        }

        private fun openPreview(holder: IconPackHolder, item: IconItem) {
            val intent = Intent(holder.context, IconPreviewActivity::class.java)
            intent.putExtra("extra_id", (item as IconModelItem).iconModel.id)
            holder.context.startActivity(intent)
        }

        private fun onItemLongClick(
            adapter: IconPackAdapter,
            holder: IconPackHolder,
            item: IconItem,
            view: View
        ): Boolean {
            // Returning false leaves the long press unconsumed, so Android then delivers a normal
            // click, which toggles the item as a tap would.
            if (adapter.selectMode) return false
            // setSelectMode runs before this item is added, so selectModeChange and the
            // visible-holder refresh see an empty selection. The count published next is 1 for a
            // fresh selection.
            adapter.setSelectMode(true)
            holder.binding.previewImage.visibility = View.VISIBLE
            holder.binding.previewImage.setImageResource(DrawableRes.itemChecked)
            adapter.selectedItems.add(item)
            adapter.selectedCount.value = adapter.selectedItems.size
            return true
        }
    }

    /**
     * Requests and shows the native ad once, at construction, tied to mOwner's lifecycle. bind and
     * updateEnabledState do nothing, so rebinds and select mode do not affect the ad.
     */
    inner class AllPacksHolder(root: View) : BaseItemHolder(root) {
        private val container: FrameLayout = root.findViewById(IdRes.adContainer)
        /**
         * Read once per holder; it picks between the SMALL_FULL_CLICK and SMALL banner sizes.
         */
        private val fullVersion: Boolean = AdsExtensionKt.isFullClickAllowed(context, "icon_pack")

        init {
            val padding = root.context.resources.getDimensionPixelSize(DimenRes.adContainerPadding)
            container.setPadding(padding, padding, padding, padding)
            Log.i("IconListAdapter", "full: $fullVersion")
            val banner = AdManager.getInstance().getNativeAds()
            container.tag = "all_icon_pack"
            banner.showWithLifecycle(
                mOwner,
                mOwner,
                container,
                BannerConfig.BannerConfigBuilder()
                    .withLabel(AppLaunchState.INSTANCE.label)
                    .withClickable(true)
                    .withStrokeWidth(context.getColor(ColorRes.adStroke))
                    .withOverlayColor(context.getColor(ColorRes.adOverlay))
                    .withBackgroundColor(context.getColor(ColorRes.adBackground))
                    .withBorderColor(context.getColor(ColorRes.adBorder))
                    .withShowShimmer(true)
                    .withSize(if (fullVersion) BannerSize.SMALL_FULL_CLICK else BannerSize.SMALL)
                    .build()
            )
        }

        override fun bind(item: IconItem) {
            // no-op
        }

        override fun onRecycled() {
            // no-op
        }

        override fun updateEnabledState() {
            // no-op
        }
    }

    /**
     * Shared contract for the four holder kinds; the adapter drives them only through these
     * methods. getScreen and getContext implement ScreenTracker for every holder.
     */
    abstract class BaseItemHolder(view: View) : RecyclerView.ViewHolder(view),
        ScreenTracker {
        override fun getScreen(): String = "icon_pack"
        override fun getContext(): Context = itemView.context
        abstract fun bind(item: IconItem)
        /**
         * Only IconPackHolder overrides this, so clearSelection unchecks pack tiles alone.
         */
        open fun setChecked(checked: Boolean) {}
        abstract fun updateEnabledState()
        /**
         * Called from releaseHolder each time the view leaves the window.
         */
        open fun onRecycled() {}
    }
}
