package app.jalrovik

/** How the icon editor's preview shows a change: not at all, at once, fading or sliding in. */
enum class UpdateMode { NONE, IMMEDIATE, FADE, SLIDE }
