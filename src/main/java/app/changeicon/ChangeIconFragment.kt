/*
 * Lets the user pick an image, crop it to a square with UCrop and save it as the custom icon for
 * one app activity, or clear that custom icon again. onCreateView gets the icon factory, config
 * repository, launcher components and icon size, inflates the binding and may show a native ad.
 * onViewCreated then wires the click handlers, so every handler depends on the lateinit fields set
 * there first. The picked uri goes to startCrop, and UCrop's result returns through
 * onActivityResult to applyCroppedImage and updateIcon. updateIcon and resetIcon both write an
 * IconConfig, rebuild the drawable, notify the listener and report the package change to the
 * launcher callbacks.
 */
package app.changeicon

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import policy.AdPolicy
import app.analytics3.ScreenTracker
import app.core.AdManager
import app.icon2.IconConfig
import app.icon2.IconConfigRepository
import app.launcher.IconFactory
import app.launcher.LauncherComponents
import app.launcher.ServiceLocator
import model.AppIcon
import app.ui.AppUtils
import app.picker.PickerFactory
import app.settings.launcherprefs.AdPlacements
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.StringRes
import app.ui.binding2.ConstraintCardBinding
import app.ui.dialog.TimedDialogFragment
import app.util.ClassLookup
import banner.BannerConfig
import banner.BannerSize
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChangeIconFragment : Fragment, ScreenTracker {

    /**
     * Called after updateIcon or resetIcon puts a rebuilt drawable on the model, which happens
     * only when iconCache and iconSize are both non-null.
     */
    interface IconChangedListener {
        fun onIconChanged(model: AppIcon)
    }

    /**
     * Null when the no-argument constructor is used; updateIcon and resetIcon then return at once
     * and the label and preview bindings are skipped.
     */
    private val iconModel: AppIcon?
    private val listener: IconChangedListener?

    constructor(iconModel: AppIcon?, iconChangedListener: IconChangedListener) : super() {
        this.iconModel = iconModel
        this.listener = iconChangedListener
    }

    /**
     * Android recreates fragments through a no-argument constructor, so a recreated instance has
     * no model and no listener.
     */
    constructor() : super() {
        iconModel = null
        listener = null
    }

    /**
     * Set in onCreateView; while it or iconSize is null, icon changes are stored but the preview
     * and listener are not refreshed.
     */
    private var iconCache: IconFactory? = null
    private var iconSize: Int? = null
    private lateinit var iconConfigRepository: IconConfigRepository
    private lateinit var appState: LauncherComponents
    private lateinit var binding: ConstraintCardBinding
    /**
     * Assigned in setupImagePicker; if it is still uninitialized when the chooser opens, the
     * exception is caught in openImageChooser and shown as a toast.
     */
    private lateinit var resultImageChoose: ActivityResultLauncher<Intent>

    /**
     * Treats the uri's path as a file path, so it only works for file uris such as the one
     * onActivityResult builds; it returns null if there is no path, on an IOException, or when
     * BitmapFactory cannot decode the data.
     */
    private suspend fun loadBitmap(uri: Uri): Bitmap? = withContext(Dispatchers.IO) {
        val path = uri.path ?: return@withContext null
        try {
            FileInputStream(path).use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
            null
        }
    }

    /**
     * A null bitmap stops the flow silently, with no message to the user.
     */
    private fun applyCroppedImage(uri: Uri) {
        lifecycleScope.launch {
            val bitmap = loadBitmap(uri) ?: return@launch
            updateIcon(bitmap)
        }
    }

    /**
     * The context is captured once here; if the fragment has no context, neither the picker nor
     * the title click is set up.
     */
    private fun setupImagePicker() {
        val context = context ?: return

        // Each picked uri goes straight into the crop step.
        resultImageChoose = PickerFactory.registerPicker(this) { uri ->
            startCrop(context, this, uri)
        }

        binding.titleText.setOnClickListener { view ->
            openImageChooser(this, context, view)
        }
    }

    /**
     * Both crop attempts write to the same cropped.jpg in the cache directory, which
     * onActivityResult reads back by name.
     */
    private fun startCrop(context: Context, fragment: ChangeIconFragment, selectedUri: Uri) {
        val destFile = File(context.cacheDir, "cropped.jpg")
        if (destFile.exists()) {
            // deleteOnExit only marks an old file for removal when the VM exits, so the file is
            // still there when the crop starts.
            destFile.deleteOnExit()
        }
        val destUri = Uri.fromFile(destFile)

        // First attempt: square aspect, result at most 200x200 pixels.
        try {
            UCrop.of(selectedUri, destUri)
                .withAspectRatio(1f, 1f)
                .withMaxResultSize(200, 200)
                .start(context, fragment)
        } catch (e: Exception) {
            // Retry with the matching media store content URI of the picked image
            fragment.lifecycleScope.launch {
                val mediaUri = withContext(Dispatchers.IO) {
                    try {
                        val cursor = context.contentResolver.query(
                            selectedUri,
                            arrayOf(MediaStore.Images.ImageColumns._ID),
                            null, null, null
                        ) ?: return@withContext null

                        cursor.use {
                            // On an empty cursor getLong throws, the catch below turns that into
                            // null, and the retry is dropped.
                            it.moveToFirst()
                            val id = it.getLong(0)
                            ContentUris.withAppendedId(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                            )
                        }
                    } catch (ex: Exception) {
                        null
                    }
                } ?: return@launch

                UCrop.of(mediaUri, destUri)
                    .withAspectRatio(1f, 1f)
                    .withMaxResultSize(512, 512)
                    .start(context, fragment)
            }
        }
    }

    companion object {
        fun newInstance(iconModel: AppIcon, iconChangedListener: IconChangedListener): ChangeIconFragment {
            return ChangeIconFragment(iconModel, iconChangedListener)
        }
    }
    
    /**
     * The activity class is looked up by name at runtime; any failure to resolve or launch it
     * shows a short toast instead of crashing.
     */
    private fun openImageChooser(fragment: ChangeIconFragment, context: Context, view: View) {
        try {
            val intent = Intent(
                context,
                ClassLookup.find("com.android.launcher3.feature.photo.ChoosePhotoActivity")
            )
            fragment.resultImageChoose.launch(intent)
        } catch (e: Exception) {
            Toast.makeText(fragment.requireContext(), "Unable to open screen!", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Logs the click and shows a 2500 ms dialog; the reset itself runs from the callback passed to
     * the dialog, not right away.
     */
    private fun onResetClicked(view: View) {
        logEvent("click", "reset")
        val message = requireContext().getString(StringRes.resetSuccessMessage)

        TimedDialogFragment.factory
            .create(message, 2500)
            .setCallback { onResetDialogDismissed(this) }
            .show(requireActivity().supportFragmentManager, "success_dialog")
    }

    private fun onResetDialogDismissed(fragment: ChangeIconFragment) {
        fragment.resetIcon()
    }

    private fun bindIconPreview() {
        iconModel?.let { model ->
            binding.iconView.setImageDrawable(model.iconDrawable)
            binding.subtitleText.text = model.activityInfo.label.toString()
        }

        // Sets the reset handler even when iconModel is null, but resetIcon then does nothing.
        binding.footerText.setOnClickListener(this::onResetClicked)
    }

    private fun bindAppInfo() {
        // Tapping the footer toolbar leaves this screen through AppUtils.navigateBack.
        binding.footer.toolbar.root.setOnClickListener { view ->
            openAppInfo(this, view)
        }

        iconModel?.let {
            binding.footer.title.text = it.activityInfo.label.toString()
        }
    }

    private fun openAppInfo(fragment: ChangeIconFragment, view: View) {
        AppUtils.navigateBack(fragment)
    }

    /**
     * If the config lookup throws, the error is only logged and the code takes the no-config
     * branch, saving a new IconConfig in place of updating an existing one.
     */
    private fun updateIcon(bitmap: Bitmap) {
        val model = iconModel ?: return

        lifecycleScope.launch {
            val component = model.activityInfo.componentName
            val intent = IntentFactory.createIntent(component)

            val existingConfig = try {
                iconConfigRepository.findIconConfig(component)
            } catch (e: Exception) {
                Log.w("ChangedIconFragment", "update: ", e)
                null
            }

            if (existingConfig != null) {
                existingConfig.icon = bitmap
                iconConfigRepository.upsertIconConfig(existingConfig)
            } else {
                val newConfig = IconConfig(intent, null, bitmap, false)
                iconConfigRepository.saveIconConfig(newConfig)
            }

            // The fields are copied to locals so the null checks smart-cast inside the coroutine.
            val cache = iconCache
            val size = iconSize
            if (cache != null && size != null) {
                val adaptiveIcon = withContext(Dispatchers.IO) {
                    cache.createIcon(model.activityInfo, size, true)
                }
                model.iconDrawable = adaptiveIcon
                binding.iconView.setImageDrawable(model.iconDrawable)
                listener?.onIconChanged(model)
            }

            // Stores the bitmap under the component in the launcher icon cache, then reports the
            // package change for the current user.
            appState.iconCache.cacheIcon(component, bitmap)
            val pkg = component.packageName
            val user = Process.myUserHandle()
            appState.callbacks.onPackageChanged(pkg, user)
        }
    }

    /**
     * Does nothing if no config exists for the component; unlike updateIcon, an exception from the
     * lookup is not caught here.
     */
    private fun resetIcon() {
        val model = iconModel ?: return

        lifecycleScope.launch {
            IntentFactory.createIntent(model.activityInfo.componentName)
            val component = model.activityInfo.componentName

            val config = iconConfigRepository.findIconConfig(component) ?: return@launch
            // Clearing the icon keeps the config record, so createIcon falls back to the default
            // icon.
            config.icon = null
            iconConfigRepository.upsertIconConfig(config)

            val cache = iconCache
            val size = iconSize
            if (cache != null && size != null) {
                val adaptiveIcon = withContext(Dispatchers.IO) {
                    cache.createIcon(model.activityInfo, size, true)
                }
                model.iconDrawable = adaptiveIcon
                binding.iconView.setImageDrawable(model.iconDrawable)
                listener?.onIconChanged(model)
            }

            // Removes the package's cached icons before notifying, so the launcher reloads them
            // without the custom bitmap.
            withContext(Dispatchers.IO) {
                val pkg = component.packageName
                val user = Process.myUserHandle()
                appState.iconCache.removePackage(pkg, user)
                appState.callbacks.onPackageChanged(pkg, user)
            }
        }
    }

    /**
     * Ignores the returned data and rebuilds the file uri from the fixed cache file name, so it
     * depends on startCrop having used the same name.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            val destFile = File(
                context?.cacheDir,
                "cropped.jpg"
            )
            if (destFile.exists()) {
                destFile.deleteOnExit()
            }
            val croppedUri = Uri.fromFile(destFile)
            croppedUri?.let { applyCroppedImage(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackScreen()
    }

    override fun getScreen(): String = "change_icon_edit"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The casts throw if the locator returns other types; iconSize comes from the device
        // profile.
        iconCache = ServiceLocator.iconProvider.invoke(requireContext()) as IconFactory
        iconConfigRepository = IconConfigRepository.getInstance(requireContext())
        appState = ServiceLocator.launcherAppState.invoke(requireActivity()) as LauncherComponents
        iconSize = appState.deviceProfile.iconSize

        binding = ConstraintCardBinding.inflate(inflater, container, false)

        // An ad is shown only when ads are not disabled and an activity is attached; the frame is
        // tagged with the screen name first.
        if (!AdPolicy.INSTANCE.isDisabled) {
            val activity = this.activity
            activity?.let {
                binding.frame.tag = getScreen()

                AdManager.getInstance().nativeAds.showWithLifecycle(
                    it, it, binding.frame, BannerConfig.BannerConfigBuilder()
                        .withLabel(AdPlacements.changeIcon)
                        .withSize(BannerSize.MEDIUM)
                        .build()
                )
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three calls use the binding from onCreateView, which is why they run here and not
        // earlier.
        bindAppInfo()
        setupImagePicker()
        bindIconPreview()
    }
}
