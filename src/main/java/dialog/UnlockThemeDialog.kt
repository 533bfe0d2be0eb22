/*
 * Shows a price line and two buttons. One runs the reward action and the other the purchase
 * action, each only after dismissAllowingStateLoss has been called. Instances come from show,
 * which stores both actions, the price and the type in fields and then shows the dialog under the
 * tag unlock_theme_dialog. The fields have defaults (no-op actions, price 0) for an instance made
 * any other way.
 */
package dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.qualalin.themes.view.showDialogSafely

/** Offers a locked paid item for a reward ad or a purchase; each choice closes the dialog and runs its action. */
class UnlockThemeDialog : DialogFragment() {

    private var onReward: () -> Unit = {}
    private var onPurchase: () -> Unit = {}
    private var price = 0
    private var type = ThemeType.ICON

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // price is filled into the unlock_price_format string resource.
            addView(TextView(ctx).apply { text = ctx.getString(com.android.launcher3.R.string.unlock_price_format, price) })
            addView(Button(ctx).apply {
                text = ctx.getString(app.res2.StringRes.applyWithReward)
                // dismissAllowingStateLoss lets the click close the dialog even after the host has
                // saved its state; the action runs only after that call.
                setOnClickListener { dismissAllowingStateLoss(); onReward() }
            })
            addView(Button(ctx).apply {
                // The label is unlockAllLabel with the iconDescription string filled in as its
                // argument.
                text = ctx.getString(app.res2.StringRes.unlockAllLabel, ctx.getString(app.res2.StringRes.iconDescription))
                setOnClickListener { dismissAllowingStateLoss(); onPurchase() }
            })
        }
    }

    companion object {
        fun show(fm: FragmentManager, onReward: () -> Unit, onPurchase: () -> Unit, price: Int, type: ThemeType) {
            val dialog = UnlockThemeDialog()
            dialog.onReward = onReward
            dialog.onPurchase = onPurchase
            dialog.price = price
            dialog.type = type
            dialog.showDialogSafely(fm, "unlock_theme_dialog")
        }
    }
}
