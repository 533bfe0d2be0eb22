/*
 * Captures the generic type of a response wrapping a list of theme responses, so Gson can
 * deserialize it despite type erasure.
 */
package com.qualalin.themes.theme_pack.data.source;

import com.google.gson.reflect.TypeToken;
import com.qualalin.themes.base.model.BaseResponse;
import com.qualalin.themes.theme_pack.data.model.ThemeResponse;

import java.util.List;

public final class ThemeListTypeToken extends TypeToken<BaseResponse<List<? extends ThemeResponse>>> {
    ThemeListTypeToken() {}
}
