package com.qualalin.themes.theme_pack.data.source

import androidx.paging.PagingSource
import app.icons.ThemeApi
import banner.BannerSize
import catalogueserver.CatalogueServer
import com.qualalin.themes.theme_pack.data.model.ThemeItem
import com.qualalin.themes.theme_pack.data.model.ThemeResponse
import com.qualalin.themes.theme_pack.data.model.ThemeResponseKt
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The top-theme list (the themes the banner screen and the daily notification show), from the catalogue. */
@RunWith(RobolectricTestRunner::class)
class TopThemePagingSourceTest {
    @Test
    fun topThemesComeFromTheCatalogueWithTheNativeSlotAtItsPosition() = runBlocking {
        CatalogueServer.start()
        val context = RuntimeEnvironment.getApplication()
        val source = TopThemePagingSource(context, ThemeApi.COMPANION.service, null, 0, "my_favorite")

        val page = source.load(PagingSource.LoadParams.Refresh(1, 20, false)) as PagingSource.LoadResult.Page

        val themes = page.data.filterIsInstance<ThemeItem.MyTheme>()
        assertEquals(listOf(101, 102, 103, 104, 105, 106), themes.map { it.id }.sorted())
        assertEquals("Neon City", themes.first { it.id == 101 }.theme?.name)
        // The first page holds the list's native ad slot before the fifth theme.
        assertEquals(ThemeItem.Native("my_favorite", BannerSize.SMALL), page.data[4])
    }

    /** The daily notification reads a cached page when there is one: a cached theme reads back as the theme stored. */
    @Test
    fun aCachedTopThemeReadsBackAsTheThemeStored() {
        val theme = ThemeResponse(id = 104, name = "Forest", credit = 2, weight = 70, preview = "p/104.png", isNew = true, discountPercent = 30)

        val back = ThemeResponseKt.toThemeData(theme.toThemeCache())

        assertEquals(listOf<Any?>(104, "Forest", 2, 70, "p/104.png", true, 30),
            listOf(back.id, back.name, back.credit, back.weight, back.preview, back.isNew, back.discountPercent))
    }
}
