/*
 * Shows a modal dialog that asks for text input or a plain confirmation, and passes the result to
 * a suspend callback. showInput and showConfirm only store settings in fields and call
 * updateViews. onViewCreated calls updateViews again, so settings made before the view exists are
 * still applied. updateViews copies colors, texts, the input box and the confirm handler from
 * those fields onto the binding. Confirm runs onConfirm in lifecycleScope with the current text
 * and dismisses only on true. onStart sizes and dims the window and, when input is shown, focuses
 * the field and raises the keyboard.
 */
package app.bottomsheet

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.view.ColorResources
import app.view.DimenResources
import app.view.IntegerResources
import app.view.StringResources
import kotlinx.coroutines.launch
import ui.binding.InputDialogBinding
import kotlin.math.min

class InputDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; while it is null, updateViews does nothing.
     */
    private var binding: InputDialogBinding? = null
    private var inputVisible: Boolean = false
    private var destructive: Boolean = false
    /**
     * Null installs no length filter, so the field keeps whatever filters it already has.
     */
    private var maxLength: Int? = null

    /**
     * A non-null titleText or messageText wins over defaultTitleRes and defaultMessageRes, and
     * showInput never clears them.
     */
    private var titleText: String? = null
    private var messageText: String? = null
    private var defaultText: String = ""
    /**
     * Null button text or color fields leave the layout's own values in place.
     */
    private var confirmTextRes: Int? = null
    private var confirmTextColor: Int? = null
    private var cancelTextRes: Int? = null
    private var cancelTextColor: Int? = null
    private var hintRes: Int? = null
    /**
     * Called by onCancelClick before dismissing.
     */
    private var onCancel: () -> Unit = { /* No-op */ }

    // Used by showInput
    @StringRes private var defaultTitleRes: Int = StringResources.dialogDefaultTitle
    @StringRes private var defaultMessageRes: Int = StringResources.dialogDefaultMessage

    /**
     * The return value decides whether the dialog closes; false keeps it open with the text
     * intact.
     */
    private var onConfirm: suspend (String) -> Boolean = { true }

    /**
     * Sets title and message by resource id; button texts, colors, destructive and maxLength keep
     * whatever values they already had.
     */
    fun showInput(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        inputVisible: Boolean,
        defaultText: String = "",
        @StringRes inputHintRes: Int? = null,
        onConfirm: suspend (String) -> Boolean
    ) {
        this.defaultTitleRes = titleRes
        this.defaultMessageRes = messageRes
        this.inputVisible = inputVisible
        this.onConfirm = onConfirm
        this.defaultText = defaultText
        this.hintRes = inputHintRes

        updateViews()
    }

    /**
     * Sets every presentation field; the defaults give the standard button texts and colors.
     */
    fun showConfirm(
        title: String,
        content: String,
        inputVisible: Boolean,
        @StringRes positiveTextRes: Int = StringResources.dialogConfirm,
        @ColorRes positiveTextColor: Int = ColorResources.dialogButtonText,
        @StringRes cancelTextRes: Int = StringResources.dialogCancel,
        @ColorRes cancelTextColor: Int = ColorResources.dialogButtonText,
        defaultText: String = "",
        @StringRes inputHintRes: Int? = null,
        isDestructive: Boolean = false,
        onCancel: () -> Unit = { /* No-op */ },
        maxLength: Int? = null,
        onConfirm: suspend (String) -> Boolean
    ) {
        this.titleText = title
        this.messageText = content
        this.inputVisible = inputVisible
        this.onConfirm = onConfirm
        this.confirmTextRes = positiveTextRes
        this.confirmTextColor = positiveTextColor
        this.cancelTextRes = cancelTextRes
        this.cancelTextColor = cancelTextColor
        this.onCancel = onCancel
        this.hintRes = inputHintRes
        this.defaultText = defaultText
        this.destructive = isDestructive
        this.maxLength = maxLength

        updateViews()
    }

    /**
     * Pushes all stored settings onto the binding, and is safe to call repeatedly; each call
     * resets the input text to defaultText, discarding anything typed.
     */
    private fun updateViews() {
        binding?.let {
            val ctx = context
            // Both color branches need a context; without one, the previous colors stay.
            if (destructive) {
                // Colors for the destructive state
                if (ctx != null) {
                    it.root.backgroundTintList = ColorStateList.valueOf(
                        ctx.getColor(ColorResources.dialogBackgroundDestructive)
                    )
                    it.title.setTextColor(ctx.getColor(ColorResources.dialogTextDestructive))
                    it.message.setTextColor(ctx.getColor(ColorResources.dialogTextDestructive))
                    it.dialogInput.setTextColor(ctx.getColor(ColorResources.dialogTextDestructive))

                    it.dividerStart.backgroundTintList = ColorStateList.valueOf(ctx.getColor(ColorResources.dialogDividerDestructive))
                    it.dividerEnd.backgroundTintList = ColorStateList.valueOf(ctx.getColor(ColorResources.dialogDividerDestructive))
                }
            } else if (ctx != null) {
                it.root.backgroundTintList = ColorStateList.valueOf(
                    ctx.getColor(ColorResources.dialogBackground)
                )
                it.title.setTextColor(ctx.getColor(ColorResources.dialogText))
                it.message.setTextColor(ctx.getColor(ColorResources.dialogText))
                it.dialogInput.setTextColor(ctx.getColor(ColorResources.dialogText))

                it.dividerStart.backgroundTintList = ColorStateList.valueOf(ctx.getColor(ColorResources.dialogDivider))
                it.dividerEnd.backgroundTintList = ColorStateList.valueOf(ctx.getColor(ColorResources.dialogDivider))
            }

            // GONE also removes the field's space from the layout.
            it.dialogInput.visibility = if (inputVisible) View.VISIBLE else View.GONE

            // Title
            titleText?.let { title ->
                it.title.text = title
            } ?: run {
                it.title.setText(defaultTitleRes)
            }

            // Message
            messageText?.let { message ->
                it.message.text = message
            } ?: run {
                it.message.setText(defaultMessageRes)
            }

            // Button texts
            confirmTextRes?.let { textRes ->
                it.confirm.setText(textRes)
            }
            cancelTextRes?.let { textRes ->
                it.cancel.setText(textRes)
            }

            // Button text colors
            confirmTextColor?.let { color ->
                it.confirm.setTextColor(context?.getColor(color) ?: Color.BLUE)
            }
            cancelTextColor?.let { color ->
                it.cancel.setTextColor(context?.getColor(color) ?: Color.BLUE)
            }

            // Input
            it.dialogInput.setText(defaultText)

            // Without a hint resource, the layout's hint is kept.
            hintRes?.let { res ->
                it.dialogInput.setHint(res)
            }

            // With input shown, the watcher enables confirm only for non-empty text; it is also
            // run once on the text already set, so a non-empty default can be confirmed unedited.
            if (inputVisible) {
                it.dialogInput.addTextChangedListener(
                    InputTextWatcher(binding = it, fragment = this).apply { afterTextChanged(it.dialogInput.text) }
                )
            } else {
                // With no visible field, confirm is always enabled and passes the hidden field's
                // text, which is defaultText.
                it.confirm.alpha = 1.0f
                it.confirm.isEnabled = true

                it.confirm.setOnClickListener { _ ->
                    lifecycleScope.launch {
                        if (onConfirm(it.dialogInput.text.toString())) {
                            dismiss()
                        }
                    }
                }
            }

            // Replaces the whole filter array with a single LengthFilter; for example, max 20
            // stops typing after 20 characters.
            maxLength?.let { max ->
                val filters: Array<InputFilter> = arrayOf(InputFilter.LengthFilter(max))
                it.dialogInput.filters = filters
            }
        }
    }

    /**
     * Enables confirm only while the field holds text, and attaches the click handler when it
     * does.
     */
    class InputTextWatcher(
        private val binding: InputDialogBinding,
        private val fragment: InputDialogFragment
    ) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

            // Empty text (length 0) disables confirm at half opacity; "abc" (length 3) enables it
            // at full opacity.
            if (s?.length != 0 && s?.length!! > 0) {
                binding.confirm.alpha = 1.0f
                binding.confirm.isEnabled = true
                // A fresh listener is set each time the text is non-empty; it reads the text at
                // click time, not at the time it was set.
                binding.confirm.setOnClickListener(
                    ConfirmClickListener(fragment, binding)
                )
            } else {
                binding.confirm.alpha = 0.5f
                binding.confirm.isEnabled = false
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
            // No-op
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
            // No-op
        }
    }

    /**
     * Sends the field's text at click time to the fragment's current onConfirm.
     */
    class ConfirmClickListener(
        private val fragment: InputDialogFragment,
        private val binding: InputDialogBinding
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Runs in the fragment's lifecycleScope, so onConfirm may suspend, and the coroutine
            // is cancelled with the fragment's lifecycle.
            fragment.lifecycleScope.launch {
                if (fragment.onConfirm(binding.dialogInput.text.toString())) {
                    fragment.dismiss()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated fragment starts with default field values, so the texts and callbacks are
        // gone; the restored dialog closes itself, and any exception from dismiss at this point is
        // ignored.
        if (savedInstanceState != null) {
            try {
                this.dismiss()
            } catch (_: Exception) {}
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached to the container; DialogFragment places the returned root into the dialog.
        val b = InputDialogBinding.inflate(
            inflater,
            container,
            false
        )

        this.binding = b

        return b.root
    }

    override fun onStart() {
        super.onStart()
        context?.run {
            this@InputDialogFragment.dialog?.window?.apply {
                attributes.apply {
                    // Width is a percentage of the screen, capped by a dimension; for example,
                    // 1080 px at 90 gives 972, capped at 800 if dialogMaxWidth is 800.
                    width = min(
                        resources.displayMetrics.widthPixels * resources.getInteger(IntegerResources.dialogWidthPercent) / 100,
                        resources.getDimensionPixelSize(DimenResources.dialogMaxWidth)
                    )
                    height = FrameLayout.LayoutParams.WRAP_CONTENT
                }.also {
                    // The modified attributes are assigned back so the window applies them.
                    attributes = it
                }
                // A transparent window background leaves only the tinted root of the layout
                // visible.
                setBackgroundDrawable(
                    ColorDrawable(Color.TRANSPARENT)
                )

                addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND
                )
                // Together with FLAG_DIM_BEHIND, darkens the content behind the dialog by half.
                setDimAmount(0.5f)
            }

            if (inputVisible) {
                binding?.dialogInput?.requestFocus()
                // The keyboard request is posted 400 ms later on the main thread, after focus was
                // requested on the field.
                Handler(Looper.getMainLooper()).postDelayed({
                    showKeyboard(this)
                }, 400)
            }
        }
    }

    private fun showKeyboard(ctx: Context) {
        val imm = ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        imm.showSoftInput(binding?.dialogInput, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Replaces the caller's callback with the default so the dismissed fragment no longer
        // holds it.
        onConfirm = { true }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.cancel?.setOnClickListener {
            onCancelClick(it)
        }
        // Starts faded; updateViews then sets the final state from inputVisible and the text.
        binding?.confirm?.alpha = 0.5f

        // Applies any settings stored by showInput or showConfirm before the view existed.
        updateViews()
    }

    /**
     * The cancel callback runs before the dialog closes.
     */
    private fun onCancelClick(v: View?) {
        onCancel()
        dismiss()
    }


}
