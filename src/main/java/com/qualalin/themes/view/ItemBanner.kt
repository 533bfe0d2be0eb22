/*
 * Plain mutable holder for one banner: a type code, title and description text, background
 * strings, an image string and a list of ints.
 */
package com.qualalin.themes.view

data class ItemBanner(
    var type: Int, var title: String, var des: String, var bg: List<String>,
    var image: String, var listId: List<Int>
)
