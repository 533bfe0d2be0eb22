package com.qualalin.photos.edit

import android.animation.LayoutTransition
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.net.toUri
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.bindings.ActivityEditPhotoBinding
import app.bindings.EditPhotoViewModel
import app.bindings.ValueItemBinding
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.StringRes
import com.qualalin.common.view.FocalSeekbarView
import com.qualalin.common.view.ValueProgressView
import editing.PhotoEditor
import editing.SaveRequest
import editing.SaveResult
import editor.effects.Properties
import editor.effects.Property
import editor.effects.PropertyType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.SaveFileHelper
import java.io.File

class EditPhotoActivity: BaseActivity() {

    private lateinit var binding: ActivityEditPhotoBinding
    private var editor: PhotoEditor? = null
    private val viewModel: EditPhotoViewModel by viewModels()

    private lateinit var mSaveFileHelper: SaveFileHelper

    var editedImageFile: File? = null

    private fun initView() {
        binding = ActivityEditPhotoBinding.inflate(layoutInflater)
        // Temp files live in the two temp folders, and finished output goes to the draw folder.
        mSaveFileHelper = SaveFileHelper(
            context = this,
            tempDirNames = listOf(
                FolderHelper.getTempDraw(this),
                FolderHelper.getTempDrawing(this)
            ),
            outputDirName = FolderHelper.getDrawFolderName(this)
        )
        setContentView(binding.root)
        initInsetsAuto(view = binding.root)

        // LayoutTransition leaves CHANGING disabled by default. Enabling it animates the
        // container's size change as well as children appearing or disappearing.
        binding.titleContainer.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
        binding.titleView.setOnClickListener{
            // Tapping the title resets intensity to 100.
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
        binding.btnCompare.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                binding.imageCompare.isVisible = true
                editor?.enable(false)
                true
            } else if (event.action == MotionEvent.ACTION_UP) {
                binding.imageCompare.isVisible = false
                editor?.enable(true)
                // Touch handling bypasses the click listener, so the click is reported here for
                // accessibility.
                view.performClick()
                false
            } else{
                false
            }
        }

        binding.btnCheckmark.setOnClickListener{
            // Restores the compare state in case the checkmark is tapped while comparing.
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

        binding.btnExport.setOnClickListener{
            // A null image covers both a failed export and a missing editor.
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

    private inner class  ValueSeekListener(private val itemBinding: ValueItemBinding, private val activity: EditPhotoActivity): FocalSeekbarView.OnChangeListener{
        override fun onValueChanged(value: Int) {
            // Updates the item's own value display before pushing the value to the view model and
            // editor.
            itemBinding.valueView.setValue(value)
            activity.viewModel.intensity().update(value = value.toFloat())
            activity.editor?.applyValue(value = value.toFloat())
        }

        override fun onDragging(value: Int) {
        }

        override fun onDragFinished(value: Int) {
        }
    }

    private inner class FocalSeekListener(private val activity: EditPhotoActivity) : FocalSeekbarView.OnChangeListener{
        override fun onValueChanged(value: Int) {
            activity.viewModel.intensity().update(value = value.toFloat())
            activity.editor?.applyValue(value = value.toFloat())
        }

        override fun onDragging(value: Int) {

        }

        override fun onDragFinished(value: Int) {

        }
    }

    private suspend fun initObservers(){
        // Returns early once the view model is marked ready, so the collectors and observers are
        // registered at most once per view model instance.
        if(viewModel.isReady) return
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
            // Re-renders whenever either the property list or the current type emits.
            // collectLatest drops handling of a stale pair.
            viewModel.properties.combine(viewModel.currentType()) { options, type -> options to type }
                .collectLatest {
                    runWithOptions(it)
                }
        }
        viewModel.displayValue.observe(this){
            binding.statusValue.text = it.cutOffDecimal()
        }

        viewModel.pendingSaveState.observe(this){
            // A null state is ignored.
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

            // Resets to None after handling. LiveData redelivers its last value to new observers,
            // so without this a finished save would replay its dialog or message.
            viewModel.setPendingSaveState(state = SaveState.None)
        }
    }

    /**
     * true shows the tools list. false shows the property panel, seekbar and navigation.
     * isInvisible keeps the views' layout space, while isGone removes it.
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
     * Rebuilds the panel from scratch each time, so switching types never leaves old items behind.
     * Children are added in list order, which lets an item's index double as its child position in
     * runWithState.
     */
    private suspend inline fun runWithOptions(it: Pair<Properties, PropertyType>){
        binding.panelContainer.removeAllViews()
        binding.caption.text = it.second.name
        when(it.second){
            PropertyType.ADJUST -> {
                binding.focalSeekbar.isVisible = true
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

    private fun onFilterItemClick(pair: Pair<Properties, PropertyType>, property: Property, index: Int, view: View){
        // The filter is recorded on the shared Properties before the selection is published, so
        // observers of the selection see it already set.
        pair.first.selectingFilter = property
        viewModel.selectedProperty().value = Pair(index, property)
    }

    private suspend inline fun runWithState(it: Pair<Number, Property>?){
        if(it != null){
            binding.focalSeekbar.setMin(it.second.startValue)
            binding.focalSeekbar.setMax(it.second.endValue)
            binding.statusText.text = it.second.name
            binding.statusText.isVisible = true
            binding.focalSeekbar.setValue(it.second.value)
            // A property whose start and end values are equal has nothing to adjust, so the
            // seekbar is hidden. isInvisible keeps its layout space, so the panel does not jump.
            if(it.second.startValue - it.second.endValue == 0.0f)
            {
                binding.focalSeekbar.isInvisible = true
            } else{
                binding.focalSeekbar.isVisible = true
            }

            // i and op are always equal here, because the range starts at 0. The selected index
            // from selectedProperty is matched against the child position, so it must come from
            // the same list that filled the panel.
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
                    // Unselected items lose any selection background and are dimmed: 0.3 for
                    // adjust items and 0.6 for filter items.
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
     * Runs on the main thread. With shouldSave false or no fileName, it only dismisses the dialog
     * and shows fail when one is given.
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
            // A missing editor yields null and falls into the failure branch.
            val result = editor?.save(fileName, request)
            if(result is SaveResult.Success){
                // Pending output is committed before finishing, and the saved uri is returned as
                // the result data.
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
