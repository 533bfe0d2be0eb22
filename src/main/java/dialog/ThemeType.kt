package dialog

/** What UnlockThemeDialog unlocks (the dialog's title names it). */
enum class ThemeType {
    ICON
}
