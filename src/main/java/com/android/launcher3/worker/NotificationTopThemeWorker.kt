/*
 * Posts a "top themes" notification at configured times of day, as a WorkManager job that repeats
 * every 24 hours. enqueueSchedule turns a remotely configured list of "hour:minute" strings into
 * one periodic request per time, each delayed until that time's next occurrence. On each run,
 * doWork fetches the first page of themes from the local cache, or from the repository when the
 * cache has none. A remote flag then picks the single-theme or the multi-theme notification, and
 * the multi-theme path falls back to the single one when fewer than two themes have thumbnails.
 * Both paths load thumbnails through loadThumbnailBitmap off the main thread and build the
 * notification on the main dispatcher.
 */
package com.android.launcher3.worker

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.graphics.createBitmap
import androidx.core.graphics.withSave
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.cache.entity.CacheType
import app.core.RemoteConfig
import app.di2.AppDependencies
import app.icon.ThemeUtilsKt.getLanguageCode
import com.android.launcher3.FeatureFlags
import com.android.launcher3.R
import com.android.launcher3.theme.LoadingThemePackActivity
import com.android.launcher3.util.logAnalyticsEvent
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualalin.themes.base.model.BaseResponse
import com.qualalin.themes.theme_pack.data.model.ThemeResponse
import com.qualalin.themes.theme_pack.data.model.ThemeResponseKt
import com.android.launcher3.AppPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.min

class NotificationTopThemeWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        context, workerParams
    ) {
    /**
     * Repository and DAO are taken from the global dependency holder when the worker is
     * constructed, so AppDependencies.INSTANCE must be set up before WorkManager creates this
     * worker.
     */
    private val themeRepository = AppDependencies.INSTANCE.store
    private val themeCache = AppDependencies.INSTANCE.themeSelectionDao

    /**
     * Called before every notification so the channel named by CHANNEL_ID exists; below API 26
     * channels do not exist and the method only fetches the manager.
     */
    private fun createNotificationChannel() {
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            val name = applicationContext.getString(R.string.notify_daily_channel_name)
            val importance: Int = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(
                CHANNEL_ID, name, importance
            )

            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(mChannel)
        }
    }

    /**
     * Returns the theme list, or null when no source yields one or any step throws; runs on the IO
     * dispatcher because the DAO and repository are called directly here.
     */
    private suspend fun fetchTopThemes(): List<ThemeResponse>? = withContext(Dispatchers.IO) {
        return@withContext try {
            // A stored cache config for page 0 means the cache is used and no network call is
            // made.
            val cacheConfig = themeCache.findConfigByPage(
                0,
                1, CacheType.THEME
            )
            val response = if (cacheConfig != null) {
                // The cached rows for that config are mapped back to ThemeResponse and wrapped in
                // a response marked successful, so both branches end in the same shape.
                val themeResponse = themeCache.countEntries(cacheConfig.id)
                BaseResponse<List<ThemeResponse>>(
                    true, null,
                    themeResponse.map{ ThemeResponseKt.toThemeData(it) },
                    null, 1, 99999
                )
            } else {
                // Network branch: themes are requested in the device language returned by
                // getLanguageCode.
                val remoteResponse = themeRepository.fetchThemes(
                    null,
                    pageSize = 1,
                    lang = getLanguageCode(applicationContext)
                )
                val result = remoteResponse?.data
                // The cache and its timestamp are written only on a successful, non-empty reply,
                // so a failed fetch leaves the cache empty and the next run tries the network
                // again.
                if (remoteResponse?.status == true && !result.isNullOrEmpty()) {
                    themeCache.replaceThemeCache(0,1,result.map { it.toThemeCache() }, true)
                    AppPreferences.get(applicationContext)
                        .putLong("theme_cache_last_updated_0", System.currentTimeMillis())
                }
                // The reply is returned whatever its status, so data from a reply with status
                // false still reaches the notification.
                remoteResponse
            }
            response?.data
        } catch (e: Exception) {
            Log.d("NotificationTopThemeWorker", "showNotification: Error while get user theme: ", e)
            null
        }
    }

    /**
     * Returns one thumbnail for a single URL, a grid image for two or more, and null for an empty
     * list or a failed single load; Glide's submit().get() blocks, which is why this runs on IO.
     */
    private suspend fun loadThumbnailBitmap(urls: List<String>): Bitmap? =
        withContext(Dispatchers.IO) {
            if (urls.size == 1) {
                try {
                    Glide.with(applicationContext)
                        .asBitmap()
                        .load(urls.first())
                        .override(400)
                        .submit()
                        .get()
                } catch (e: Exception) {
                    Log.d(
                        "NotificationTopThemeWorker",
                        "showNotification: Error while load theme thumb: ",
                        e
                    )
                    null
                }
            } else if (urls.size > 1) {
                val itemWidth = 112.5f
                val itemHeight = 200f
                val colSpacing = 10
                val rowSpacing = 10
                // Rows and columns by URL count: 2 gives 1x2, 3 gives 1x3, 4 gives 2x2, 5 and 6
                // give 2x3; callers pass at most six URLs.
                val rows = min(2, urls.size / 2)
                val columns = (urls.size + rows - 1) / rows

                // Failed loads are dropped, so later images move up into earlier cells and the
                // last cells of the grid stay empty.
                val bitmaps = urls.mapNotNull {
                    try {
                        Glide.with(applicationContext)
                            .asBitmap()
                            .load(it)
                            .override(itemWidth.toInt(), itemHeight.toInt())
                            .submit()
                            .get()
                    } catch (e: Exception) {
                        null
                    }
                }

                // For 3 columns and 2 rows: width 3*112.5 + 2*10 = 357.5, truncated to 357; height
                // 2*200 + 10 = 410.
                val totalWidth = columns * itemWidth + (columns - 1) * colSpacing
                val totalHeight = rows * itemHeight + (rows - 1) * rowSpacing

                val bitmap = createBitmap(totalWidth.toInt(), totalHeight.toInt())
                val canvas = Canvas(bitmap)
                // Every cell is drawn into this same 112x200 rect after translating the canvas, so
                // each bitmap is scaled to fill it whatever its own size.
                val rect = Rect(0, 0, itemWidth.toInt(), itemHeight.toInt())

                bitmaps.forEachIndexed { index, bmp ->
                    val col = index % columns
                    val row = index / columns
                    // Offsets use the fractional width, so the second column starts at 122.5 while
                    // the drawn rect is 112 wide.
                    val x = col * itemWidth + col * colSpacing
                    val y = row * itemHeight + row * rowSpacing

                    // withSave restores the canvas after each cell so translations do not
                    // accumulate.
                    canvas.withSave {
                        translate(x, y)
                        drawBitmap(bmp, null, rect, null)
                    }
                }


                bitmap
            } else null
        }

    /**
     * Shows one notification with a grid of up to six random themes that have thumbnails; with
     * fewer than two such themes it hands the whole list to showSingleThemeNotification instead.
     */
    private suspend fun showMultipleThemeNotification(data: List<ThemeResponse>?) {
        Log.d(
            "NotificationTopThemeWorker", "showMultipleThemeNotification: Start show top theme notification"
        )
        createNotificationChannel()

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Only themes with at least one thumb are kept, then shuffled so each run can show a
        // different set.
        val selectedTheme = data?.filter { !it.thumbs.isNullOrEmpty() }?.shuffled()?.take(6)
        if ((selectedTheme?.size ?: 0) < 2) {
            showSingleThemeNotification(data)
        } else {
            if (selectedTheme == null) {
                Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Get top theme random is null")
                return
            }
            Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Selected ${selectedTheme.size} theme")

            val text = applicationContext.getString(R.string.notify_multiple_theme_description)
            // The third thumb is preferred and the first is the fallback, the same choice as in
            // the single-theme path.
            val urls = selectedTheme.mapNotNull { (it.thumbs?.getOrNull(2) ?: it.thumbs?.getOrNull(0)) }
            val bitmap = loadThumbnailBitmap(urls)

            withContext(Dispatchers.Main) {
                // Big picture style needs both the remote flag and a loaded bitmap; otherwise the
                // text style is used and the bitmap, possibly null, goes to the large icon.
                val useBigPicture = RemoteConfig.getInstance()
                    .getBoolean("use_big_image_style_top_theme_notify") && bitmap != null
                val style = if (useBigPicture) {
                    if (FeatureFlags.bigPictureCollapsed) {
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                            .showBigPictureWhenCollapsed(true)
                    } else {
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                    }
                } else {
                    NotificationCompat.BigTextStyle().bigText(text)
                }

                val startMainIntent = Intent(
                    applicationContext, LoadingThemePackActivity::class.java
                )
                // Fixed URI: all multi-theme notifications share one intent identity, so with the
                // same request code and FLAG_UPDATE_CURRENT each new one updates the same
                // PendingIntent.
                val uri = "https://app.example/top_theme".toUri()
                startMainIntent.data = uri
                startMainIntent.putExtra("START_FROM_NOTIFY", true)
                // The fixed notification id is passed as the theme id extra, which lets the opened
                // activity tell this notification from a single-theme one.
                startMainIntent.putExtra("THEME_ID", MULTIPLE_THEME_NOTIFY_ID)
                startMainIntent.putExtra("from_screen", "notify")

                // The same PendingIntent serves both the content tap and the "view theme" action.
                val activity = PendingIntent.getActivity(
                    applicationContext, 1746, startMainIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )

                try {
                    val viewTheme = applicationContext.getString(R.string.view_theme)
                    val actionStyled =
                        SpannableStringBuilder(viewTheme)
                    actionStyled.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        viewTheme.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val notificationBuilder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                        .setContentTitle(applicationContext.getString(R.string.notify_multiple_theme_title))
                        .setContentText(text)
                        .setSmallIcon(com.android.launcher3.R.drawable.ic_notification)
                        .setStyle(style).setContentIntent(activity)
                        .addAction(0, actionStyled, activity)

                    if (!useBigPicture) {
                        notificationBuilder.setLargeIcon(bitmap)
                    }

                    val notification = notificationBuilder.build()
                    // The fixed id means each new multi-theme notification replaces the previous
                    // one.
                    notificationManager.notify(MULTIPLE_THEME_NOTIFY_ID, notification)

                    // notify has already been called at this point; this check only decides
                    // whether to log the shown event, so the analytics event is counted only when
                    // the permission is not required or is granted.
                    if (FeatureFlags.requiresNotificationPermission && !FeatureFlags.hasPermission(applicationContext,
                            Manifest.permission.POST_NOTIFICATIONS)) {
                        Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: fail because don't have POST_NOTIFICATIONS permission")
                    } else {
                        applicationContext.logAnalyticsEvent("top_theme_notify_shown", "theme_$MULTIPLE_THEME_NOTIFY_ID")
                        Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Show notify top theme done")
                    }
                } catch (e: Exception) {
                    Log.d("NotificationTopThemeWorker", "showMultipleThemeNotification: Got error while show notify: ", e)
                }
            }

        }
    }

    /**
     * Shows a notification for one random theme from the list; returns with only a log when the
     * list is null or empty.
     */
    private suspend fun showSingleThemeNotification(data: List<ThemeResponse>?) {
        Log.d(
            "NotificationTopThemeWorker", "showNotification: Start show top theme notification"
        )
        createNotificationChannel()

        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (data == null) {
            Log.d("NotificationTopThemeWorker", "showNotification: Get top theme random is null")
            return
        }
        val theme = data.randomOrNull()
        if (theme == null) {
            Log.d("NotificationTopThemeWorker", "showNotification: Get top theme random is null")
            return
        }
        Log.d(
            "NotificationTopThemeWorker",
            "showNotification: Selected theme: ${theme.id} - ${theme.name}"
        )
        val name = theme.name
        // When the theme has no description, a default one is formatted with the theme name.
        val text =
            theme.description ?: applicationContext.getString(R.string.notify_default_description, name)
        val bmpUrl = theme.thumbs?.getOrNull(2) ?: theme.thumbs?.getOrNull(0)
        // listOfNotNull turns a missing URL into an empty list, for which loadThumbnailBitmap
        // returns null.
        val bitmap = loadThumbnailBitmap(listOfNotNull(bmpUrl))
        withContext(Dispatchers.Main) {
            val useBigPicture = RemoteConfig.getInstance()
                .getBoolean("use_big_image_style_top_theme_notify") && bitmap != null
            val style = if (useBigPicture) {
                if (FeatureFlags.bigPictureCollapsed) {
                    NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                        .showBigPictureWhenCollapsed(true)
                } else {
                    NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                }
            } else {
                NotificationCompat.BigTextStyle().bigText(text)
            }

            val startMainIntent = Intent(
                applicationContext, LoadingThemePackActivity::class.java
            )
            // The URI carries the theme id, so intents for different themes differ in data and get
            // separate PendingIntents even though request code 1746 is shared.
            val uri =
                "https://app.example/theme/share/${theme.id}".toUri()
            startMainIntent.data = uri
            startMainIntent.putExtra("START_FROM_NOTIFY", true)
            startMainIntent.putExtra("THEME_ID", theme.id)
            startMainIntent.putExtra("from_screen", "notify")

            val activity = PendingIntent.getActivity(
                applicationContext, 1746, startMainIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            try {
                val viewTheme = applicationContext.getString(R.string.view_theme)
                val actionStyled =
                    SpannableStringBuilder(viewTheme)
                actionStyled.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    viewTheme.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val builder = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
                    .setContentTitle(applicationContext.getString(R.string.notify_custom_theme_some, name))
                    .setContentText(text)
                    .setSmallIcon(com.android.launcher3.R.drawable.ic_notification)
                    .setStyle(style).setContentIntent(activity)
                    .addAction(0, actionStyled, activity)
                if (!useBigPicture) {
                    builder.setLargeIcon(bitmap)
                }
                val notification = builder.build()
                // The notification id is the theme id, so a different theme adds a new
                // notification while the same theme replaces its earlier one.
                notificationManager.notify(theme.id, notification)
                if (FeatureFlags.requiresNotificationPermission && !FeatureFlags.hasPermission(
                        applicationContext, Manifest.permission.POST_NOTIFICATIONS
                    )
                ) {
                    Log.d(
                        "NotificationTopThemeWorker",
                        "showNotification: fail because don't have POST_NOTIFICATIONS permission"
                    )
                } else {
                    applicationContext.logAnalyticsEvent("top_theme_notify_shown", "theme_${theme.id}")
                    Log.d(
                        "NotificationTopThemeWorker", "showNotification: Show notify top theme done"
                    )
                }
            } catch (e: Exception) {
                Log.d(
                    "NotificationTopThemeWorker",
                    "showNotification: Got error while show notify: ",
                    e
                )
            }
        }
    }

    /**
     * Both branches fetch the same themes; the flag only picks the layout. The result is always
     * success, even when nothing is shown, so WorkManager does not retry and the next run comes in
     * the following period.
     */
    override suspend fun doWork(): Result {
        if (RemoteConfig.getInstance().getBoolean("use_multiple_top_theme_notify")) {
            showMultipleThemeNotification(fetchTopThemes())
        } else {
            showSingleThemeNotification(fetchTopThemes())
        }
        return Result.success()
    }

    companion object {
        private const val WORKER_NAME = "NotificationTopThemeWorker"
        private const val CHANNEL_ID = "daily_notifications"
        private const val MULTIPLE_THEME_NOTIFY_ID = 999999

        /**
         * Every request built in enqueueSchedule carries the WORKER_NAME tag, so this cancels all
         * per-time schedules at once.
         */
        fun cancelSchedule(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(WORKER_NAME)
        }

        /**
         * Returns pairs of an "hour:minute" label and the milliseconds until that time next
         * occurs.
         */
        private fun buildScheduleTimes(): List<Pair<String, Long>> {
            // Parse the "hour:minute" config
            val timeStrings = try {
                // The config defaults to 8:00 and 20:00; malformed JSON, or JSON null, which fails
                // the !!, falls back to the same two times.
                Gson().fromJson<List<String>>(
                    RemoteConfig.getInstance().getString("notify_top_theme_hour_config", "[\"8:0\",\"20:0\"]"),
                    object : TypeToken<ArrayList<String>>() {}.type
                )!!
            } catch (e: Exception) {
                listOf("8:0", "20:0")
            }

            return timeStrings.map { timeString ->
                val parts = timeString.split(":")
                // Entries with no parsable hour are dropped; a missing or bad minute becomes 0, so
                // "9" and "9:x" both mean 9:00.
                Pair(parts.getOrNull(0)?.toIntOrNull(), parts.getOrNull(1)?.toIntOrNull())
            }.filter { it.first != null }.map { (hour, minute) ->
                val targetHour = hour ?: 0
                val targetMinute = minute ?: 0
                val now = System.currentTimeMillis()
                val calendar = Calendar.getInstance().apply {
                    // Starts from the same now that is later subtracted, so the delay is measured
                    // from the instant the target day was chosen.
                    timeInMillis = now
                    set(Calendar.HOUR_OF_DAY, targetHour)
                    set(Calendar.MINUTE, targetMinute)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    // Nếu giờ này đã qua trong ngày → sang ngày mai
                    if (timeInMillis < now) {
                        // Example: at 21:30 the entry "20:0" lands on 20:00 tomorrow, a delay of
                        // 22.5 hours, while "8:0" at 07:00 gives a delay of 1 hour.
                        add(Calendar.DAY_OF_YEAR, 1)
                    }
                }
                // The label is built from the parsed numbers, so "08:00" and "8:0" both give "8:0"
                // and share one unique work name.
                val label = "$targetHour:$targetMinute"
                Pair(label, (calendar.timeInMillis - now))
            }
        }

        /**
         * Each configured time becomes its own unique periodic work; rerunning with the same times
         * replaces each one because of CANCEL_AND_REENQUEUE.
         */
        fun enqueueSchedule(context: Context) {
            val workManager = WorkManager.getInstance(context)
            workManager.cancelUniqueWork(WORKER_NAME)
            buildScheduleTimes().forEach { schedule ->
                Log.d(
                    "NotificationTopThemeWorker",
                    "startSchedule: $schedule"
                )
                // A 24-hour period combined with the initial delay keeps each run near its
                // configured time of day, though WorkManager may still defer runs.
                val largeNotificationRequest = PeriodicWorkRequest.Builder(
                    NotificationTopThemeWorker::class.java,
                    24,
                    TimeUnit.HOURS
                )
                    .setInitialDelay(schedule.second, TimeUnit.MILLISECONDS)
                    .addTag(WORKER_NAME)
                    .build()
                workManager.enqueueUniquePeriodicWork(
                    "NotificationTopThemeWorker_${schedule.first}",
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    largeNotificationRequest
                )
            }
        }
    }
}
