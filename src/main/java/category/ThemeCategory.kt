package category

/** A theme category as the theme store lists it: server id, shown name, new badge, sort weight. */
data class ThemeCategory(val id: Int, val name: String, val isNew: Boolean, val weight: Int?)
