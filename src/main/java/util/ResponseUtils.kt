package util

import android.content.Context
import app.core.RemoteConfig
import com.qualalin.themes.base.model.BaseResponse

/** Helpers of the store's page sources. */
object ResponseUtils {
    /** Index in a first page where the list's native ad slot goes (remote config, default 4). */
    fun getNativePosition(context: Context): Int =
        RemoteConfig.getInstance().getLong("store_list_native_position", 4L).toInt()

    /** The same response (status, message, paging) carrying other data. */
    fun <T, R> withData(response: BaseResponse<T>, data: R?): BaseResponse<R> =
        BaseResponse(response.status, response.message, data, response.total, response.page, response.limit)
}
