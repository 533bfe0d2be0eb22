/*
 * Stores the user's app-library categories in LauncherPrefs. JvmName exposes these top-level
 * functions to Java under the class name CategoryPrefs, which is how IntentFactory calls
 * dismissDialog.
 */
@file:JvmName("CategoryPrefs")
package app.settings.launcherprefs

import android.app.Dialog
import android.content.Context
import app.category2.FolderLibraryItem

// App-library categories the user makes: their ids in order under "all_category_id" (comma list),
// each name under "name_of_category_id_<id>".

private fun categoryIds(context: Context): MutableList<String> =
    LauncherPrefs.getPrefs(context).getString("all_category_id", null)
        ?.split(",")?.filter { it.isNotEmpty() }?.toMutableList() ?: ArrayList()

fun dismissDialog(dialog: Dialog?) {
    if (dialog != null && dialog.isShowing) dialog.dismiss()
}

/**
 * The id is appended only when it is absent. Saving ids 3 and 7 and then 7 again keeps the order
 * 3,7 and only rewrites the name; saving 9 after that gives 3,7,9.
 */
fun saveItem(context: Context, item: FolderLibraryItem) {
    val ids = categoryIds(context)
    if (!ids.contains(item.folderId)) ids.add(item.folderId)
    LauncherPrefs.getPrefs(context).edit()
        .putString("all_category_id", ids.joinToString(","))
        .putString("name_of_category_id_" + item.folderId, item.category)
        .apply()
}

/**
 * Only the order list is rewritten here. Name entries of ids left out of items stay stored.
 */
fun saveItems(context: Context, items: List<FolderLibraryItem>) {
    LauncherPrefs.getPrefs(context).edit()
        .putString("all_category_id", items.joinToString(",") { it.folderId })
        .apply()
}

fun renameItem(context: Context, item: FolderLibraryItem, name: String) {
    LauncherPrefs.getPrefs(context).edit().putString("name_of_category_id_" + item.folderId, name).apply()
}

/**
 * If the id is not in the list, the order stays unchanged, but its name entry is still removed.
 */
fun deleteItem(context: Context, item: FolderLibraryItem) {
    val ids = categoryIds(context)
    ids.remove(item.folderId)
    LauncherPrefs.getPrefs(context).edit()
        .putString("all_category_id", ids.joinToString(","))
        .remove("name_of_category_id_" + item.folderId)
        .apply()
}
