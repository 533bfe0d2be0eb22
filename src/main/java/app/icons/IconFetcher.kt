package app.icons

import android.content.Context
import kotlin.coroutines.cancellation.CancellationException
import app.icon.ThemeProviderConfig
import app.icon.ThemeUtilsKt.getLanguageCode
import com.qualalin.themes.phase2.response.IconResponse

object IconFetcher {

    /**
     * Any exception other than cancellation, for example a network or parse failure, returns null, the same as a response
     * with no data. For example, id 42 requests "42.json".
     */
    suspend fun loadIcon(api: IconPackApi, context: Context, id: Int): IconResponse? {
        try {
            // A fresh timestamp is sent on every call.
            val time = System.currentTimeMillis()
            val response = api.getDetail(
                    "$id.json",
                    "",
                    "",
                    time,
                    getLanguageCode(context),
                    ThemeProviderConfig.INSTANCE.authority,
                    null
            )
            // Only the first entry is used; an empty list gives null.
            val icon = response?.data?.firstOrNull()
            return icon
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
        return null
    }
}
