/*
 * Configuration screen that opens ChoosePhotoActivity once, copies the chosen image into
 * app-private storage as a PNG and points the widget at the copy. After a successful save it
 * writes the widget's preference key, broadcasts ACTION_APPWIDGET_UPDATE for the widget id and
 * returns RESULT_OK with the file URI. A failed save or a cancelled pick returns RESULT_CANCELED,
 * and the activity finishes in both cases.
 */
package com.android.launcher3.widget.photo

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.android.launcher3.FeatureFlags
import com.android.launcher3.feature.photo.ChoosePhotoActivity
import com.android.launcher3.widget.custom.CustomWidgetUtils
import com.bumptech.glide.Glide
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoWidgetConfigActivity : AppCompatActivity() {
    /**
     * Registered as a property initializer because activity-result launchers must be registered
     * before the activity reaches STARTED; results go to handlePhotoResult.
     */
    private val photoPickerLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::handlePhotoResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The picker opens only on the first onCreate; on recreation the pending result is delivered.
        if (savedInstanceState == null) {
            photoPickerLauncher.launch(Intent(this, ChoosePhotoActivity::class.java))
        }
    }

    /**
     * Files go under filesDir/photo_widget, created on first use, each named by the current time
     * in milliseconds.
     */
    private fun createPhotoFile(): File {
        val savePath = File(filesDir, "/photo_widget")
        if (!savePath.exists()) {
            savePath.mkdir()
        }
        return File(savePath, "/${System.currentTimeMillis()}.png")
    }

    private fun onPhotoResult(result: ActivityResult) {
        val uri = result.data?.data
        // Both RESULT_OK and a returned data URI are required; anything else cancels and finishes
        // at once.
        if (result.resultCode == Activity.RESULT_OK && uri != null) {
            // Save bitmap to save directory
            lifecycleScope.launch {
                val photoFile = createPhotoFile()
                val isSuccess = withContext(Dispatchers.IO) {
                    try {
                        // The full image is decoded on the IO dispatcher because Glide's get()
                        // blocks; only the memory cache is skipped.
                        val bitmap: Bitmap = Glide.with(applicationContext).asBitmap()
                            .skipMemoryCache(true).load(uri).submit().get()
                        val os = FileOutputStream(photoFile)
                        // PNG is lossless, so quality 100 has no effect; compress's boolean
                        // becomes isSuccess.
                        val result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
                        os.close()
                        return@withContext result
                    } catch (e: Exception) {
                        Log.e("PhotoWidgetConfig", "Failed to load photo", e)
                        false
                    }
                }
                if (isSuccess) {
                    // Preferences are written before the update broadcast, so the refreshed widget
                    // can read the new photo. The key is the one the widget reads: its id is the
                    // zero page's item id (item_id) or the widget id.
                    FeatureFlags.getPrefs(applicationContext).edit().run {
                        putString(
                            "photo_widget_${intent.getStringExtra("item_id") ?: CustomWidgetUtils.getAppWidgetId(this@PhotoWidgetConfigActivity)}",
                            Uri.fromFile(photoFile).toString()
                        )
                        apply()
                        Log.d(
                            "PhotoWidgetConfig",
                            "onPhotoPicked: ${CustomWidgetUtils.getAppWidgetId(this@PhotoWidgetConfigActivity)}"
                        )
                    }
                    // The update broadcast names the widget by its app widget id, even when the
                    // preference key used item_id.
                    val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                    intent.putExtra(
                        AppWidgetManager.EXTRA_APPWIDGET_ID,
                        CustomWidgetUtils.getAppWidgetId(this@PhotoWidgetConfigActivity)
                    )
                    sendBroadcast(intent)
                    // The result carries every extra of the launching intent plus the saved file's
                    // URI as its data.
                    setResult(Activity.RESULT_OK, Intent().putExtras(this@PhotoWidgetConfigActivity.intent).setData(Uri.fromFile(photoFile)))
                } else {
                    // Here intent is the activity's launching intent, so its extras are passed
                    // back with the cancellation.
                    setResult(Activity.RESULT_CANCELED, Intent().putExtras(intent))
                }
                finish()
            }
        } else {
            setResult(Activity.RESULT_CANCELED, Intent().putExtras(intent))
            finish()
        }
    }

    /**
     * A null result is dropped, so onPhotoResult only ever sees non-null results.
     */
    private fun handlePhotoResult(result: ActivityResult?) {
        result?.let {
            onPhotoResult(it)
        }
    }
}
