/*
 * Renders each kind of search result as a RecyclerView row. A single abstract holder has one
 * nested subclass per result kind, and each subclass safe-casts the incoming SearchItem to its own
 * subtype and returns early on any other. Constructors fetch the Launcher from the holder context
 * and size icon views to the device profile's iconSizePx, rounding them through outline providers.
 * Clicks go one of three ways: to the launcher (app launch, locate, permission requests), to
 * system intents (calendar, contacts, dialer, SMS) or to callbacks supplied by the creator of the
 * holder, and most click paths log a "click" event on the shared ScreenTracker. The calendar and
 * contact holders re-check their runtime permission on every bind, report the result through a
 * callback and then swap between the content panel and a permission prompt.
 */
package app.search.holders

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Rect
import android.net.Uri
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup.MarginLayoutParams
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.core.RemoteConfig
import app.extensions.hideView
import app.extensions.showView
import app.graphics.LetterDrawable
import app.drawable.DrawableLoader
import app.search.icons.CalendarIconDrawable
import app.view.FontManager
import app.view.getViewHolderContext
import app.view.setDebouncedClickListener
import banner.BannerConfig
import banner.BannerSize
import banner.Visibility
import com.android.launcher3.AppItem
import com.android.launcher3.FeatureFlags
import com.android.launcher3.Launcher
import com.android.launcher3.LauncherState
import com.android.launcher3.R
import com.android.launcher3.ads.AdUnitIds
import com.android.launcher3.touch.ItemClickHandler
import com.android.launcher3.touch.ItemLongClickListener
import com.bumptech.glide.Glide
import com.qualalin.finder.utils.SearchHistoryManager
import search2.SearchEngine
import search2.SearchItem
import ui.binding2.BubbleItemBinding
import ui.binding2.CardImageBinding
import ui.binding2.CloseRowBinding
import ui.binding2.DualTextBinding
import ui.binding2.HeaderCardBinding
import ui.binding2.IconPanelBinding
import ui.binding2.LabelIconBinding
import ui.binding2.RelativeTitleBinding
import java.util.Calendar

/**
 * Every subclass receives the same ScreenTracker through this constructor and keeps it public, so
 * its private click handlers can log without storing a tracker of their own.
 */
abstract class ResultViewHolder(root: View, val eventScreen: ScreenTracker) :
    RecyclerView.ViewHolder(root) {
    /**
     * Called each time the row is (re)bound; subclasses take the general SearchItem and silently
     * ignore subtypes they don't render, leaving the views as the previous bind left them.
     */
    abstract fun bind(item: SearchItem)

    /**
     * One app result: an icon-only bubble plus a separate subtitle carrying the app name, with a
     * badge that locates the app in the launcher.
     */
    class AppResultHolder(
        private val binding: BubbleItemBinding,
        eventScreen: ScreenTracker,
    ) : ResultViewHolder(binding.root, eventScreen) {
        // Listeners are attached once per holder rather than per bind, because the launch path
        // reads the app from the root view's tag, which bind refreshes on every reuse.
        init {
            binding.root.setOnClickListener { onAppBubbleClicked(eventScreen) }
            binding.bubble.setOnClickListener { onAppIconClicked(eventScreen) }
            // Long press on the bubble goes through the shared all-apps long-click listener, using
            // the system's standard long-press timeout.
            binding.bubble.setOnLongClickListener(ItemLongClickListener.INSTANCE_ALL_APPS)
            binding.bubble.setLongPressTimeout(ViewConfiguration.getLongPressTimeout())

            // The bubble's own label and badge are suppressed because the name is shown in the
            // subtitle view that bind fills.
            binding.bubble.setNeverShowText(true)
            binding.bubble.setNeverShowBadge(true)
            binding.bubble.setTextVisibility(false)
            binding.bubble.setIconDisplay(5)

            // Needs a holder context that resolves to the Launcher; the device profile supplies
            // the icon size used for the bubble.
            val idp = Launcher.getLauncher(getViewHolderContext())
            val iconSize = idp.deviceProfile.iconSizePx

            // The icon size and the bubble's layout box are set to the same pixel value, so the
            // bubble occupies exactly one icon square.
            binding.bubble.setIconSize(iconSize)
            binding.bubble.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
            val bounds = Rect()
            if (idp.deviceProfile.insets != null) {
                bounds.set(idp.deviceProfile.insets)
            }

        }

        // Non-app items return before any view is touched.
        override fun bind(item: SearchItem) {
            val appItem = item as? SearchItem.AppResultItem ?: return
            binding.apply {
                divider.isVisible = appItem.hasDivider
                subtitle.text = appItem.appInfo.title
                // Both views carry the same app info, so the root click (openTaggedApp) and the
                // bubble's long-click listener each find it on the view they receive.
                root.tag = appItem.appInfo
                bubble.tag = appItem.appInfo
                // Called on every bind before the new app is applied, since a recycled holder may
                // have been showing a different app.
                bubble.reset()
                bubble.applyFromAppInfo(appItem.appInfo)
                // Re-set on each bind because the lambda captures this specific item.
                badge.setOnClickListener { onLocationClicked(appItem) }
            }
        }

        // Takes the component out of search history first, then hands the root view to the
        // launcher's item click handler; if the tag isn't an AppItem the safe cast yields null and
        // that null goes to removeComponent.
        fun openTaggedApp() {
            SearchHistoryManager.removeComponent((binding.root.tag as? AppItem)?.componentName)
            ItemClickHandler.INSTANCE.onClick(binding.root)
        }

        // The icon click and the row click run the same launch path and log the same event name,
        // so the two are indistinguishable in analytics.
        private fun onAppIconClicked(eventScreen: ScreenTracker) {
            openTaggedApp()
            eventScreen.logEvent("click", "click_app_result")
        }

        private fun onAppBubbleClicked(eventScreen: ScreenTracker) {
            openTaggedApp()
            eventScreen.logEvent("click", "click_app_result")
        }


        // Asks the launcher to locate the app by component name and logs under a separate event
        // name from a launch.
        private fun onLocationClicked(item: SearchItem.AppResultItem) {
            Launcher.getLauncher(getViewHolderContext())
                .locateApp(item.appInfo.componentName)
            eventScreen.logEvent(
                "click",
                "click_location_app_result"
            )
        }
    }

    /**
     * One calendar event row (title, description, date icon) or, without READ_CALENDAR, a prompt
     * panel that requests it.
     */
    class CalendarResultHolder(
        private val binding: DualTextBinding,
        private val onCalendarPermissionChanged: (Boolean) -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        init {
            val idp = Launcher.getLauncher(getViewHolderContext())
            val iconSize = idp.deviceProfile.iconSizePx
            // clipToOutline is what makes the outline provider actually clip drawn content;
            // without it the outline would only affect shadows.
            binding.leftIcon.clipToOutline = true
            binding.leftIcon.setOutlineProvider(GalleryOutline())

            binding.rightIcon.clipToOutline = true
            binding.rightIcon.setOutlineProvider(DateTimeOutline())

            binding.leftIcon.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
            binding.rightIcon.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
        }

        /**
         * Rounded square whose corner radius is a quarter of the view width, read at outline time,
         * so a 96 px wide icon gets a 24 px radius.
         */
        private class GalleryOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        /**
         * Same quarter-width rounded shape as GalleryOutline, applied to the date icon.
         */
        private class DateTimeOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        /**
         * Passing false always takes the request branch of updatePermissionState (request code
         * 16); the panels only change on a later bind, when the permission check runs again.
         */
        private fun onPermissionClicked() {
            eventScreen.logEvent("click", "permission_calendar")
            updatePermissionState(binding, false)
        }

        /**
         * Opens the event by its id through the system calendar, then logs the click.
         */
        private fun onCalendarEventClicked(item: SearchItem.CalendarResultItem) {
            val binding = binding
            val context = binding.root.context
            openCalendarEvent(context, item.event.id)
            eventScreen.logEvent("click", "click_calendar_result")
        }

        /**
         * A null value keeps the current date. Calendar.MONTH is zero-based, so it indexes the
         * list directly: a start time on 15 March gives MONTH 2 and returns ("Mar", 15). The
         * default time zone and the fixed English abbreviations are used.
         */
        fun formatMonthDay(millis: Long?): Pair<String, Int> {
            val calendar = Calendar.getInstance()

            if (millis != null) {
                calendar.timeInMillis = millis
            }

            val monthNames = listOf(
                "Jan", "Feb", "Mar", "Apr", "May", "Jun",
                "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"
            )

            val monthText = monthNames[calendar.get(Calendar.MONTH)]
            val dayText = calendar.get(Calendar.DAY_OF_MONTH)

            return monthText to dayText
        }

        /**
         * Fills the content panel. The description has leading and trailing newlines trimmed, and
         * the secondary line is hidden when the result is null or empty: "\n\nNotes\n" shows
         * "Notes", while "\n\n" hides the line.
         */
        fun bindCalendarItem(item: SearchItem) {
            val c = item as? SearchItem.CalendarResultItem ?: return
            binding.divider.isVisible = c.hasDivider
            binding.primaryText.text = c.event.title
            val title = c.event.description?.trim('\n')
            binding.secondaryText.text = title
            binding.secondaryText.isVisible = !title.isNullOrEmpty()
            // The event's start time becomes the month/day pair drawn by CalendarIconDrawable on
            // the right icon.
            val (month, dayOfMonth) = formatMonthDay(c.event.startTime)
            binding.rightIcon.setImageDrawable(
                CalendarIconDrawable(
                    binding.root.context,
                    month,
                    dayOfMonth.toString()
                )
            )

            // Re-attached on every bind so the debounced click opens the event currently shown.
            binding.root.setDebouncedClickListener { onCalendarEventClicked(c) }
        }

        /**
         * Builds the event URI by appending the id to CalendarContract.Events.CONTENT_URI.
         * NEW_TASK allows starting from a non-activity context, and resolveActivity checks for a
         * handler first. Any exception, such as a security failure, ends in the same toast as a
         * missing app.
         */
        fun openCalendarEvent(context: Context, eventId: Long) {
            try {
                val uri = ContentUris.withAppendedId(
                    CalendarContract.Events.CONTENT_URI,
                    eventId
                )


                val viewIntent = Intent(Intent.ACTION_VIEW)
                    .setData(uri)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Check if there's an app to open it
                if (viewIntent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(viewIntent)
                } else {
                    // No matching app found
                    Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(context, "No calendar app found", Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * The true branch only swaps panels; the false branch requests READ_CALENDAR through the
         * launcher and leaves the panels untouched.
         */
        fun updatePermissionState(binding: DualTextBinding, hasPermission: Boolean) {
            if (hasPermission) {
                binding.topPanel.isVisible = true
                binding.bottomPanel.isVisible = false
            } else {
                Launcher.getLauncher(binding.root.context)
                    .requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CALENDAR),
                        16
                    )
            }
        }


        /**
         * The permission is checked on every bind, so a grant or revoke shows up the next time the
         * row binds. The callback fires on each bind, before the panels are switched.
         */
        override fun bind(item: SearchItem) {
            val hasCalendarPermission =
                ContextCompat.checkSelfPermission(
                    binding.root.context,
                    android.Manifest.permission.READ_CALENDAR
                ) == PackageManager.PERMISSION_GRANTED
            onCalendarPermissionChanged(hasCalendarPermission)

            if (hasCalendarPermission) {
                binding.topPanel.showView()
                binding.bottomPanel.hideView()
                bindCalendarItem(item)
            } else {
                binding.topPanel.hideView()
                binding.bottomPanel.showView()
                // The prompt's listener is set only in this branch, so it exists only while the
                // prompt is the visible panel.
                binding.bottomPanel.setDebouncedClickListener { onPermissionClicked() }
            }
        }

    }


    /**
     * One contact row (name, number, avatar, call and SMS buttons) or, without READ_CONTACTS, a
     * footer prompt that requests it.
     */
    class ContactResultHolder(
        private val binding: HeaderCardBinding,
        private val onContactPermissionChanged: (Boolean) -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        init {
            val idp = Launcher.getLauncher(getViewHolderContext())
            val iconSize = idp.deviceProfile.iconSizePx
            // The footer prompt icon is a rounded square, and the header avatar is an oval.
            binding.footerImage.clipToOutline = true
            binding.footerImage.setOutlineProvider(PermissionOutline())

            binding.headerImage.clipToOutline = true
            binding.headerImage.setOutlineProvider(AvatarOutline())

            binding.footerImage.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
            binding.headerImage.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
        }

        /**
         * Same quarter-width corner radius as the other holders' icon outlines.
         */
        private class PermissionOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        /**
         * The oval fills the view bounds; because init makes the avatar a square of iconSizePx, it
         * renders as a circle.
         */
        private class AvatarOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setOval(0, 0, view.width, view.height)
            }
        }


        /**
         * Always takes the request branch with request code 18; the footer hides only after a
         * later bind finds the permission granted.
         */
        private fun onPermissionClicked() {
            eventScreen.logEvent("click", "permission_contact")
            updatePermissionState(binding, false)
        }

        /**
         * Opens the contact by appending its contactId to ContactsContract.Contacts.CONTENT_URI.
         * The event is logged only if startActivity returns; any exception, for example no
         * matching activity, is only logged.
         */
        private fun openContact(
            item: SearchItem.ContactResultItem,
        ) {
            try {
                val uri = ContactsContract.Contacts.CONTENT_URI
                val intent = Intent(Intent.ACTION_VIEW)
                    .apply {
                        setData(Uri.withAppendedPath(uri, item.contactItem.contactId.toString()))
                    }
                (getViewHolderContext()).startActivity(intent)
                eventScreen.logEvent("click", "click_item_contact_result")
            } catch (ex: Exception) {
                Log.e("actionCall", ex.toString())
            }
        }

        /**
         * Mirrors the calendar version: true swaps panels, and false asks the launcher for
         * READ_CONTACTS without changing any view.
         */
        fun updatePermissionState(binding: HeaderCardBinding, hasPermission: Boolean) {
            if (hasPermission) {
                binding.headerPanel.isVisible = true
                binding.footerPanel.isVisible = false
            } else {
                Launcher.getLauncher(binding.root.context)
                    .requestPermissions(
                        arrayOf(android.Manifest.permission.READ_CONTACTS),
                        18
                    )
            }
        }

        /**
         * Opens the default messaging handler through an "sms:" URI built from the stored number;
         * failures are logged and no event is recorded.
         */
        private fun sendSms(item: SearchItem.ContactResultItem) {
            try {
                (getViewHolderContext()).startActivity(
                    Intent(
                        Intent.ACTION_VIEW
                    ).apply {
                        data = Uri.parse("sms:" + item.contactItem.phoneNumber)
                    }
                )
                eventScreen.logEvent("click", "sms")
            } catch (ex: Exception) {
                Log.e("actionSMS", ex.toString())
            }
        }


        private fun dialPhone(
            item: SearchItem.ContactResultItem,
        ) {
            try {

                // Keeps only digits and '+', so "+1 (555) 010-0100" becomes "+15550100100" before
                // it is put in the tel: URI.
                var j = item.contactItem.phoneNumber?.filter { Character.isDigit(it) || it == '+' }
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed.
                val callIntent = Intent(Intent.ACTION_DIAL).apply {
                    data = Uri.parse("tel:$j")
                }
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
                // activity contexts start it in the current task.
                if (binding.root.context !is Activity) {
                    callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                binding.root.context.startActivity(callIntent)
                eventScreen.logEvent("click", "call")
            } catch (ex: Exception) {
                Log.e("actionDial", ex.toString())
            }
        }


        /**
         * Same permission-gated flow as the calendar holder, using READ_CONTACTS and the header
         * and footer panels.
         */
        override fun bind(item: SearchItem) {


            val hasContactsPermission =
                ContextCompat.checkSelfPermission(
                    binding.root.context,
                    android.Manifest.permission.READ_CONTACTS
                ) == PackageManager.PERMISSION_GRANTED
            onContactPermissionChanged(hasContactsPermission)


            if (hasContactsPermission) {
                binding.headerPanel.showView()
                binding.footerPanel.hideView()
                bindContactItem(item)
            } else {
                binding.headerPanel.hideView()
                binding.footerPanel.showView()
                binding.footerPanel.setDebouncedClickListener { onPermissionClicked() }
            }
        }

        /**
         * Non-contact items return early, and the number line is hidden when the phone number is
         * null or empty.
         */
        fun bindContactItem(item: SearchItem) {
            val contactResultItem = item as? SearchItem.ContactResultItem ?: return
            binding.divider.isVisible = contactResultItem.hasDivider
            binding.cardTitleText.text = contactResultItem.contactItem.title
            binding.bodyText.text = contactResultItem.contactItem.phoneNumber
            binding.bodyText.isVisible = !contactResultItem.contactItem.phoneNumber.isNullOrEmpty()


            // Without a photo, show the first letter of the name instead
            if (contactResultItem.contactItem.photoUrl.isNullOrEmpty() &&
                !contactResultItem.contactItem.title.isNullOrEmpty()
            ) {
                // A round drawable showing the first character of the title in white bold text on
                // gray_26. The surrounding check guarantees the title is non-empty, so
                // getOrNull(0) finds a character.
                val drawable = LetterDrawable.builder().beginConfig()
                    .textColor(Color.WHITE)
                    .useFont(
                        FontManager.getInstance()
                            .getTypeface(getViewHolderContext(), R.font.open_sans_medium)
                    )
                    .bold()
                    .endConfig()
                    .buildRound(
                        contactResultItem.contactItem.title?.getOrNull(0).toString(),
                        getViewHolderContext().getColor(R.color.gray_26)
                    )


                binding.headerImage.setImageDrawable(drawable)
            } else {
                // Taken whenever a photo URL exists and also when the title is empty; Glide loads
                // the URL into the avatar and shows ic_userfile if loading fails.
                Glide.with(binding.headerImage.context)
                    .load(contactResultItem.contactItem.photoUrl)
                    .error(R.drawable.ic_userfile)
                    .into(binding.headerImage)
            }

            // All three listeners are replaced on every bind so they act on the contact currently
            // shown.
            binding.leftIcon.setDebouncedClickListener {
                dialPhone(
                    contactResultItem,
                )
            }

            binding.rightIcon.setDebouncedClickListener { sendSms(contactResultItem) }

            binding.root.setDebouncedClickListener { openContact(contactResultItem) }

        }
    }

    /**
     * A file result row with a rounded left icon and a rounded centre icon.
     */
    class FileResultHolder(
        private val binding: IconPanelBinding,
        private val onFilePermissionChanged: (Boolean) -> Unit,
        private val onShowDialogRequest: () -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        /**
         * Both icons are sized to the launcher icon size and clipped to the same quarter-width
         * rounded square.
         */
        init {

            val idp = Launcher.getLauncher(getViewHolderContext())
            val iconSize = idp.deviceProfile.iconSizePx
            binding.leftIcon.clipToOutline = true
            binding.leftIcon.setOutlineProvider(PermissionOutline())
            binding.centerIcon.clipToOutline = true
            binding.centerIcon.setOutlineProvider(MimeTypeOutline())

            binding.leftIcon.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
            binding.centerIcon.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
        }

        private class PermissionOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        private class MimeTypeOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        override fun bind(item: SearchItem) {

        }
    }

    /**
     * A single row whose only action is asking for permission to read images.
     */
    class GalleryResultHolder(
        private val binding: LabelIconBinding,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        init {
            val idp = Launcher.getLauncher(getViewHolderContext())
            val iconSize = idp.deviceProfile.iconSizePx
            binding.leftIcon.clipToOutline = true
            binding.leftIcon.setOutlineProvider(PermissionOutline())

            binding.leftIcon.updateLayoutParams<MarginLayoutParams> {
                width = iconSize
                height = iconSize
            }
        }

        private class PermissionOutline : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, view.width / 4f)
            }
        }

        /**
         * When FeatureFlags.ATLEAST_T is true it requests READ_MEDIA_IMAGES, otherwise
         * READ_EXTERNAL_STORAGE, each time with request code 17 and after logging the click.
         */
        private fun onGalleryPermissionClicked() {
            eventScreen.logEvent("click", "permission_gallery")
            Launcher.getLauncher(itemView.context)
                .requestPermissions(
                    arrayOf(
                        if (FeatureFlags.ATLEAST_T) android.Manifest.permission.READ_MEDIA_IMAGES
                        else android.Manifest.permission.READ_EXTERNAL_STORAGE
                    ),
                    17
                )
        }

        /**
         * Uses none of the item's data; binding only (re)attaches the permission request listener.
         */
        override fun bind(item: SearchItem) {
            binding.root.setDebouncedClickListener { onGalleryPermissionClicked() }
        }
    }

    class MediaResultHolder(
        private val binding: CardImageBinding,
        private val onMediaPermissionChanged: (Boolean) -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        override fun bind(item: SearchItem) {

        }
    }

    /**
     * A group title row; only one title id shows a more/less toggle, and clicking it reports the
     * new expanded state through moreAppResult.
     */
    class MoreAppResultHolder(
        private val binding: RelativeTitleBinding,
        private val moreAppResult: (Boolean) -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {
        init {
            // Removes any compound drawables from the toggle text, so it shows as text only.
            binding.titleFont.setCompoundDrawables(null, null, null, null)
        }

        /**
         * Per-holder toggle state, starting at false; each toggle click flips it and the new value
         * is what moreAppResult receives.
         */
        private var isMoreResultExpanded = false

        override fun bind(item: SearchItem) {
            val it = item as? SearchItem.GroupTitleItem ?: return
            binding.divider.isVisible = it.hasDivider
            binding.subtitleFont.text = it.title
            when (it.titleId) {
                // Only this group title offers the more/less toggle
                -101 -> {
                    // The label comes from the item's showMore at bind time: less_results when
                    // true, more_results when false.
                    binding.titleFont.isVisible = it.showAction
                    if (it.showAction) {
                        binding.titleFont.setText(
                            binding.root.getContext()
                                .getString(if (it.showMore) R.string.less_results else R.string.more_results)
                        )
                    }
                    // Attached even when the action is hidden; toggleExpanded returns immediately
                    // when showAction is false.
                    binding.titleFont.setOnClickListener { _ -> toggleExpanded(it) }
                }

                else -> {
                    binding.titleFont.isVisible = false
                }
            }
        }

        /**
         * A first click flips false to true, relabels the toggle to less_results and calls
         * moreAppResult(true); a second click restores more_results and sends false.
         */
        private fun toggleExpanded(item: SearchItem.GroupTitleItem) {
            if (item.showAction.not()) return
            isMoreResultExpanded = !isMoreResultExpanded
            binding.titleFont.setText(
                binding.root.getContext()
                    .getString(
                        if (isMoreResultExpanded) R.string.less_results else R.string.more_results
                    )
            )
            moreAppResult(isMoreResultExpanded)

            eventScreen.logEvent(
                "click",
                "click_more_app_result"
            )
        }
    }

    /**
     * Hosts an ad inside a bare FrameLayout that spans the list width and wraps its content
     * height.
     */
    class AdResultHolder(
        private val adFrame: FrameLayout,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(adFrame, eventScreen) {
        /**
         * The launcher is resolved once at construction, and the SEARCH-state check in bind uses
         * it.
         */
        private val launcher = Launcher.getLauncher(getViewHolderContext())
        /**
         * Set only on the native-queue path, after a render has started.
         */
        private var isAdLoaded = false

        init {
            adFrame.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )

        }

        /**
         * Loads when nothing has been loaded yet, or on every bind while the launcher is in the
         * SEARCH state.
         */
        override fun bind(item: SearchItem) {
            if (!isAdLoaded || launcher.isInState(LauncherState.SEARCH)) {
                loadAd()
            }
        }

        /**
         * With the native queue enabled, a banner already loaded and shown in this frame is
         * detached and nothing is rendered on that call; otherwise the container is prepared and
         * an empty render begins. The other path shows a native ad on every call and never sets
         * isAdLoaded, so each bind takes it again.
         */
        private fun loadAd() {
            if (AdUnitIds.isNativeQueueSearchEnabled()) {
                val banner = AdManager.getInstance().getBanner("launcher-page")

                if (isAdLoaded && banner.isShown(adFrame)) {
                    banner.detach(adFrame)
                    return
                }
                launcher.prepareAdContainer(adFrame)
                banner.renderEmpty(adFrame, buildAdConfig())
                isAdLoaded = true
            } else {
                AdManager.getInstance().getNativeAd("search-page").showInLayout(
                    adFrame, buildAdConfig(),
                    "list"
                )
            }
        }

        /**
         * The stroke colour resource is chosen by the remote-config boolean
         * "native_search_dimmer_background": gray_26 when it is true, color_alpha when it is
         * false. The remaining values come from colours, dimensions and the launcher's device
         * profile.
         */
        private fun buildAdConfig(): BannerConfig {
            val launcher = Launcher.getLauncher(getViewHolderContext())
            val color = if (RemoteConfig.getInstance().getBoolean("native_search_dimmer_background")) {
                R.color.gray_26
            } else {
                R.color.color_alpha
            }
            return BannerConfig.BannerConfigBuilder()
                .withStrokeWidth(launcher.getColor(color))
                .withShowShimmer(true)
                .withTintColor(itemView.context.getColor(R.color.white_100))
                .withTextSize(Launcher.getLauncher(itemView.context).deviceProfile.textSizePx)
                .withBackgroundColor(Color.WHITE)
                .withBorderColor(itemView.context.getColor(R.color.colorAccentGray))
                .withSize(BannerSize.SMALL)
                .withVisibility(Visibility.SHOW_CROSS)
                .withCornerRadius(launcher.resources.getDimensionPixelSize(R.dimen.card_radius))
                .withDividerColor(launcher.getColor(R.color.gray_60))
                .withCornerRadius(launcher.deviceProfile.iconSizePx / 5)
                .withRounded(true)
                .build()
        }

    }

    /**
     * A row offering a web, store or map search, with each kind routed to its own callback.
     */
    class SearchLinksResultHolder(
        private val binding: CloseRowBinding,
        private val onWebSearch: () -> Unit,
        private val onStoreSearch: () -> Unit,
        private val onMapSearch: () -> Unit,
        eventScreen: ScreenTracker
    ) : ResultViewHolder(binding.root, eventScreen) {

        /**
         * A type matching none of the three SearchEngine constants falls through the when, so
         * nothing is invoked or logged.
         */
        private fun onSearchLinkClicked(item: SearchItem.SearchOptionsItem) {
            val iconType = item.itemOptionsModel.type
            when (iconType) {
                SearchEngine.WEB_SEARCH -> {
                    onWebSearch()
                    eventScreen.logEvent("click", "click_web_search")
                }
                SearchEngine.MAP_SEARCH -> {
                    onMapSearch()
                    eventScreen.logEvent("click", "click_map_search")

                }
                SearchEngine.STORE_SEARCH -> {
                    onStoreSearch()
                    eventScreen.logEvent("click", "click_store_search")

                }
            }
        }

        /**
         * Non-option items return early. The icon is resolved from iconRes through DrawableLoader,
         * and the caption is set from a string resource id.
         */
        override fun bind(item: SearchItem) {
            val it = item as? SearchItem.SearchOptionsItem ?: return
            binding.divider.isVisible = it.hasDivider
            binding.closeIcon.setImageDrawable(
                DrawableLoader.loadDrawable(
                    getViewHolderContext(),
                    it.itemOptionsModel.iconRes
                )
            )
            binding.captionText.setText(it.itemOptionsModel.title)
            // Re-attached on every bind so the click routes by the type of the option currently
            // shown.
            binding.root.setDebouncedClickListener { _ -> onSearchLinkClicked(it) }
        }
    }
}
