/*
 * Holds the photo editor's UI state in flows and LiveData: the adjust and filter property lists,
 * the chosen tool, focus shape, selected property and pending save state. On creation, init fills
 * the property lists from AdjustEffect and FilterEffect and drops the effects that EffectFactory
 * reports as unsupported. It then previews the first adjust property. Slider and tab callbacks
 * write straight into the FocusController pipeline, whose onUpdate pushes values into
 * displayValue. fetchFileSizeMb reports a file or content URI's size in megabytes on the IO
 * dispatcher.
 */
package app.editor

import editor.history.EditHistory
import editor.focus.FocusController
import editor.focus.FocusShape
import android.content.ContentResolver
import android.media.effect.EffectFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import editor.effects.AdjustEffect
import editor.effects.FilterEffect
import editor.effects.Properties
import editor.effects.Property2
import editor.effects.PropertyType
import events.Action
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualalin.photos.edit.SaveState
import kotlinx.coroutines.flow.Flow
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PhotoEditorViewModel : ViewModel() {
    var imageUri: Uri? = null

    /**
     * Starts with empty adjust and filter lists; init replaces them once the supported effects are
     * known.
     */
    val state = MutableStateFlow(Properties(emptyList<Property2>(), emptyList<Property2>(), null))

    val stateFlow: StateFlow<Properties>
        get() = state

    /**
     * Holds an index paired with a property; init sets it to index 0 with the first adjust
     * property.
     */
    val previewState = MutableStateFlow<Pair<Int,Property2>?>(null)

    val tool = MutableStateFlow(PropertyType.ADJUST)
    var onReset: () -> Unit = {}

    /**
     * The onUpdate lambda reads displayValue each time it runs and casts it to MutableLiveData to
     * set the new value.
     */
    val renderPipeline = FocusController().withAlpha(255).also { pipeline ->
        pipeline.onUpdate = { (displayValue as MutableLiveData).value = it }
    }

    val history = EditHistory()

    private val shape = MutableStateFlow<FocusShape>(FocusShape.Default)

    /**
     * Writes to both the flow and the pipeline, so observers of shapeFlow and the renderer see the
     * same shape.
     */
    fun setShape(shape: FocusShape) {
        this.shape.value = shape
        renderPipeline.setShape(shape)
    }

    val shapeFlow: StateFlow<FocusShape>
        get() = shape

    val loading = MutableStateFlow(false)

    /** The stickers the sticker panel lists (drawable ids). */
    val openSticker = MutableStateFlow(STICKERS)

    /** Shows the tools list (true) or a tool's property panel (false). */
    private val toolMode = MutableStateFlow(true)
    private val selectedProperty = MutableStateFlow<Pair<Number, Property2>?>(null)
    private val pendingSave = MutableLiveData<SaveState?>()
    var isReady = false

    /** The intensity as shown in the status value. */
    val displayValue: LiveData<Float> = MutableLiveData(renderPipeline.intensity)

    val properties: Flow<Properties>
        get() = state

    val pendingSaveState: LiveData<SaveState?>
        get() = pendingSave

    /** The brush option of the draw panel. */
    fun setTool(action: Action) {
        renderPipeline.action = action
    }

    /** The brush width (draw panel). */
    fun selectAdjust(progress: Int) {
        // Writes the same field as selectScale; the raw progress becomes the intensity, e.g. 40
        // becomes 40f.
        renderPipeline.intensity = progress.toFloat()
    }

    /** Where the focus centre sits across the photo (draw panel slider while dragging). */
    fun selectAdjustCenter(progress: Int) {
        renderPipeline.center = progress.toFloat()
    }

    /** The focal blur strength (focal panel). */
    fun selectScale(progress: Int) {
        renderPipeline.intensity = progress.toFloat()
    }

    fun intensity(): FocusController = renderPipeline

    fun toolMode(): MutableStateFlow<Boolean> = toolMode

    fun selectedProperty(): MutableStateFlow<Pair<Number, Property2>?> = selectedProperty

    fun currentType(): StateFlow<PropertyType> = tool

    /** Picks the tool of the tab at [order] (PropertyType order) and leaves the tools list. */
    fun selectTab(order: Int) {
        // order indexes PropertyType.values(), so 0 picks the first declared type, and an index
        // outside that range throws.
        tool.value = PropertyType.values()[order]
        toolMode.value = false
    }

    fun setPendingSaveState(state: SaveState) {
        pendingSave.value = state
    }




    init {
        viewModelScope.launch {
            state.value.apply {
                state.emit(
                    copy(
                        AdjustEffect.entries.mapNotNull {
                            // Unsupported effects are dropped, so a property's position in the
                            // list can differ from its enum ordinal.
                            if (EffectFactory.isEffectSupported(it.effectName)) {
                                // The lambda calls onReset when it runs rather than capturing it,
                                // so a later assignment to onReset still reaches these properties.
                                Property2(it.toString(), it.drawableRes, it.offset.toInt(), PropertyType.ADJUST, it.effectName,
                                    it.params, it.defaultValue, it.minValue, it.maxValue, { onReset() })
                            } else {
                                null
                            }
                        },
                        FilterEffect.entries.mapNotNull {
                            // Filters also keep the entry whose name equals the string form of
                            // ORIGINAL, even when EffectFactory does not support it.
                            if (EffectFactory.isEffectSupported(it.effectName) || it.name == FilterEffect.ORIGINAL.toString()) {
                                Property2(it.toString(), it.drawableRes, it.offset.toInt(), PropertyType.FILTERS, it.effectName,
                                    it.params, it.defaultValue, it.minValue, it.maxValue, { onReset() })
                            } else {
                                null
                            }
                        },
                        selectingFilter
                    )
                )
                // Reads state.value after the emit, so it sees the filled list; if no adjust
                // effect is supported, index 0 throws.
                previewState.emit(0 to state.value.adjustProperties[0])
            }
        }
    }

    suspend fun fetchFileSizeMb(uri: Uri, resolver: ContentResolver): Double = withContext(Dispatchers.IO) {
        try {
            // Case: plain file path
            if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
                val file = File(uri.path ?: "")
                // For example, 3,145,728 bytes divided by 1,048,576 gives 3.0 MB; a missing file
                // gives 0.0.
                return@withContext if (file.exists()) file.length().toDouble() / (1024 * 1024) else 0.0
            }

            // Case: content:// (size from the _size column)
            var size = 0L
            // A null cursor or an empty result leaves size at 0, so the result is 0.0.
            resolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE))
                }
            }

            return@withContext size.toDouble() / (1024 * 1024)

        } catch (e: Exception) {
            return@withContext 0.0
        }
    }



    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new PhotoEditorViewModel whatever class modelClass names.
            return PhotoEditorViewModel() as T
        }
    }


    companion object {
        /**
         * Seeds openSticker, so the sticker panel starts with this one drawable.
         */
        private val STICKERS = listOf(res.DrawableRes.ic_sticker)
    }
}

/** The value with its decimals cut off, as shown next to a slider ("42"). */
fun Float.cutOffDecimal(): String = toInt().toString()
