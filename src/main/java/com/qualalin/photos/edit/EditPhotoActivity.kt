/*
 * Hosts a photo editor screen that loads an image from the launching intent, lets the user adjust,
 * filter, crop, draw and add text, emoji or stickers, then saves the result and returns its URI.
 * Startup runs in a fixed order: the storage-read permission check gates image loading, and the
 * editor is built against the view model's render pipeline. Bottom-nav taps write into view-model
 * flows such as tool, toolMode, selectedProperty and previewState, and collectors started in
 * initObservers rebuild the option strip, highlight the selected property and drive the slider
 * from those flows. Saving goes through MediaSaver, then the editor writes into the pending entry,
 * which is committed before the activity finishes with RESULT_OK.
 */
package com.qualalin.photos.edit

import adapters.EmojiAdapter
import adapters.StickerAdapter
import adapters.TextColorAdapter
import app.interstitial.InterstitialAd
import ads.extension.AdsExtensionKt
import app.analytics3.ScreenTracker
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.ui.BaseActivity
import bindings.AdjustPanelBinding
import bindings.FocalPanelBinding
import app.bindings.PhotoEditorBinding
import app.bindings.RecyclerOnlyBinding
import bindings.StickerPanelBinding
import app.bindings.TextPanelBinding
import app.bottomsheet.ConfirmDialog
import app.bottomsheet.DialogButton
import app.bottomsheet.InputDialogFragment
import app.bottomsheet.LoadingDialog
import com.bumptech.glide.Glide
import com.qualalin.common.view.BottomNavView
import com.qualalin.common.view.FocalSeekbarView
import com.qualalin.common.view.ValueProgressView
import com.qualalin.photos.edit.editor.EffectConfig
import com.qualalin.photos.edit.editor.PhotoEditor
import com.qualalin.photos.edit.editor.PhotoEditorImpl
import com.qualalin.photos.edit.editor.PhotoEditorListener
import com.qualalin.photos.edit.editor.RepeatModeConverter
import com.qualalin.photos.edit.editor.TextAttribute
import com.yalantis.ucrop.UCrop
import androidx.core.content.ContextCompat
import app.core.AdManager
import app.core.RemoteConfig
import app.editor.PhotoEditorViewModel
import app.editor.cutOffDecimal
import editor.effects.FilterEffect
import editor.effects.PropertyType
import events.Action
import app.gallery.MediaSaver
import app.gallery.hasPermission
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import res.DimenRes
import res.DrawableRes
import app.res.StringRes
import res.ViewIdRes
import window.backpress.StatusBarUtils
import app.view.ColorResources
import app.view.safeShow
import android.animation.LayoutTransition
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.bindings.ValueItemBinding
import app.res.DrawableIds
import app.res.LayoutIds
import editing.SaveRequest
import result.SaveResult
import editor.effects.Properties
import editor.effects.Property2 as Property
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditPhotoActivity : BaseActivity(), PhotoEditorListener, ScreenTracker {
    private lateinit var binding: PhotoEditorBinding
    private lateinit var mSaveFileHelper: MediaSaver
    /**
     * Stays null when the intent is null, so every editor?. call in this class then does nothing.
     */
    private var editor: PhotoEditorImpl? = null
    /**
     * Lazy, so the interstitial is fetched from AdManager on first use, which is onCreate unless
     * the remote flag disables it.
     */
    private val adController: InterstitialAd by lazy {
        AdManager.getInstance().getLoadInterstitial()
    }
    private var savingDialog: LoadingDialog? = null

    private val viewModel: PhotoEditorViewModel by viewModels {
        PhotoEditorViewModel.ViewModelFactory()
    }
    /**
     * Inflated on first access from showPanel(0). The slider runs 0..100 and is seeded from the
     * render pipeline's intensity.
     */
    private val adjustPanel: LinearLayout by lazy {
        val bind = AdjustPanelBinding.inflate(layoutInflater, null, false)
        bind.seekbar.setMin(0f)
        bind.seekbar.setMax(100f)
        bind.seekbar.setValue(viewModel.renderPipeline.intensity)
        bind.seekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragChange(progress: Int) {}
            // Only the end of a drag commits the adjust value; intermediate changes go through
            // selectAdjustCenter below.
            override fun onDragEnd(progress: Int) {
                viewModel.selectAdjust(progress)
            }

            override fun onValueChange(progress: Int) {
                viewModel.selectAdjustCenter(progress)
            }
        })
        // Started when the panel is first built, so the slider tracks intensity from then on. It
        // re-reads intensity on every state emission, whatever part of the state changed.
        lifecycleScope.launch {
            viewModel.state.collect {
                bind.seekbar.setValue(viewModel.renderPipeline.intensity)
            }
        }
        bind.optionOne.setOnClickListener { viewModel.setTool(Action.OptionOne) }
        bind.optionTwo.setOnClickListener { viewModel.setTool(Action.OptionTwo) }
        bind.optionThree.setOnClickListener { viewModel.setTool(Action.OptionThree()) }
        bind.optionFour.setOnClickListener { viewModel.setTool(Action.OptionFour) }
        bind.optionFive.setOnClickListener { viewModel.setTool(Action.OptionFive) }
        bind.root
    }
    /**
     * The label is refreshed after selectScale, so it shows the pipeline intensity as the view
     * model left it, not the raw slider progress.
     */
    private val focalPanel: LinearLayout by lazy {
        val bind = FocalPanelBinding.inflate(layoutInflater, null, false)
        bind.valueView.setDrawValue(true)
        bind.seekbar.setMin(0f)
        bind.seekbar.setMax(100f)
        bind.seekbar.setValue(viewModel.renderPipeline.intensity)
        bind.valueView.setValue(viewModel.renderPipeline.intensity.toInt())
        bind.seekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragChange(progress: Int) {}
            override fun onDragEnd(progress: Int) {
            }

            override fun onValueChange(progress: Int) {
                viewModel.selectScale(progress)
                bind.valueView.setValue(viewModel.renderPipeline.intensity.toInt())
            }
        })
        bind.root
    }
    /**
     * Size and colour are written to viewModel.history before the SIZE attribute is read below.
     * The `as Float` casts depend on setSize having stored a Float under that key.
     */
    private val textPanel: LinearLayout by lazy {
        val bind = TextPanelBinding.inflate(layoutInflater, null, false)
        viewModel.history.setSize(18f)
        viewModel.history.setColor(Color.WHITE)
        bind.sizeValue.setDrawValue(true)
        bind.sizeSeekbar.setMin(0f)
        bind.sizeSeekbar.setMax(100f)
        bind.sizeSeekbar.setValue(viewModel.history.attributes[TextAttribute.Key.SIZE] as Float)
        bind.sizeValue.setValue((viewModel.history.attributes[TextAttribute.Key.SIZE] as Float).toInt())
        bind.sizeSeekbar.setOnChangeListener(object : FocalSeekbarView.OnChangeListener {
            override fun onDragChange(progress: Int) {}
            override fun onDragEnd(progress: Int) {
            }

            // Each change updates the label and the stored size, then restyles the selected text
            // only when the editor's current selection is a text root (id add_text_root). A
            // selected emoji or sticker is left unchanged.
            override fun onValueChange(progress: Int) {
                bind.sizeValue.setValue(progress)
                viewModel.history.setSize(progress.toFloat())
                editor?.currentSelection()?.rootView()?.let { view ->
                    if (view.id == ViewIdRes.add_text_root) {
                        viewModel.history.applyTo(view.findViewById(ViewIdRes.tv_photo_editor_text))
                    }
                }
            }
        })
        // Tapping the size label and tapping the colour button switch between the size slider and
        // the colour list; only one of them is visible at a time.
        bind.sizeValue.setOnClickListener {
            bind.sizeSeekbar.visibility = View.VISIBLE
            bind.colorList.visibility = View.GONE
        }
        bind.colorButton.setOnClickListener {
            bind.sizeSeekbar.visibility = View.GONE
            bind.colorList.visibility = View.VISIBLE
        }
        // A picked colour tints the preview swatch, becomes the stored text colour and is applied
        // to the selected text view under the same add_text_root check as the size slider.
        val adapter = TextColorAdapter {
            bind.colorPreview.backgroundTintList = ColorStateList.valueOf(it)
            viewModel.history.setColor(it)
            editor?.currentSelection()?.rootView()?.let { view ->
                if (view.id == ViewIdRes.add_text_root) {
                    viewModel.history.applyTo(view.findViewById(ViewIdRes.tv_photo_editor_text))
                }
            }
        }
        bind.colorList.adapter = adapter
        bind.root
    }
    private val emojiList: RecyclerView by lazy {
        val bind = RecyclerOnlyBinding.inflate(layoutInflater, null, false)
        val adapter = EmojiAdapter(this) {
            editor?.addEmoji(it)
        }
        bind.root.adapter = adapter
        bind.root
    }
    /**
     * The sticker list is filled from the openSticker flow, and the collector starts only once the
     * list is first shown.
     */
    private val stickerList: RecyclerView by lazy {
        val bind = StickerPanelBinding.inflate(layoutInflater, null, false)
        val adapter = StickerAdapter {
            editor?.addImage(it)
        }
        bind.root.adapter = adapter
        lifecycleScope.launch {
            viewModel.openSticker.collect { stickers ->
                adapter.submitList(stickers)
            }
        }
        bind.root
    }
    /**
     * Shared by both confirm dialogs for the 500 ms double-tap guard.
     */
    private var lastClickTime = 0L
    /**
     * Set only by loadInputImage. Until then the back label exits directly and the discard label
     * does nothing.
     */
    private var backEnabled = false
    /**
     * Keeps initObservers from registering its collectors twice on the same instance.
     */
    private var observersReady = false
    /**
     * Both launchers are registered as field initializers, which satisfies the Activity Result API
     * rule that registration happens before the activity is started.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            this::onPermissionsResult)
    private val storageLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(),
            this::onStoragePermissionsResult)

    /**
     * Order matters here: binding must exist before setupEditor, because setupEditor may call
     * loadInputImage synchronously through requestStoragePermissions.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoEditorBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initInsets()
        // The body does nothing itself; it reads adController, which forces the lazy interstitial
        // to load unless the remote flag is set.
        if (!RemoteConfig.getInstance().getBoolean("disable_gallery_inter_crop")) {
            adController.run {}
        }
        window.statusBarColor = Color.BLACK
        mSaveFileHelper = MediaSaver(this)
        setupEditor()
        setupBackButtons()
        setupActionButtons()
        setupToolNavigation()
        observeState()
        setupMainNavigation()
        // The tools list, the tool's property list and the selection follow the view model.
        lifecycleScope.launch { initObservers() }
    }

    /**
     * Dismisses a still-visible saving dialog so its window is not left attached to a destroyed
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        savingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adController.setPlacement(getScreen())
    }

    override fun onBackPressed() {
        showConfirmExitDialog()
    }

    /**
     * After any crop result, including cancel, the main nav selection is put back on the current
     * tool's position in PropertyType.values(), so the highlight moves off Crop.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            UCrop.REQUEST_CROP -> {
                if (resultCode == RESULT_OK) {
                    onCropResult(data)
                }
                binding.mainNav.selectedIndex = PropertyType.values().indexOf(viewModel.tool.value)
            }
        }
    }


    override fun getScreen(): String {
        return "gallery_photo_editor"
    }


    override fun getContext(): Context {
        return this
    }

    private fun onClickNoop(view: View?) = Unit
    override fun onViewAdded(viewType: RepeatModeConverter, index: Int) {
        updateUndoRedoIcons()
    }

    override fun onViewChanged(viewType: RepeatModeConverter, index: Int) = updateUndoRedoIcons()

    override fun onViewSelected(viewType: RepeatModeConverter) {
    }

    override fun onViewRemoved(viewType: RepeatModeConverter) = updateUndoRedoIcons()

    override fun onStatusBarRequested() {
        StatusBarUtils.setup(this, Color.TRANSPARENT, Color.TRANSPARENT)
    }

    /**
     * Reuses an existing "edit_text" fragment if one is registered, so repeated taps do not stack
     * dialogs. The confirmed text is applied to the tapped root view with the current text
     * attributes.
     */
    override fun onTextEdit(rootView: View, text: String, index: Int) {
        updateUndoRedoIcons()

        val textEd = supportFragmentManager.findFragmentByTag("edit_text") as? InputDialogFragment?
            ?: InputDialogFragment()
        textEd.showConfirm(
            title = getString(StringRes.edit_text_title),
            content = "",
            inputVisible = true,
            inputHintRes = StringRes.edit_text_hint,
            defaultText = text,
            positiveTextRes = StringRes.apply
        ) {
            editor?.editText(
                rootView, it, viewModel.history
            )
            true
        }
        textEd.show(supportFragmentManager, "edit_text")
    }

    override fun onTouch(event: MotionEvent) {
    }

    /**
     * Builds the five panel tabs in the order draw, focal, text, emoji, sticker. Each tab passes
     * its own index to showPanel, which maps 0..4 onto the same order.
     */
    fun setupMainNavigation() {
        binding.subNav.colors[0] = Color.parseColor("#919191")
        binding.subNav.colors[1] = Color.WHITE
        binding.subNav.textSize = resources.getDimension(DimenRes.nav_text_size)
        binding.subNav.drawableSize = resources.getDimensionPixelSize(DimenRes.sub_nav_icon_size)
        binding.subNav.allowClickMultiTime = true
        val padding = resources.getDimensionPixelSize(DimenRes.nav_item_padding)
        binding.subNav.itemPadding = intArrayOf(padding, padding, padding, padding)


        binding.subNav.listItems = (listOf(
            BottomNavView.MenuItem(
                title = getString(StringRes.draw),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_draw)!!,
            ) { _, index -> showPanel(index) },

            BottomNavView.MenuItem(
                title = getString(StringRes.focal),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_focal)!!,
            ) { _, index -> showPanel(index) },

            BottomNavView.MenuItem(
                title = getString(StringRes.text),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_text)!!,
            ) { _, index -> showPanel(index) },

            BottomNavView.MenuItem(
                title = getString(StringRes.emoji),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_emoji)!!,
            ) { _, index -> showPanel(index) },

            BottomNavView.MenuItem(
                title = getString(StringRes.sticker),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_sticker)!!,
            ) { _, index -> showPanel(index) }
        ))
        // Makes the loading overlay follow viewModel.loading, which the compare handlers in
        // setupActionButtons set.
        lifecycleScope.launch {
            viewModel.loading.collectLatest {
                binding.loadingView.visibility = if (it) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Asks for read permission first, so the image load can start while the editor is built. The
     * editor renders through the view model's pipeline and starts with no filter effects.
     */
    fun setupEditor() {
        if (intent == null) {
            return
        }
        requestStoragePermissions()
        editor = (PhotoEditor.Builder(
            this,
            binding.photoEditor
        ).build() as PhotoEditorImpl).apply {
            setRenderPipeline(
                viewModel.renderPipeline,
            )
            setFilterEffects(listOf())
            setListener(this@EditPhotoActivity)
        }

        // Rebuilds the effect list from the adjusted properties and the selected filter
        viewModel.onReset = {
            val filters = ArrayList<EffectConfig>()
            viewModel.state.value.adjustProperties.forEach { prop ->
                if (prop.value != 0) {
                    // Each parameter gets (value + offset) / 100. For example, value 30 with
                    // offset 0 gives 0.3, and value -20 with offset 50 also gives 0.3.
                    val builder = EffectConfig.Builder(prop.effectName)
                    prop.params.forEach {
                        builder.setParameter(it, (prop.value + prop.offset) / 100f)
                    }
                    filters.add(builder.build())
                }
            }
            val filter = viewModel.state.value.selectingFilter
            if (filter != null && FilterEffect.ORIGINAL.toString() != filter.name) {
                val builder = EffectConfig.Builder(filter.effectName)
                filter.params.forEach {
                    // DUE_TONE, TINT and BLACK_WHITE take fixed colours or levels per parameter
                    // name, whatever the slider shows. Only other filters scale with (value +
                    // offset) / 100.
                    builder.setParameter(it, when (filter.name) {
                        FilterEffect.DUE_TONE.toString() -> {
                            if (it == "first_color") {
                                Color.YELLOW
                            } else {
                                Color.DKGRAY
                            }
                        }

                        FilterEffect.TINT.toString() -> {
                            Color.MAGENTA
                        }

                        FilterEffect.BLACK_WHITE.toString() -> {
                            if (it == "black") {
                                0.1f
                            } else {
                                0.7f
                            }
                        }

                        else -> {
                            (filter.value + filter.offset) / 100f
                        }
                    })
                }
                filters.add(builder.build())
            }
            editor?.setFilterEffects(filters)
        }
    }
    /**
     * Only one panel is shown at a time because the container is emptied first; this also detaches
     * the reused lazy view so it can be added again. Any index outside 0..4, such as the -1 from
     * runWithVisible, leaves the container empty.
     */
    fun showPanel(index: Int) {
        binding.previewContainer.removeAllViews()
        when (index) {
            0 -> {
                binding.previewContainer.addView(adjustPanel)
                binding.statusText.visibility = View.VISIBLE
                adjustPanel.findViewById<FocalSeekbarView>(ViewIdRes.sb_adjust).setValue(
                    viewModel.renderPipeline.intensity
                )
                // Drawing mode is switched on only by this branch; the other branches here do not
                // call setDrawingMode.
                editor?.setDrawingMode(true)
            }

            1 -> {
                binding.previewContainer.addView(focalPanel)
                binding.statusText.visibility = View.INVISIBLE
                focalPanel.findViewById<FocalSeekbarView>(ViewIdRes.sb_focal).setValue(
                    viewModel.renderPipeline.intensity
                )
                editor?.enableFocalMode()
            }

            2 -> {
                binding.previewContainer.addView(textPanel)
                binding.statusText.visibility = View.INVISIBLE
                // Each time the text tab is shown, a new default text item is added with the
                // current text attributes.
                editor?.addText(getString(StringRes.default_text), viewModel.history)

            }

            3 -> {
                binding.previewContainer.addView(emojiList)
                binding.statusText.visibility = View.INVISIBLE
            }

            4 -> {
                binding.previewContainer.addView(stickerList)
                binding.statusText.visibility = View.INVISIBLE
            }
        }
    }
    fun setupToolNavigation() {
        binding.mainNav.colors[0] = Color.parseColor("#919191")
        binding.mainNav.colors[1] = Color.WHITE
        binding.mainNav.textSize = resources.getDimension(DimenRes.nav_text_size)
        binding.mainNav.drawableSize = resources.getDimensionPixelSize(DimenRes.main_nav_icon_size)
        val padding = resources.getDimensionPixelSize(DimenRes.nav_item_padding)
        binding.mainNav.itemPadding = intArrayOf(padding, padding, padding, padding)


        // Tapping Adjust or Filters changes the tool and moves the preview to a property: the
        // first adjust property, or for filters the selected filter's position, falling back to
        // the first.
        binding.mainNav.listItems = (listOf(
            BottomNavView.MenuItem(
                title = getString(StringRes.adjust),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_adjust)!!,
            ) { _, _ ->
                viewModel.tool.value = PropertyType.ADJUST
                viewModel.previewState.value = 0 to viewModel.state.value.adjustProperties[0]
            },
            BottomNavView.MenuItem(
                title = getString(StringRes.filters),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_filters)!!,
            ) { _, _ ->
                viewModel.tool.value = PropertyType.FILTERS
                val selected = viewModel.state.value.selectingFilter
                if (selected != null) {
                    val index = viewModel.state.value.filterProperties.indexOf(selected)
                    viewModel.previewState.value = index to viewModel.state.value.filterProperties[index]
                } else {
                    viewModel.previewState.value = 0 to viewModel.state.value.filterProperties[0]
                }
            },
            BottomNavView.MenuItem(
                title = getString(StringRes.crop),
                drawable = ContextCompat.getDrawable(this, DrawableRes.ic_crop)!!,
            ) { _, _ ->
                intent.data?.let {
                    val uri = if (it.scheme == null) {
                        Uri.parse("file://$it")
                    } else {
                        it
                    }
                    startCrop(uri)
                }
            }
        ))
    }

    fun observeState() {
        lifecycleScope.launch {
            combine(
                viewModel.state, viewModel.tool
            ) { state, tool -> state to tool }.collectLatest {
            }
        }
        // Whenever previewState changes, the shared slider jumps to the previewed property's
        // value.
        lifecycleScope.launch {
            viewModel.previewState.collectLatest { selected ->
                selected?.let { (_, prop) ->
                    binding.focalSeekbar.setValue(prop.value.toFloat())
                }
            }
        }
        binding.focalSeekbar.setOnChangeListener(object :
            FocalSeekbarView.OnChangeListener {
            override fun onDragChange(progress: Int) {
            }

            override fun onDragEnd(progress: Int) {
            }

            // Slider moves are written into the previewed property itself. The item at the same
            // position in panelContainer then shows the new value, because runWithOptions adds one
            // child per property in list order.
            override fun onValueChange(progress: Int) {
                viewModel.previewState.value?.let { (position, prop) ->
                    prop.setValue(progress)
                    (binding.panelContainer.getChildAt(position) as? ValueProgressView)?.apply {
                        setDrawValue(true)
                        setValue(prop.value)
                    }
                }
            }
        })
    }

    /**
     * Before the image has loaded, the first label calls super.onBackPressed, which skips the exit
     * confirmation that this class's onBackPressed shows.
     */
    fun setupBackButtons() {
        binding.labelOne.setOnClickListener {
            if (backEnabled) {
                onBackPressed()
            } else {
                super.onBackPressed()
            }
        }
        binding.labelTwo.setOnClickListener {
            if (backEnabled) {
                showConfirmDiscardDialog()
            }
        }
    }

    /**
     * Removes the blocking overlay and enables the back labels before loading. This runs only
     * after read permission is held or granted.
     */
    private fun loadInputImage() {
        binding.deferView.setOnClickListener(null)
        binding.deferView.visibility = View.GONE
        backEnabled = true

        val uri = intent.data ?: return
        lifecycleScope.launch {
            val imageUri = viewModel.imageUri ?: let {
                if (uri.scheme == null) {
                    val prefix = "file://"
                    Uri.parse("$prefix$uri")
                } else {
                    uri
                }
            }
            val size =
                viewModel.fetchFileSizeMb(imageUri, contentResolver)

            // Images under 100 MB are decoded directly by the ImageView. Larger ones go through
            // Glide with the memory cache skipped. A load that throws closes the screen.
            if (size < 100.0) {
                try {
                    binding.photoEditor.source.setImageURI(imageUri)
                } catch (e: Exception) {
                    finish()
                }
            } else {
                try {
                    Glide.with(this@EditPhotoActivity)
                        .load(imageUri).skipMemoryCache(true).into(binding.photoEditor.source)
                } catch (e: Exception) {
                    finish()
                }
            }
        }
    }

    private fun saveAfterPermission() {
        saveImage()
    }

    /**
     * Loads when at least one requested permission was granted. For example, on API 33+ granting
     * images but denying video still loads, and finishes only if every request was denied.
     */
    private fun onPermissionsResult(results: Map<String, Boolean>) {
        if (results.values.any { it }) {
            loadInputImage()
        } else {
            finish()
        }
    }

    /**
     * The overlay with a no-op click listener absorbs taps until loadInputImage hides it. API 33+
     * needs the media-images and media-video permissions; older versions need
     * READ_EXTERNAL_STORAGE.
     */
    private fun requestStoragePermissions() {
        binding.deferView.setOnClickListener(this::onClickNoop)
        binding.deferView.visibility = View.VISIBLE
        val deniedPermissions = mutableListOf<String>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermission(Manifest.permission.READ_MEDIA_VIDEO)) {
                deniedPermissions.add(Manifest.permission.READ_MEDIA_VIDEO)
            }
            if (!hasPermission(Manifest.permission.READ_MEDIA_IMAGES)) {
                deniedPermissions.add(Manifest.permission.READ_MEDIA_IMAGES)
            }
        } else if (!hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            deniedPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        if (deniedPermissions.isNotEmpty()) {
            // If the system would show a rationale for any missing permission, only a toast
            // appears. The overlay stays up and no image is loaded.
            if (deniedPermissions.any(::shouldShowRequestPermissionRationale)) {
                Toast.makeText(this, StringRes.permission_required, Toast.LENGTH_LONG).show()
                return
            }
            permissionLauncher.launch(deniedPermissions.toTypedArray())
        } else {
            loadInputImage()
        }
    }

    private fun requestWriteStoragePermission() {
        val permissionsNeeded = mutableListOf<String>()
        if (!hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (permissionsNeeded.isNotEmpty()) {
            storageLauncher.launch(permissionsNeeded.toTypedArray())
        }
    }

    /**
     * The entry is named after the current time in milliseconds, e.g. "1700000000000.png". Write
     * permission is required only when MediaSaver reports a version older than Q. A missing
     * permission starts a request whose grant calls this method again.
     */
    private fun saveImage() {
        try {
            val name = "${System.currentTimeMillis()}.png"
            val isPermissionGranted = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

            if (!isPermissionGranted && !MediaSaver.companion.isAndroidQOrLater()) {
                requestWriteStoragePermission()
                return
            }
            showSavingDialog()
            // MediaSaver reports the target path and URI. Writing the image and committing the
            // entry happen in the suspend overload of saveImage, with Uri.EMPTY used when no URI
            // came back.
            mSaveFileHelper.save(name, object : MediaSaver.ResultCallback {
                override fun onSaved(result: Boolean, filePath: String?, info: String?, uri: Uri?) {
                    // The new entry is still empty: the edited photo is written to its path
                    // on the main thread's scope, then the entry is committed and returned.
                    lifecycleScope.launch {
                        saveImage(result, filePath, info, uri ?: Uri.EMPTY)
                    }
                }
            })
        } catch (e: Exception) {
            Log.e(EditPhotoActivity::class.java.simpleName, "saveImage: ", e)
        }
    }

    private fun onStoragePermissionsResult(permissions: Map<String, Boolean>) {
        // An empty map comes back when the request was cancelled; nothing is saved then.
        if (permissions.isEmpty()) return

        val isGranted = permissions.values.any { it }
        if (isGranted) {
            saveAfterPermission()
        }
    }

    private fun showConfirmExitDialog() {
        // Taps within 0..500 ms of the last accepted tap on either dialog are ignored. For
        // example, taps at t=1000 and t=1300 differ by 300, so the second tap does nothing. A
        // negative difference falls outside the range and still opens the dialog.
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime !in 0..500) {
            lastClickTime = currentClickTime
            val fmTagConfirm = "confirm_dialog"

            // Both dialogs use the tag "confirm_dialog", so an already-registered ConfirmDialog is
            // reused and only its title, message and buttons are replaced.
            val dialog = supportFragmentManager.findFragmentByTag(fmTagConfirm) as? ConfirmDialog
                ?: ConfirmDialog()

            dialog.title = (getString(StringRes.exit_title))
            dialog.message = (getString(StringRes.exit_message))

            dialog.buttons = (
                listOf(
                    DialogButton(
                        text = getString(StringRes.cancel),
                        textColor = getColor(ColorResources.button_normal),
                    ),
                    DialogButton(),
                    DialogButton(
                        text = getString(StringRes.exit),
                        textColor = getColor(ColorResources.button_destructive),
                        onClick = {
                            super.onBackPressed()
                        }
                    ),
                )
            )
            dialog.safeShow(supportFragmentManager, fmTagConfirm)
        }
    }

    private fun showConfirmDiscardDialog() {
        val currentClickTime = System.currentTimeMillis()
        if (currentClickTime - lastClickTime !in 0..500) {
            lastClickTime = currentClickTime

            val fmTagConfirm = "confirm_dialog"

            val dialog = supportFragmentManager.findFragmentByTag(fmTagConfirm) as? ConfirmDialog
                ?: ConfirmDialog()

            dialog.title = ("${getString(StringRes.save)}?")
            dialog.message = (getString(StringRes.save_message))

            dialog.buttons = (
                listOf(
                    DialogButton(
                        text = getString(StringRes.save),
                        textColor = getColor(ColorResources.button_normal),
                        dismiss = true,
                        onClick = {
                            saveImage()
                        }
                    ),
                    DialogButton(),
                    DialogButton(
                        text = getString(StringRes.cancel),
                        textColor = getColor(ColorResources.button_normal),
                    ),
                )
            )

            dialog.safeShow(supportFragmentManager, fmTagConfirm)
        }
    }

    private fun onUndoClicked(view: View?) {
        editor?.undo()
    }

    private fun onRedoClicked(view: View?) {
        editor?.redo()
    }

    private fun onCompareStart(view: View?) {
        viewModel.loading.value = true
    }

    private fun onCompareEnd(view: View?) {
        viewModel.loading.value = false
    }


    /**
     * Runs after each view add, change or remove and after a text edit. doneButton shows the redo
     * state, which matches its click handler in setupActionButtons.
     */
    private fun updateUndoRedoIcons() {
        val controller = editor ?: return
        binding.undoButton.setImageResource(
            if (controller.canUndo()) DrawableRes.ic_undo_active
            else DrawableRes.ic_undo_inactive
        )
        binding.doneButton.setImageResource(
            if (controller.canRedo()) DrawableRes.ic_redo_active
            else DrawableRes.ic_redo_inactive
        )
    }

    fun setupActionButtons() {
        binding.undoButton.setOnClickListener(this::onUndoClicked)
        // Done with the tools list: the main tools (Adjust, Filters, Crop) and their properties.
        binding.btnCheckmark.setOnClickListener { viewModel.toolMode().value = false }
        binding.doneButton.setOnClickListener(this::onRedoClicked)
        // backButton and titleView set and clear viewModel.loading, which shows and hides
        // loadingView through the collector in setupMainNavigation.
        binding.backButton.setOnClickListener(this::onCompareStart)
        binding.titleView.setOnClickListener(this::onCompareEnd)
    }

    private fun onCropResult(data: Intent?) {
        data?.let {
            UCrop.getOutput(it)?.let { uri ->
                viewModel.imageUri = uri

                // Clearing first makes the view decode again: each crop writes the same cache
                // file, so the new URI equals the old one and would otherwise be ignored.
                binding.photoEditor.source.setImageURI(null)
                binding.photoEditor.source.setImageURI(uri)
            }
        }
    }


    private fun startCrop(uri: Uri) {
        // The crop starts in the continuation block, after an ad is shown or skipped under the
        // "disable_gallery_inter_crop" flag. The output always overwrites one JPEG in cacheDir.
        AdsExtensionKt.showAdOrContinue(adController, this, "disable_gallery_inter_crop", true, "gallery") {
            val dest = File(cacheDir, "SampleCropImage.jpeg")
            applyCropOptions(UCrop.of(uri, Uri.fromFile(dest))).start(this)
        }
    }
    private fun applyCropOptions(uCrop: UCrop): UCrop {
        val options = UCrop.Options()
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG)
        options.d(true)
        options.c(90)
        return uCrop.withOptions(options)
    }

    /**
     * The reference is cleared only when the dialog was showing. A dialog that is not showing
     * stays referenced until showSavingDialog replaces it.
     */
    fun dismissSavingDialog() {
        savingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                savingDialog = null
            }
        }
    }

    /**
     * onShown runs right after the dialog is shown, on the same call.
     */
    private fun showProcessing(onShown: () -> Unit) {
        showSavingDialog()
        onShown()
    }

    private fun showSuccess() {
        dismissSavingDialog()
        Toast.makeText(this, "Image saved", Toast.LENGTH_SHORT).show()
    }

    private fun showFailed() {
        dismissSavingDialog()
        Toast.makeText(this, "Failed to save Image", Toast.LENGTH_SHORT).show()
    }

    /**
     * Any dialog still showing is dismissed before a new one replaces it, so at most one saving
     * dialog is visible.
     */
    fun showSavingDialog() {
        savingDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        savingDialog = LoadingDialog(this, "Saving...")
        savingDialog?.show()
    }

    companion object




    var editedImageFile: File? = null

    private fun initView() {
        binding = PhotoEditorBinding.inflate(layoutInflater, null, false)
        mSaveFileHelper = MediaSaver(this)
        setContentView(binding.root)
        applyInsets(binding.root)

        binding.titleContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.titleView.setOnClickListener{
            viewModel.intensity().update(100.0f)
        }
        binding.focalSeekbar.setOnChangeListener(FocalSeekListener(this))
        binding.toolsContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.backButton.setOnClickListener{
           viewModel.toolMode().value = true
        }
        binding.resetButton.setOnClickListener{
            editor?.reset()
        }
        // Returning true on ACTION_DOWN makes this view receive the rest of the gesture. Holding
        // the button shows the comparison image with the editor disabled, and releasing it
        // restores both.
        binding.btnCompare.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.imageCompare.isVisible = true
                editor?.enable(false)
                true
            } else if (event.action == MotionEvent.ACTION_UP) {
                binding.imageCompare.isVisible = false
                editor?.enable(true)
                view.performClick()
                false
            } else{
                false
            }
        }

        binding.btnCheckmark.setOnClickListener{
            binding.imageCompare.isVisible = false
            editor?.enable(true)
            viewModel.toolMode().value = false
        }
        binding.mainNav.onTabSelected = { order ->
            viewModel.selectTab(order)
        }
        binding.mainNav.onTabReselected = {order ->
            viewModel.toolMode().value = false
            Unit
        }

        // A null export ends in Failed at once. A non-null export resets intensity to 100 and
        // hands the image's URI to the view model as a Pending save.
        binding.btnExport.setOnClickListener{
            val image = editor?.exportImage(this)
            var state: SaveState
            viewModel.toolMode().value = true
            if(image == null){
                state = SaveState.Failed
                showFailed()
            } else {
                viewModel.intensity().update(100.0f)
                state = SaveState.Pending(image.toUri())
            }
            viewModel.setPendingSaveState(state)
        }

        binding.btnterminate.setOnClickListener{
           viewModel.toolMode().value = true
        }
        binding.btnExit.setOnClickListener{
            finish()
        }
    }

    /**
     * Each change updates the item's value label, the view model's intensity and the editor with
     * the same number.
     */
    private inner class  ValueSeekListener(private val itemBinding: ValueItemBinding, private val activity: EditPhotoActivity): FocalSeekbarView.OnChangeListener{
        override fun onValueChange(value: Int) {
            itemBinding.valueView.setValue(value)
            activity.viewModel.intensity().update(value = value.toFloat())
            activity.editor?.applyValue(value = value.toFloat())
        }

        override fun onDragChange(value: Int) {
        }

        override fun onDragEnd(value: Int) {
        }
    }

    private inner class FocalSeekListener(private val activity: EditPhotoActivity) : FocalSeekbarView.OnChangeListener{
        override fun onValueChange(value: Int) {
            activity.viewModel.intensity().update(value = value.toFloat())
            activity.editor?.applyValue(value = value.toFloat())
        }

        override fun onDragChange(value: Int) {

        }

        override fun onDragEnd(value: Int) {

        }
    }

    /**
     * Wires the view-model streams to the UI: toolMode drives runWithVisible, selectedProperty
     * drives runWithState, and properties combined with the current type drive runWithOptions.
     */
    private suspend fun initObservers(){
        // Returns early once this activity has registered them, so the collectors and observers
        // are registered at most once per activity instance.
        if(observersReady) return
        observersReady = true
        viewModel.isReady = true
        lifecycleScope.launch {
            viewModel.toolMode().collectLatest {
                runWithVisible(it)
            }
        }

        lifecycleScope.launch {
            viewModel.selectedProperty().collectLatest {
                runWithState(it)
            }
        }
        lifecycleScope.launch {
            // Any change to either the property set or the type rebuilds the option strip, and
            // collectLatest drops a rebuild still in progress.
            viewModel.properties.combine(viewModel.currentType()) { options, type -> options to type }
                .collectLatest {
                    runWithOptions(it)
                }
        }
        viewModel.displayValue.observe(this){
            binding.statusValue.text = it.cutOffDecimal()
        }

        // Each save state gets its own UI reaction. Afterwards the state is reset to None, so a
        // handled state is not acted on again when the last value is delivered to a new observer.
        viewModel.pendingSaveState.observe(this){
            val state: SaveState = it ?: return@observe
            when (state) {
                is SaveState.None -> {}
                is SaveState.Pending -> {
                    showProcessing{

                    }
                }
                is SaveState.Succeeded -> {
                    showSuccess()
                }
                is SaveState.Failed -> {
                    showFailed()
                }
                is SaveState.Canceled -> {
                    viewModel.toolMode().value = true
                    dismissSavingDialog()
                }
            }

            viewModel.setPendingSaveState(state = SaveState.None)
        }
    }

    /**
     * True shows the tools list with adjustPanel and blocks outside touches in the editor. False
     * shows the property strip, slider and nav, titled with the current type's name, and empties
     * the preview container.
     */
    private suspend inline fun runWithVisible(showTool: Boolean){
        if(showTool){
            binding.titleView.isVisible = true
            binding.backButton.isVisible = false
            binding.toolScroll.isInvisible = true
            binding.focalSeekbar.isInvisible = true
            binding.mainNav.isInvisible = true
            binding.caption.text = getString(StringRes.toolsTitle)
            binding.toolsContainer.isVisible = true
            showPanel(0)
            editor?.setPreventOutsideTouch(preventOutsideTouch = true)
        } else {
            binding.titleView.isGone = true
            binding.backButton.isVisible = true
            binding.toolScroll.isVisible = true
            binding.focalSeekbar.isVisible = true
            binding.mainNav.isVisible = true
            binding.caption.text = viewModel.currentType().value.name
            binding.toolsContainer.isGone = true
            showPanel(-1)
            editor?.setPreventOutsideTouch(preventOutsideTouch = false)
        }
    }

    /**
     * Rebuilds panelContainer from scratch with one child per property, added in list order so
     * child index equals property index. Types other than ADJUST and FILTERS leave the strip
     * empty.
     */
    private suspend inline fun runWithOptions(it: Pair<Properties, PropertyType>){
        binding.panelContainer.removeAllViews()
        binding.caption.text = it.second.name
        when(it.second){
            PropertyType.ADJUST -> {
                binding.focalSeekbar.isVisible = true
                // Start gravity aligns the strip to the leading edge; it is set on the existing
                // layout params object without reassigning them.
                var layoutParams = binding.panelContainer.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.START
                for((i, op) in it.first.getAdjustProperties().withIndex()){
                    val drawableLayout = layoutInflater.inflate(LayoutIds.adjustItem, binding.panelContainer, false) as ValueProgressView
                    drawableLayout.color
                    drawableLayout.setValue(op.value)
                    drawableLayout.setDrawable(AppCompatResources.getDrawable(this@EditPhotoActivity, op.drawableRes))
                    drawableLayout.setOnClickListener{view ->
                        onAdjustItemClick(index = i, property = op, view = view)
                    }
                    binding.panelContainer.addView(drawableLayout)
                }
            }
           PropertyType.FILTERS -> {
               binding.focalSeekbar.isVisible = true
               var layoutParams = binding.panelContainer.layoutParams as FrameLayout.LayoutParams
               layoutParams.gravity = Gravity.START
               for((i, op) in it.first.getFilterProperties().withIndex()){
                   val drawableLayout = layoutInflater.inflate(LayoutIds.filterItem, binding.panelContainer, false) as ImageView
                   drawableLayout.setImageResource(op.drawableRes)
                   drawableLayout.setOnClickListener{view ->
                       onFilterItemClick(it, op, i, view)
                   }
                   binding.panelContainer.addView(drawableLayout)
               }
            }
            else -> {}
        }
    }

    private fun onAdjustItemClick(index: Int, property: Property, view: View){
        viewModel.selectedProperty().value = Pair(index, property)
    }

    /**
     * Clicking a filter stores it as the selected filter on the Properties set that produced the
     * strip before selecting it. The strip builder passes its own pair, so the click sees the set
     * that was current when the strip was built.
     */
    private fun onFilterItemClick(pair: Pair<Properties, PropertyType>, property: Property, index: Int, view: View){
        pair.first.selectingFilter = property
        viewModel.selectedProperty().value = Pair(index, property)
    }

    /**
     * A null selection hides the status label. Otherwise the selection becomes the preview target,
     * which also moves the slider, and the slider range and label follow the property.
     */
    private suspend inline fun runWithState(it: Pair<Number, Property>?){
        if(it != null){
            // The slider adjusts the selected property.
            viewModel.previewState.value = it.first.toInt() to it.second
            binding.focalSeekbar.setMin(it.second.minValue)
            binding.focalSeekbar.setMax(it.second.maxValue)
            binding.statusText.text = it.second.name
            binding.statusText.isVisible = true
            binding.focalSeekbar.setValue(it.second.value.toFloat())
            // A property whose min equals its max (e.g. 0 to 0) has nothing to adjust, so the
            // slider is made invisible but keeps its space.
            if(it.second.minValue - it.second.maxValue == 0.0f)
            {
                binding.focalSeekbar.isInvisible = true
            } else{
                binding.focalSeekbar.isVisible = true
            }

            // The selected child is fully opaque: an adjust item shows its value, and a filter
            // thumbnail gets the selection background. Other children lose their background and
            // fade to 0.3 (adjust) or 0.6 (filter).
            for((i, op) in (0 until binding.panelContainer.childCount).withIndex()){
                val view = binding.panelContainer.getChildAt(op)
                if(i == it.first.toInt()){
                    view.alpha = 1.0f
                    when (view) {
                        is ValueProgressView -> {
                            view.drawValue = true
                            view.setValue(it.second.value)
                        }
                        is ImageView -> {
                            view.background =  AppCompatResources.getDrawable(this@EditPhotoActivity, DrawableIds.selectedBackground)
                        }
                    }
                } else {
                    view.background = null
                    when (view) {
                        is ValueProgressView -> {
                            view.alpha = 0.3f
                            view.drawValue = false
                        }
                        is ImageView -> {
                            view.alpha = 0.6f
                        }
                    }
                }
            }
        } else {
            binding.statusText.isGone = true
        }
    }

    /**
     * Runs on the main thread. A failed or pathless MediaSaver result only dismisses the dialog
     * and toasts the message if one was given.
     */
    private suspend inline fun saveImage(shouldSave: Boolean, fileName: String?, fail: String?, uri: Uri){
        withContext(Dispatchers.Main){
            if(!shouldSave || fileName == null){
                dismissSavingDialog()
                if(fail != null){
                    Toast.makeText(this@EditPhotoActivity, fail, Toast.LENGTH_SHORT).show()
                }
                return@withContext
            }
            val request = SaveRequest.Builder().setResize(false).setHighQuality(true).build()
            // A null editor gives a null result, so it takes the failure branch.
            val result = editor?.save(fileName, request)
            if(result is SaveResult.Success){
                // Only after the editor reports success is the pending media entry committed, and
                // the activity then returns its URI to the caller.
                mSaveFileHelper.commitPending(contentResolver)
                dismissSavingDialog()
                setResult(RESULT_OK, Intent().apply { data = uri })
                finish()
            } else {
                dismissSavingDialog()
                Toast.makeText(this@EditPhotoActivity, "Failed to save Image", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
