package com.qualalin.settingview.view

import android.content.Context
import android.util.AttributeSet
import com.qualalin.settings.custom.SwitchView

/** The settings screens' switch: a [SwitchView] that reports each user toggle to one listener. */
class OsSwitchView(context: Context, attrs: AttributeSet?) : SwitchView(context, attrs) {
    private var checkChangeListener: ((OsSwitchView, Boolean) -> Unit)? = null

    init {
        setOnCheckedChangeListener { _, checked -> checkChangeListener?.invoke(this, checked) }
    }

    fun setCheckChangeListener(listener: (OsSwitchView, Boolean) -> Unit) {
        checkChangeListener = listener
    }

    /** Sets the state without notifying the listener. */
    fun setChecked(checked: Boolean, animate: Boolean) {
        setChecked(checked)
        if (!animate) invalidate()
    }
}
