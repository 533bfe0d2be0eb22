package app.gallery3

import androidx.fragment.app.Fragment
import app.res.AnimRes

/** Enter and exit animations for going from [from] to a screen of class [to]; none when it is the same screen. */
fun cachedUsage(from: Fragment, to: Class<out Fragment>): Pair<Int, Int>? =
    if (to.isInstance(from)) null else AnimRes.enter to AnimRes.exit
