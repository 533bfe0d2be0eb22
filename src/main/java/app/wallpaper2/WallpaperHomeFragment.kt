package app.wallpaper2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.drawToBitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.viewmodel.HomeWallpaperViewModel
import app.viewmodel.WallpaperViewModel
import app.wallpaper3.WallpaperState
import app.wallpaper.ui.WallpaperColorFragment
import app.core.AdManager
import app.settings.launcherprefs.IconRes
import app.settings.launcherprefs.DimenRes
import app.settings.launcherprefs.ViewIds
import app.settings.launcherprefs.LayoutIds
import app.settings.launcherprefs.IntentFactory
import app.settings.launcherprefs.AttrRes
import app.ui.AppUtils
import app.util.ClassLookup
import app.analytics3.ScreenTracker
import com.qualalin.common.wallpaper.model.HomeWallpaperType
import com.qualalin.settings.common.LoadingView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Home screen wallpaper editor
 *
 * Lets the user choose between photo, solid color, gradient and pair wallpapers,
 * previews the selection and hands the result to the wallpaper view model.
 * Observers are registered with viewLifecycleOwner.
 */
class WallpaperHomeFragment : Fragment(), ScreenTracker {

    // Home wallpaper ViewModel - holds the state of the home wallpaper being edited
    @get:JvmName("lazyHomeViewModel")
    private val homeViewModel: HomeWallpaperViewModel by lazy { createHomeViewModel() }
    
    // Main wallpaper ViewModel - receives the finished wallpaper
    @get:JvmName("lazyWallpaperViewModel")
    private val wallpaperViewModel: WallpaperViewModel by lazy { createWallpaperViewModel() }
    
    // UI components - using lateinit for views that are guaranteed to be initialized in onViewCreated
    private lateinit var pairButton: ImageView
    private lateinit var colorButton: ImageView
    private lateinit var colorAddButton: ImageView
    private lateinit var gradientAddButton: ImageView
    private lateinit var gradientButton: ImageView
    private lateinit var photoButton: ImageView
    private lateinit var photoAddButton: ImageView
    private lateinit var blurButton: ImageView
    private lateinit var wallpaperImage: ImageView
    private lateinit var loadingView: LoadingView
    private lateinit var doneButton: View
    
    // Launcher for photo picker
    // Receives the selected photo Uri
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handlePhotoPicked(it)
    }
    
    // Launcher for color picker
    // Receives the picked color in "extra_color"
    private val colorPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleColorPicked(it)
    }
    
    // Updates the wallpaper preview when the solid color changes
    private val colorObserver: Observer<String> = Observer { syncColor(it) }
    
    // Updates the wallpaper preview when the gradient color changes
    private val gradientObserver: Observer<String> = Observer { showGradientWallpaperPreview(it) }
    
    // Updates the wallpaper preview when the pair wallpaper or its blur state changes
    private val pairObserver: Observer<Pair<Bitmap?, Boolean>> = Observer { updateWallpaperImage(it) }
    
    // Updates the wallpaper preview when the photo or its blur state changes
    private val photoObserver: Observer<Pair<Bitmap?, Boolean>> = Observer { updateWallpaperImageAsync(it) }
    
    // Pending blur for the large preview
    private var previewBlurJob: Job? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        R()
    }
    
    /**
     * Creates and returns the view hierarchy for this fragment
     * Inflates the wallpaper home layout and pads it by the window insets
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(LayoutIds.fragmentWallpaperHome, container, false)
        activity?.let {
            // Transparent dark bars let the preview draw behind them; onDestroyView switches them
            // back to light.
            it.enableEdgeToEdge(SystemBarStyle.dark(Color.TRANSPARENT), SystemBarStyle.dark(Color.TRANSPARENT))
        }
        ViewCompat.setOnApplyWindowInsetsListener(inflate) { v: View, windowInsets: WindowInsetsCompat ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars().or(WindowInsetsCompat.Type.displayCutout()))
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom)
            // CONSUMED stops the insets here, so child views are not padded a second time.
            WindowInsetsCompat.CONSUMED
        }
        return inflate
    }
    
    /**
     * Called when the fragment's view is destroyed
     * Stops the loading indicator and resets the system bar styles
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the loading indicator along with the view.
        loadingView.stopAnimation()
        activity?.let {
            // The light style with 0 (transparent) scrim colors is set when this view goes away,
            // so the bars do not keep the dark style.
            it.enableEdgeToEdge(SystemBarStyle.light(0, 0), SystemBarStyle.light(0, 0))
        }
    }
    
    /**
     * Returns analytics screen name for tracking
     */
    override fun getScreen() = "wallpaper_home"
    
    // Dialog shown for choosing a color or gradient
    private lateinit var colorDialog: WallpaperColorFragment
    
    /**
     * Called when the view is created and ready to be displayed
     * Sets up UI components, click listeners, and observers
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        colorDialog = WallpaperColorFragment(2)
        
        // Initialize UI components using explicit parent view
        doneButton = view.findViewById(ViewIds.doneButton)
        pairButton = view.findViewById(ViewIds.pairButton)
        colorButton = view.findViewById(ViewIds.colorButton)
        gradientButton = view.findViewById(ViewIds.gradientButton)
        photoButton = view.findViewById(ViewIds.photoButton)
        blurButton = view.findViewById(ViewIds.blurButton)
        colorAddButton = view.findViewById(ViewIds.colorAddButton)
        gradientAddButton = view.findViewById(ViewIds.gradientAddButton)
        photoAddButton = view.findViewById(ViewIds.photoAddButton)
        wallpaperImage = view.findViewById(ViewIds.wallpaperImage)
        loadingView = view.findViewById(ViewIds.loadingView)
        
        // Only proceed with additional setup if context is available
        val context = context ?: return
        
        // Get lock wallpaper ID from arguments
        val arguments = arguments
        // 0 means no existing wallpaper; the same id later picks the save path in onDoneClicked.
        val filterId = arguments?.getLong("extra_lock_id") ?: 0L
        
        if (filterId != 0L) {
            // Editing an existing wallpaper - load it by its ID
            getHomeViewModel().setWallpaperId(filterId)
        } else {
            // Creating new wallpaper - start from the current wallpaper data if available
            val wallpaperData = getWallpaperViewModel().wallpaperConfig.value
            
            wallpaperData?.selectedBitmap?.let { bitmap ->
                getHomeViewModel().setBitmap(bitmap)
            }
            
            // Listen for changes in wallpaper state (for handling wallpaper application)
            getWallpaperViewModel().uiState.observe(viewLifecycleOwner) { wallpaperState ->
                handleWallpaperState(wallpaperState)
            }
        }
        
        // Set up click listeners for wallpaper type buttons
        for (homeWallpaperType in HomeWallpaperType.values()) {
            typeButton(homeWallpaperType).setOnClickListener {
                onTypeClicked(homeWallpaperType, context)
            }
        }
        
        // Set up click listeners for other control buttons
        blurButton.setOnClickListener { onBlurClicked() }
        doneButton.setOnClickListener { onDoneClicked(filterId) }
        
        // Set up observers for wallpaper state changes
        // These observers react to changes in wallpaper data and update UI accordingly
        getHomeViewModel().blurredSource.observe(viewLifecycleOwner) { pair ->
            showPairPreview(context, pair)
        }
        
        getHomeViewModel().solidColor.observe(viewLifecycleOwner) { str ->
            showColorButtonPreview(str)
        }
        
        getHomeViewModel().gradientColor.observe(viewLifecycleOwner) { str2 ->
            showGradientButtonPreview(str2)
        }
        
        getHomeViewModel().blurredPreview.observe(viewLifecycleOwner) { pair2 ->
            updatePhotoButtonPreview(context, pair2)
        }
        
        getHomeViewModel().homeType.observe(viewLifecycleOwner) { homeWallpaperType ->
            updateTypeSelection(context, homeWallpaperType)
        }
        
        getHomeViewModel().blurAvailable.observe(viewLifecycleOwner) { bool ->
            updateBlurIcon(bool)
        }
        
        getHomeViewModel().applied.observe(viewLifecycleOwner) { bool2 ->
            applySelectedWallpaper(bool2)
        }
        
        getHomeViewModel().loading.observe(viewLifecycleOwner) { bool3 ->
            updateLoadingState(bool3)
        }
    }
    
    /**
     * Returns the button view for the specified wallpaper type
     * 
     * @param homeWallpaperType The wallpaper type to get the button for
     * @return The corresponding ImageView button
     */
    private fun typeButton(homeWallpaperType: HomeWallpaperType): ImageView {
        // The when is exhaustive, so a new HomeWallpaperType needs a button here and in the
        // layout.
        return when (homeWallpaperType) {
            HomeWallpaperType.COLOR -> colorButton
            HomeWallpaperType.GRADIENT -> gradientButton
            HomeWallpaperType.PHOTO -> photoButton
            HomeWallpaperType.PAIR -> pairButton
        }
    }
    
    /**
     * Gets the home wallpaper view model
     * @return HomeWallpaperViewModel the view model
     */
    private fun getHomeViewModel(): HomeWallpaperViewModel {
        return homeViewModel
    }
    
    /**
     * Gets the main wallpaper view model
     * @return WallpaperViewModel the view model
     */
    private fun getWallpaperViewModel(): WallpaperViewModel {
        return wallpaperViewModel
    }
    
    /**
     * Creates the home wallpaper view model
     * @return HomeWallpaperViewModel the created view model
     */
    private fun createHomeViewModel(): HomeWallpaperViewModel {
        // Built from the host activity, so the first access must come after attach.
        return HomeWallpaperViewModel.Factory.run { requireActivity().get() }
    }
    
    /**
     * Creates the main wallpaper view model
     * @return WallpaperViewModel the created view model
     */
    private fun createWallpaperViewModel(): WallpaperViewModel {
        return WallpaperViewModel.Companion.create3(requireActivity())
    }
    
    /**
     * Syncs the color wallpaper in the preview
     * Updates the UI when color is changed
     */
    private fun syncColor(data: String) {
        lifecycleScope.launch {
            val image = wallpaperImage
            val bitmap = createColorOrGradientBitmap(data, false)
            image.setImageBitmap(bitmap)
        }
    }
    
    /**
     * Shows the gradient wallpaper in the preview
     * Updates the UI when gradient is changed
     */
    private fun showGradientWallpaperPreview(data: String) {
        lifecycleScope.launch {
            val image = wallpaperImage
            val bitmap = createColorOrGradientBitmap(data, true)
            image.setImageBitmap(bitmap)
        }
    }
    
    /**
     * Handles the result from the color picker
     * Updates the appropriate wallpaper type based on user's color selection
     * 
     * @param result The activity result containing the selected color
     */
    private fun handleColorPicked(result: ActivityResult) {
        // A cancelled picker or a missing "extra_color" leaves the state unchanged.
        if (result.resultCode != Activity.RESULT_OK) return
        val stringExtra = result.data?.getStringExtra("extra_color")
        if (stringExtra != null) {
            // Only COLOR and GRADIENT take the picked color; with PHOTO, PAIR or no type selected
            // the result is dropped.
            when (getHomeViewModel().homeType.value) {
                HomeWallpaperType.COLOR -> {
                    getHomeViewModel().setSolidColor(stringExtra)
                }
                HomeWallpaperType.GRADIENT -> {
                    getHomeViewModel().setGradientColor(stringExtra)
                }
                else -> {}
            }
        }
    }
    
    /**
     * Handles the result from the photo picker
     * Sets the selected photo as the wallpaper
     * 
     * @param result The activity result containing the selected photo Uri
     */
    private fun handlePhotoPicked(result: ActivityResult) {
        // A cancelled picker or a missing Uri keeps the current selection.
        if (result.resultCode != Activity.RESULT_OK) return
        val data = result.data?.data
        if (data != null) {
            // The Uri is set before PHOTO is selected, so the type changes only once a photo
            // exists.
            getHomeViewModel().loadImage(data)
            getHomeViewModel().setHomeType(HomeWallpaperType.PHOTO)
        }
    }
    
    /**
     * Shows options for different wallpaper types
     * Photo: shows an interstitial ad, then the photo picker
     * Color and gradient: shows the color dialog
     * 
     * @param homeWallpaperType The wallpaper type to show options for
     */
    private fun showTypeOptions(homeWallpaperType: HomeWallpaperType) {
        val context = context ?: return
        when (homeWallpaperType) {
            HomeWallpaperType.PHOTO -> {
                AdManager.getInstance().getLoadInterstitial().show(activity) { launchPhotoPicker(context) }
            }
            HomeWallpaperType.COLOR, HomeWallpaperType.GRADIENT -> {
                activity?.let { fragmentActivity ->
                    AppUtils.showDialogSafely(colorDialog, fragmentActivity.getSupportFragmentManager(), "color_dialog")
                    colorDialog.setCallback(object: WallpaperColorFragment.Callback {
                        override fun onViewReady() {
                            colorDialog.setBlurTarget(requireView())
                        }
                    })
                }
            }
            else -> {}
        }
    }
    
    private fun launchPhotoPicker(context: Context) {
        photoPickerLauncher.launch(Intent(context, ClassLookup.find("com.android.launcher3.feature.photo.ChoosePhotoActivity")))
    }
    
    /**
     * Handles changes in wallpaper state
     * Finishes the activity or shows an ad and closes this fragment when appropriate
     * 
     * @param state The current wallpaper state
     */
    private fun handleWallpaperState(state: WallpaperState) {
        val activity = activity ?: return
        // Acts only on an applied state while the activity is still alive, so finish() and the ad
        // never run on a finishing activity.
        if (state.isApplied() && !activity.isFinishing && !activity.isDestroyed) {
            // Finishing takes priority over both the ad and closing the fragment.
            if (getWallpaperViewModel().isSettingPreview()) {
                activity.finish()
                return
            }
            if (state.shouldShowAd()) {
                // Show interstitial ad when appropriate
                AdManager.getInstance().getLoadInterstitial().show(activity) {
                    getWallpaperViewModel().resetUiState()
                    AppUtils.navigateBack(this@WallpaperHomeFragment)
                }
            } else {
                AppUtils.navigateBack(this@WallpaperHomeFragment)
            }
        }
    }
    
    private fun onTypeClicked(homeWallpaperType: HomeWallpaperType, context: Context) {
        logEvent("click", homeWallpaperType.toString())
        // With no photo yet, tapping PHOTO goes straight to the ad and picker. Tapping the type
        // that is already selected opens its options; any other tap only selects.
        if (homeWallpaperType === HomeWallpaperType.PHOTO && getHomeViewModel().previewBitmap.value == null) {
            AdManager.getInstance().getLoadInterstitial().show(activity) {
                    photoPickerLauncher.launch(Intent(context, ClassLookup.find("com.android.launcher3.feature.photo.ChoosePhotoActivity")))
                }
        } else if (getHomeViewModel().homeType.value === homeWallpaperType) {
            showTypeOptions(homeWallpaperType)
        } else {
            getHomeViewModel().setHomeType(homeWallpaperType)
        }
    }
    
    private fun onBlurClicked() {
        logEvent("click", "blur")
        getHomeViewModel().toggleBlur()
    }
    
    private fun onDoneClicked(filterId: Long) {
        logEvent("click", "done")
        this.lifecycleScope.launch {
            val wallpaperBitmap = captureWallpaperBitmap()
            
            val homeViewModel = getHomeViewModel()
            // A nonzero id saves through the lock-wallpaper path and skips applyHomeWallpaper.
            if (filterId != 0L) {
                homeViewModel.blurBitmap(wallpaperBitmap)
            } else {
                // Defaults when nothing is set: PAIR for the type, "#079ecb" for the color, false
                // for blur.
                val value = homeViewModel.homeType.value ?: HomeWallpaperType.PAIR
                val bitmap = homeViewModel.previewBitmap.value
                // For GRADIENT the gradient string is passed in the color slot; every other type
                // passes the solid color.
                val color = (if (homeViewModel.homeType.value == HomeWallpaperType.GRADIENT) homeViewModel.gradientColor.value else homeViewModel.solidColor.value)
                    ?: "#079ecb"
                val isLight = homeViewModel.blurEnabled.value ?: false
                getWallpaperViewModel().setHomeWallpaper(wallpaperBitmap, value, bitmap, color, isLight)
            }
        }
    }
    
    private fun captureWallpaperBitmap(): Bitmap {
        val wallpaperDrawable = wallpaperImage.drawable
        // Prefers the drawable's own bitmap, which keeps the source size; a rendered view is only
        // as large as the ImageView.
        return if (wallpaperDrawable is BitmapDrawable) {
            wallpaperDrawable.bitmap ?: wallpaperImage.drawToBitmap(Bitmap.Config.ARGB_8888)
        } else {
            wallpaperImage.drawToBitmap(Bitmap.Config.ARGB_8888)
        }
    }
    
    /**
     * Shows the preview of the pair wallpaper on its button
     * Applies blur effect if enabled
     * 
     * @param context The activity context
     * @param pair The pair containing bitmap and blur state
     */
    private fun showPairPreview(context: Context, pair: Pair<Bitmap?, Boolean>) {
        val bitmap = pair.first
        val blur = pair.second
        lifecycleScope.launch {
            // A null bitmap clears the button and skips the blur.
            if (bitmap == null) {
                pairButton.setImageBitmap(null)
                return@launch
            }
            // The blur runs on Dispatchers.Default; the result is set back on the lifecycle scope.
            val pairBitmap = if (blur) {
                withContext(Dispatchers.Default) {
                    IntentFactory.blur(context, bitmap)
                }
            } else {
                bitmap
            }
            pairButton.setImageBitmap(createCircleMaskBitmap { paint, size ->
                // Vertical center square of the source, sized by the unblurred bitmap
                drawBitmap(
                    pairBitmap,
                    Rect(0, (bitmap.height - bitmap.width) / 2, bitmap.width, (bitmap.height + bitmap.width) / 2),
                    Rect(0, 0, size, size),
                    paint
                )
            })
        }
    }
    
    /**
     * Updates the photo button preview with selected photo
     * Applies blur effect if enabled
     * 
     * @param context The activity context
     * @param pair The pair containing bitmap and blur state
     */
    private fun updatePhotoButtonPreview(context: Context, pair: Pair<Bitmap?, Boolean>) {
        val first = pair.first
        val second = pair.second
        // With no photo the button shows the placeholder and nothing is launched.
        if (first == null) {
            photoButton.setImageResource(IconRes.photoPlaceholder)
        } else {
            this.lifecycleScope.launch {
                val first2 = if (second as Boolean) {
                    withContext(Dispatchers.Default) {
                        IntentFactory.blur(context, first)
                    }
                } else {
                    first
                }
                photoButton.setImageBitmap(createCircleMaskBitmap { paint, size ->
                    // Center square crop of the photo
                    val source = if (first2.height > first2.width) {
                        Rect(0, (first2.height - first2.width) / 2, first2.width, (first2.height + first2.width) / 2)
                    } else {
                        Rect((first2.width - first2.height) / 2, 0, (first2.width + first2.height) / 2, first2.height)
                    }
                    drawBitmap(first2, source, Rect(0, 0, size, size), paint)
                })
            }
        }
    }
    
    /**
     * Shows the preview of color wallpaper on its button
     * Generates a circular preview of the color
     * 
     * @param color The color value in hex format
     */
    private fun showColorButtonPreview(color: String) {
        lifecycleScope.launch {
            colorButton.setImageBitmap(createCircleMaskBitmap { paint, size ->
                paint.color = Color.parseColor(color)
                drawRect(0.0f, 0.0f, size.toFloat(), size.toFloat(), paint)
            })
        }
    }
    
    /**
     * Shows the preview of gradient wallpaper on its button
     * Generates a circular preview of the gradient
     * 
     * @param gradient The gradient color value in hex format
     */
    private fun showGradientButtonPreview(gradient: String) {
        lifecycleScope.launch {
            // The GradientDrawable draws with its own paint, not the SRC_IN paint, so the circle
            // comes from the OVAL shape rather than from the mask.
            gradientButton.setImageBitmap(createCircleMaskBitmap { _, size ->
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(gradient), Color.GRAY)
                )
                gradientDrawable.setBounds(0, 0, size, size)
                gradientDrawable.setShape(GradientDrawable.OVAL)
                gradientDrawable.draw(this)
            })
        }
    }
    
    /**
     * Updates the UI to reflect the selected wallpaper type
     * Shows/hides add buttons, applies selection styling and observes the selected type's data
     * 
     * @param context The activity context
     * @param type The selected wallpaper type
     */
    private fun updateTypeSelection(context: Context, type: HomeWallpaperType) {
        for (i in HomeWallpaperType.values()) {
            val typeButton = typeButton(i)
            val addButton = addButton(i)
            // The selected type gets a ring as wide as typeStrokeWidth and padding of twice that,
            // e.g. a 4px stroke gives 8px padding, which keeps the image inside the ring.
            if (i === type) {
                addButton?.visibility = View.VISIBLE
                val resources = context.resources
                val size = resources.getDimensionPixelSize(DimenRes.typeStrokeWidth)
                val gradientDrawable = GradientDrawable()
                gradientDrawable.setShape(GradientDrawable.OVAL)
                gradientDrawable.setStroke(size, ContextCompat.getColor(context, AttrRes.selectedStroke))
                typeButton.background = gradientDrawable
                val i2 = size * 2
                typeButton.setPadding(i2, i2, i2, i2)
            } else {
                // Every other type loses its ring and padding, and its add button is hidden.
                addButton?.visibility = View.GONE
                typeButton.background = null
                typeButton.setPadding(0, 0, 0, 0)
            }
        }
        // Runs after the buttons are restyled, so the large preview follows the new type.
        observeType(type)
    }
    
    private fun addButton(type: HomeWallpaperType): ImageView? {
        return when (type) {
            HomeWallpaperType.PHOTO -> photoAddButton
            HomeWallpaperType.COLOR -> colorAddButton
            HomeWallpaperType.GRADIENT -> gradientAddButton
            else -> null
        }
    }
    
    /**
     * Updates the blur icon based on current state
     * 
     * @param shouldApplyBlur null, true or false, each with its own icon
     */
    private fun updateBlurIcon(shouldApplyBlur: Boolean?) {
        when (shouldApplyBlur) {
            // Null gets its own icon, separate from on and off.
            null -> blurButton.setImageResource(IconRes.blurUnavailable)
            true -> blurButton.setImageResource(IconRes.blurOn)
            else -> blurButton.setImageResource(IconRes.blurOff)
        }
    }
    
    /**
     * Hands the edited home wallpaper to the wallpaper view model and closes this fragment
     * 
     * @param applyToLockScreen Whether the wallpaper should be applied
     */
    private fun applySelectedWallpaper(applyToLockScreen: Boolean) {
        // False does nothing; true hands homeWallpaper() on and closes this fragment.
        if (applyToLockScreen) {
            getWallpaperViewModel().setHomeWallpaper(getHomeViewModel().previewBitmap.value)
            AppUtils.navigateBack(this)
        }
    }
    
    /**
     * Updates the loading state of the fragment
     * Shows/hides loading view and enables/disables UI
     * 
     * @param isLoading The current loading state
     */
    private fun updateLoadingState(isLoading: Boolean) {
        // Done is disabled while loading, so the wallpaper cannot be submitted twice.
        doneButton.isEnabled = !isLoading
        loadingView.visibility = if (isLoading) View.VISIBLE else View.GONE
    }
    
    // Observes only the data of the selected type for the large preview
    private fun observeType(type: HomeWallpaperType) {
        // Only one large-preview observer may be attached at a time, so all four are removed
        // before the selected one is added. The observers are fields so the same instances can be
        // removed here.
        previewBlurJob?.cancel()
        removeObservers()
        when (type) {
            // LiveData delivers its current value on observe, so switching type redraws the large
            // preview at once.
            HomeWallpaperType.PHOTO -> getHomeViewModel().blurredPreview.observe(viewLifecycleOwner, photoObserver)
            HomeWallpaperType.COLOR -> getHomeViewModel().solidColor.observe(viewLifecycleOwner, colorObserver)
            HomeWallpaperType.GRADIENT -> getHomeViewModel().gradientColor.observe(viewLifecycleOwner, gradientObserver)
            HomeWallpaperType.PAIR -> getHomeViewModel().blurredSource.observe(viewLifecycleOwner, pairObserver)
        }
    }

    private fun updateWallpaperImage(photoData: Pair<Bitmap?, Boolean>) {
        previewBlurJob?.cancel()
        val bitmap = photoData.first
        // A null bitmap clears the large preview.
        if (bitmap == null) {
            wallpaperImage.setImageBitmap(null)
            return
        }
        // A blurred preview is set only after the blur finishes; an unblurred one is set at once.
        if (photoData.second as Boolean) {
            previewBlurJob = lifecycleScope.launch {
                val blurredBitmap = withContext(Dispatchers.Default) {
                    IntentFactory.blur(context, bitmap)
                }
                wallpaperImage.setImageBitmap(blurredBitmap)
            }
        } else {
            wallpaperImage.setImageBitmap(bitmap)
        }
    }

    private fun updateWallpaperImageAsync(photoData: Pair<Bitmap?, Boolean>) {
        previewBlurJob?.cancel()
        val bitmap = photoData.first
        if (bitmap == null) {
            wallpaperImage.setImageBitmap(null)
            return
        }
        if (photoData.second as Boolean) {
            previewBlurJob = lifecycleScope.launch {
                val blurredBitmap = withContext(Dispatchers.Default) {
                    IntentFactory.blur(context, bitmap)
                }
                wallpaperImage.setImageBitmap(blurredBitmap)
            }
        } else {
            wallpaperImage.setImageBitmap(bitmap)
        }
    }

    private fun removeObservers() {
        getHomeViewModel().blurredSource.removeObserver(pairObserver)
        getHomeViewModel().solidColor.removeObserver(colorObserver)
        getHomeViewModel().gradientColor.removeObserver(gradientObserver)
        getHomeViewModel().blurredPreview.removeObserver(photoObserver)
    }
    
    // Draws a screen-sized (80%) solid color or a three-stop gradient derived from the color
    private suspend fun createColorOrGradientBitmap(colorValue: String, useDoubledHalo: Boolean): Bitmap? {
        return withContext(Dispatchers.Default) {
            // Returns null once the fragment is detached; setImageBitmap(null) then clears the
            // preview.
            val context = context ?: return@withContext null
            // The bitmap is 80% of the display on each side, e.g. a 1080x2400 screen gives
            // 864x1920.
            val bitmap = Bitmap.createBitmap(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
                (context.resources.displayMetrics.heightPixels * 0.8).toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            if (useDoubledHalo) {
                // Compositing over -1 (opaque white) makes a translucent input opaque before the
                // stops are derived, so every stop below is opaque too.
                val color = ColorUtils.compositeColors(Color.parseColor(colorValue), -1)
                // Three stops from top to bottom: the color at alpha 240 over green, the color
                // itself, and the color at alpha 127 over gray.
                val colors = intArrayOf(
                    ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 240), Color.GREEN),
                    color,
                    ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, 127), Color.GRAY)
                )
                val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
                gradientDrawable.setBounds(0, 0, canvas.width, canvas.height)
                gradientDrawable.draw(canvas)
            } else {
                canvas.drawColor(Color.parseColor(colorValue))
            }
            bitmap
        }
    }

    // Draws the given content clipped to a circle of the type preview size
    private suspend fun createCircleMaskBitmap(draw: Canvas.(Paint, Int) -> Unit): Bitmap {
        return withContext(Dispatchers.Default) {
            val resources = resources
            val color = resources.getDimensionPixelSize(DimenRes.typePreviewSize)
            // A size x size bitmap, where size is typePreviewSize in pixels.
            val inHomescreenSettings = Bitmap.createBitmap(color, color, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(inHomescreenSettings)
            canvas.drawARGB(0, 0, 0, 0)
            val paint = Paint()
            paint.isAntiAlias = true
            paint.color = Color.GRAY
            canvas.drawOval(0.0f, 0.0f, color.toFloat(), color.toFloat(), paint)
            // SRC_IN keeps what is drawn next only where the gray oval already sits, so the draw
            // block is clipped to the circle and takes the oval's coverage as its alpha; drawing
            // done through any other paint is not masked.
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.draw(paint, color)
            inHomescreenSettings
        }
    }
    
    companion object {
    }
    
}
