package app.themes.conditions

import app.icon3.IconRenderer
import app.icon3.IconRendererFactory

/** Room converters of the icon_studio table: a renderer is stored as its style's ordinal. */
class IconConverters {
    fun a(renderer: IconRenderer): Int = renderer.style.ordinal

    fun b(style: Int): IconRenderer =
        IconRendererFactory.INSTANCE.create(IconRenderer.Style.entries.getOrElse(style) { IconRenderer.Style.ADAPTIVE })
}
