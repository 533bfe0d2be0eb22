/*
 * Feeds a paged list of IconItem entries into three kinds of rows chosen by the item's type: 1
 * gives an icon card, 6 gives a frame that hosts PreviewFragment, and any other type, including
 * that of a not-yet-loaded item, gives a caption row. Icon cards load their thumbnail with Glide
 * and report clicks through IconClickListener, showing an interstitial first when AppLaunchState
 * is not available. The fragment frame is sized to 60% of the screen height, and its fragment is
 * committed once the row is attached to the window.
 */
package app.iconpack.preview

import ads.extension.AdsExtensionKt
import app.interstitial.InterstitialAd
import android.content.Context
import android.graphics.Point
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.binding.CaptionBinding
import app.binding.ItemFrameBinding
import app.binding.ProfileCardBinding
import androidx.paging.PagingDataAdapter
import app.icon.AppLaunchState
import app.icon.ThemeUtilsKt
import app.iconlist.IconItem
import app.lorvevex.ProductBadges
import app.res2.ColorRes
import app.res2.DrawableRes
import app.res2.IdRes
import app.util.ViewUtils
import app.view.getViewHolderContext
import com.bumptech.glide.Glide

class RemotePreviewAdapter(
    val mOwner: FragmentActivity,
    val interLoadManager: InterstitialAd,
    private val onLikeClicked: (Any) -> Unit,
    private val onFavoritesClicked: (Any) -> Unit,
    private val onItemIconClick: IconClickListener
) : PagingDataAdapter<IconItem, RecyclerView.ViewHolder>(IconItem.diffCallback) {

    val tag = "RemotePreviewAdapter"

    companion object

    interface IconClickListener {
        fun onIconClicked(iconId: Int, status: Boolean)
    }


    /**
     * Row that hosts PreviewFragment; fragmentLoaded keeps each holder from committing the
     * fragment more than once.
     */
    inner class FragmentHolder(private val binding: ItemFrameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var fragmentLoaded = false

        init {
            // Uses the real display size, which includes system bar areas, and posts the resize so
            // it runs after construction rather than during it.
            val wm = getViewHolderContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getRealSize(size)
            val height = size.y
            binding.frame.post {
                setPreviewHeight(this, height)
            }
        }

        private fun setPreviewHeight(holder: FragmentHolder, screenHeight: Int) {
            // For a screen 2400 px tall this sets the frame to (2400 × 0.6).toInt() = 1440 px.
            ViewUtils.setHeight(holder.binding.frame, (screenHeight * 0.6f).toInt())
        }

        fun bindItem(item: IconItem) {
            if (item !is IconItem.PreviewItem) return

            val detailText = binding.detailText
            detailText.text = item.iconModel.name

            val discount = item.credit
            // A positive credit switches the row to its product look (badge shown, name hidden,
            // highlight text colour); zero or a negative value keeps the plain look.
            val hasProductDetails = discount > 0

            binding.nameText.visibility = if (hasProductDetails) View.INVISIBLE else View.VISIBLE
            binding.badgeImage.visibility = if (hasProductDetails) View.VISIBLE else View.INVISIBLE

            val textColor = if (hasProductDetails)
                itemView.context.getColor(ColorRes.detailTextHighlight)
            else
                itemView.context.getColor(ColorRes.detailTextNormal)

            detailText.setTextColor(textColor)
            // A TextView scrolls marquee-ellipsized text only while it is selected.
            detailText.isSelected = true
        }

        fun loadFragment() {
            if (fragmentLoaded) return
            try {
                // The lookup searches the whole activity; if no container is found, fragmentLoaded
                // stays false and the next attachment tries again.
                val frameLayout = mOwner.findViewById<View>(IdRes.previewFragmentContainer)
                if (frameLayout != null) {
                    mOwner.supportFragmentManager.beginTransaction()
                        .replace(IdRes.previewFragmentContainer, PreviewFragment::class.java, null)
                        .commitNow()
                    fragmentLoaded = true
                }
            } catch (e: Exception) {
                // A failed transaction is only logged, and the flag stays false so a later
                // attachment retries.
                Log.e(tag, "initFragment: ", e)
            }
        }
    }

    private inner class IconPreviewHolder(
        private val binding: ProfileCardBinding,
        private val listener: IconClickListener
    ) : RecyclerView.ViewHolder(binding.root), ScreenTracker {

        override fun getContext(): Context = itemView.context

        override fun getScreen(): String = "icon_remote_preview"

        fun bindItem(item: IconItem) {
            if (item !is IconItem.IconModelItem) return

            ProductBadges.bindBadges(binding, item.credit, item.discount, item.isNew, item.isPremium)

            // Only exceptions thrown while building or starting the Glide request reach this
            // catch; a failed download is reported by Glide asynchronously and is not caught here.
            try {
                val request = Glide.with(binding.cardImage)
                    .load(item.iconModel.thumbUrl)
                    .placeholder(DrawableRes.iconPlaceholder)
                ThemeUtilsKt.withCrossFade(request).into(binding.cardImage)
            } catch (e: Exception) {
                binding.cardImage.setImageResource(DrawableRes.iconLoadError)
            }

            val name = item.iconModel.name
            // An empty name falls back to a fixed caption, so the card never shows a blank title.
            binding.nameText.text = if (name.isEmpty()) "No Name" else name
            itemView.setOnClickListener { v -> onIconClick(this, item, v) }
        }

        private fun onIconClick(holder: IconPreviewHolder, item: IconItem, view: View) {
            // When acquire returns false, the click is dropped before any logging or callback.
            if (!AppLaunchState.INSTANCE.acquire()) return

            val iconModel = item as IconItem.IconModelItem
            holder.logEvent("click", "preview_pack_" + iconModel.iconModel.id)

            // When isAvailable is false, the listener is called only from the continuation given
            // to showAdOrContinue; otherwise it is called at once, and both paths pass true as the
            // status.
            if (!AppLaunchState.INSTANCE.isAvailable) {
                AdsExtensionKt.showAdOrContinue(interLoadManager, mOwner, "disable_inter_detail_icon_pack", true, "iconpack") {
                    notifyIconSelected(holder, item)
                }
                return
            }
            holder.listener.onIconClicked(iconModel.iconModel.id, true)
        }

        private fun notifyIconSelected(holder: IconPreviewHolder, item: IconItem) {
            val iconModel = item as IconItem.IconModelItem
            holder.listener.onIconClicked(iconModel.iconModel.id, true)
        }
    }

    class PlaceholderHolder(binding: CaptionBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns null for positions at or past itemCount, and also when the paged item at a valid
     * position is still null.
     */
    fun getItemAt(position: Int): IconItem? {
        return if (position < itemCount) getItem(position) else null
    }

    override fun getItemViewType(position: Int): Int {
        // A null item, which paging uses for an entry not loaded yet, falls back to the default
        // type 0, and onCreateViewHolder turns that into a caption row.
        return getItem(position)?.type ?: super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // A null item leaves the holder as it is; caption rows have no bind step, so only the
        // other two holders are matched below.
        if (item == null) return

        when (holder) {
            is FragmentHolder -> holder.bindItem(item)
            is IconPreviewHolder -> holder.bindItem(item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = ProfileCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IconPreviewHolder(binding, onItemIconClick)
            }

            6 -> {
                val binding = ItemFrameBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                FragmentHolder(binding)
            }

            else -> {
                PlaceholderHolder(
                    CaptionBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    )
                )
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Attachment, not binding, triggers loadFragment, because the container has to be in the
        // window's view hierarchy before the activity lookup can find it.
        if (holder is FragmentHolder) {
            holder.loadFragment()
        }
    }
}
