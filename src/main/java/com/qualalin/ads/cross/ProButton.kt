/*
 * Holds an internal data class of three strings, each defaulting to empty.
 */
package com.qualalin.ads.cross

class ProButton {
    internal data class ProButtonData(
        val anim: String = "",
        val text: String = "",
        val background: String = ""
    )
}
