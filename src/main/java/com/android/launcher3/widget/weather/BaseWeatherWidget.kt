/*
 * Shows weather drawn into a bitmap over a background chosen from the current weather code or the
 * time of day, with a centered message instead when no weather is bound outside preview. On attach
 * it asks the repository to load, rebinds from the repository cache when stale, registers a local
 * broadcast receiver and starts an hourly coroutine loop; on detach it cancels the loop and
 * unregisters. Loading reads cached weather and city on the IO dispatcher, then bindWeather stores
 * them, sets the message, picks the background and redraws, after which drawOver paints the
 * subclass bitmap. The companion exposes the private refresh steps and the job field to
 * WeatherActionReceiver.
 */
package com.android.launcher3.widget.weather

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.feature.weather.LoadingWeatherActivity
import com.android.launcher3.feature.weather.WeatherRepository
import com.android.launcher3.feature.weather.model.ItemCity
import com.android.launcher3.feature.weather.model.ItemWeather
import com.android.launcher3.widget.custom.CustomWidgetView
import com.android.launcher3.widget.custom.getThemedColor
import com.android.launcher3.widget.custom.isThemed
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield

abstract class BaseWeatherWidget(
    context: Context,
    attributeSet: AttributeSet?
) : CustomWidgetView(context, attributeSet) {
    /**
     * Message shown in place of weather; it starts with the tap-unlock text and is hidden once
     * weather binds or in preview.
     */
    private val messageView: TextView = TextView(context)

    private lateinit var repository: WeatherRepository
    
    private var weather: ItemWeather? = null
    
    private var city: ItemCity? = null
    
    /**
     * Handle of the hourly refresh loop, replaced on each attach and cancelled on detach.
     */
    private var job: Job? = null

    /**
     * setupViews does not read repository, so it can run before the lateinit is assigned.
     */
    init {
        setupViews()
        val appContext = context.applicationContext
        repository = WeatherRepository.obtain(appContext)
    }

    private fun setupViews() {
        // Re-chooses background and message color whenever the icon model finishes loading, since
        // theming depends on that model.
        setOnIconModelLoaded(this::updateBackgroundDrawable)
        
        messageView.gravity = Gravity.CENTER
        // Add padding
        val padding = context.resources.getDimensionPixelSize(R.dimen.dp16)
        messageView.setPadding(padding, padding, padding, padding)
        messageView.text = context.getString(R.string.widget_weather_tap_unlock)
        messageView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            context.resources.getDimensionPixelSize(R.dimen.dp14).toFloat()
        )
        messageView.setTextColor(Color.WHITE)
        
        addView(messageView)
        setStaticWidgetBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    /**
     * The receiver holds this widget so it can call the companion entry points.
     */
    private val receiver = WeatherActionReceiver(this)

    /**
     * Any one condition triggers a rebind from the repository cache: background older than 60
     * minutes, a repository load newer than the last background update, no weather bound yet, or no
     * city loaded yet.
     */
    private fun refreshIfStale() {
        // Example: a background last updated 61 minutes ago gives 3,660,000 ms, over the 3,600,000
        // ms limit, so the cache is rebound even when weather and city are already set.
        val isDataStale = 
            System.currentTimeMillis() - getUpdateBackgroundTime() > TimeUnit.MINUTES.toMillis(60) ||
            getUpdateBackgroundTime() < repository.lastLoadTime ||
            weather == null ||
            city == null

        if (isDataStale) {
            loadWeather()
        }
    }

    private fun loadWeather() {
        val loader = getScope()
        loader.launch {
            // Both cache reads start before either is awaited, so they overlap on IO; bindWeather
            // then runs back in the launching coroutine's context.
            val weatherJob = async { withContext(Dispatchers.IO) { repository.cachedWeather } }
            val cityJob = async { withContext(Dispatchers.IO) { repository.cachedCity } }
            val weather = weatherJob.await()
            val city = cityJob.await()
            bindWeather(weather, city)
        }
    }

    /**
     * The loop runs until its job is cancelled, with delay and yield as the cancellation points;
     * the first check comes an hour after start because attach already loaded once.
     */
    private fun startPeriodicRefresh(): Job {
        return getScope().launch {
            while (true) {
                delay(TimeUnit.MINUTES.toMillis(60))
                yield()
                
                // Check if we need to reload or refresh local data
                if (repository.shouldReload()) {
                    // If the repository reports a reload is due it fetches again; otherwise the
                    // widget only rebinds from the cache.
                    repository.loadWeather()
                } else {
                    loadWeather()
                }
            }
        }
    }

    /**
     * Drawn only in preview when no weather is bound; drawOver recycles it after drawing, so each
     * read needs to yield a fresh bitmap.
     */
    protected abstract val previewBitmap: android.graphics.Bitmap

    /**
     * Called on every drawOver with the bound weather; the result is recycled right after it is
     * drawn.
     */
    protected abstract fun createWeatherBitmap(
        currentWeather: ItemWeather,
        city: ItemCity?
    ): Bitmap

    private fun onWidgetClicked(view: View) {
        if (isClickBlocked()) {
            return
        }
        // With no weather and no location permission, an Activity context asks for fine and coarse
        // location with request code 101 instead of opening the loading screen; a non-Activity
        // context falls through to the launch below.
        if (weather == null && !Utilities.hasLocationPermission(context) && context is Activity) {
            Utilities.requestPermissions(
                context as Activity,
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                101
            )
            return
        }
        val intent = Intent()
        intent.setComponent(ComponentName(context, LoadingWeatherActivity::class.java))
        // NEW_TASK is needed because the context may not be an Activity; CLEAR_TASK starts the
        // loading activity in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    private fun updateBackgroundDrawable() {
        val model = getIconModel()
        // A themed icon model drops the background drawable and colors the text from the theme,
        // skipping weather imagery.
        if (model != null && isThemed(model)) {
            setWidgetBackgroundDrawable(null)
            messageView.setTextColor(
                context.getThemedColor(model, R.color.do_not_disturb)
            )
            return
        }
        messageView.setTextColor(Color.WHITE)

        weather?.let {
            // Codes 0, 1 and 2 fall through to the day or night background; any other code, e.g.
            // 3, gets the drawable WeatherBitmapRenderer maps for it.
            if (it.currentWeatherCode !in listOf(0, 1, 2)) {
                setWidgetBackgroundDrawable(
                    WeatherBitmapRenderer.getWeatherDrawable(
                        context,
                        weather?.currentWeatherCode ?: 0
                    )
                )
                return
            }
        }
        
        setWidgetBackgroundDrawable(
            if (WeatherBitmapRenderer.isNightTime()) {
                ContextCompat.getDrawable(context, R.drawable.bg_weather_night)
            } else {
                ContextCompat.getDrawable(context, R.drawable.bg_weather_day)
            }
        )
    }

    private fun bindWeather(
        weather: ItemWeather?,
        city: ItemCity?
    ) {
        this.weather = weather
        this.city = city
        
        // Preview never shows the message, so a preview with no weather draws previewBitmap
        // instead.
        val showMessage = weather == null && !isPreview()
        
        if (showMessage) {
            messageView.visibility = View.VISIBLE
            
            // The text matches what a click will do: with permission the loading screen opens,
            // without it the permission request appears.
            if (Utilities.hasLocationPermission(context)) {
                messageView.text = context.getString(R.string.widget_weather_retrieve)
            } else {
                messageView.text = context.getString(R.string.widget_weather_tap_unlock)
            }
        } else {
            messageView.visibility = View.GONE
        }

        // Background is set first, then redraw, so drawOver paints the new weather over the new
        // background.
        updateBackgroundDrawable()
        redraw()
    }

    override fun drawOver(canvas: Canvas) {
        Log.d("BaseWeatherWidget", "drawOver: ${isPreview()} $weather")
        // Bound weather takes priority over preview; the bitmap is scaled from its full size into
        // getDstRect and recycled right after to free its pixels.
        weather?.let { w ->
            val bitmap = createWeatherBitmap(w, city)
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                getDstRect(),
                getDrawOverPaint()
            )
            bitmap.recycle()
            return
        }

        // Without weather only a preview draws anything; a live widget shows just the background
        // and message.
        if (isPreview()) {
            val bitmap = previewBitmap
            canvas.drawBitmap(
                bitmap,
                Rect(0, 0, bitmap.width, bitmap.height),
                getDstRect(),
                getDrawOverPaint()
            )
            bitmap.recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Asks the repository to fetch, then rebinds from cache; on first attach weather and city
        // are still null, so that rebind always happens.
        repository.loadWeather()
        refreshIfStale()
        
        if (!isPreview()) {
            // Preview widgets get no click handler.
            setOnClickListener { view ->
                onWidgetClicked(view)
            }
        }
        
        val broadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
        val filter = IntentFilter().apply {
            addAction("WEATHER_UPDATE_ACTION")
            addAction("ACTION_APP_PAUSED")
            addAction("ACTION_APP_RESUMED")
        }
        // Listens for three action strings; what each one triggers is decided in
        // WeatherActionReceiver.
        broadcastManager.registerReceiver(receiver, filter)

        // Cancels any loop left from an earlier attach before starting a new one, so one
        // attachment runs one loop.
        job?.cancel()
        this.job = startPeriodicRefresh()
    }

    override fun onDetachedFromWindow() {
        // Stops the hourly loop; the receiver is unregistered from the same application-context
        // manager it was registered with.
        job?.cancel()
        super.onDetachedFromWindow()
        Log.d("BaseWeatherWidget", "onDetachedFromWindow: ")
        
        val broadcastManager = LocalBroadcastManager.getInstance(context.applicationContext)
        broadcastManager.unregisterReceiver(receiver)
    }

    companion object {
        // Entry points for WeatherActionReceiver, which lives outside the class.
        @JvmStatic
        fun callLoadWeather(widget: BaseWeatherWidget) = widget.loadWeather()

        @JvmStatic
        fun callRefreshIfStale(widget: BaseWeatherWidget) = widget.refreshIfStale()

        @JvmStatic
        fun callStartPeriodicRefresh(widget: BaseWeatherWidget): Job = widget.startPeriodicRefresh()

        /**
         * Lets code outside the class read or swap the hourly refresh job.
         */
        @JvmStatic
        fun getJob(widget: BaseWeatherWidget): Job? = widget.job

        @JvmStatic
        fun setJob(widget: BaseWeatherWidget, job: Job?) {
            widget.job = job
        }
    }
}
