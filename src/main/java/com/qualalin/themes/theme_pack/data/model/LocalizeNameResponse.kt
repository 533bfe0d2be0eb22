/*
 * Holds one name translated per language, parsed by Gson. Each nullable String takes the text
 * under a two-letter language-code key.
 */
package com.qualalin.themes.theme_pack.data.model

import com.google.gson.annotations.SerializedName

data class LocalizeNameResponse(
    @SerializedName("id_local") val idLocal: Int,
    @SerializedName("en") val enArea: String?,
    @SerializedName("id") val idArea: String?,
    @SerializedName("de") val deArea: String?,
    @SerializedName("vi") val viArea: String?,
    @SerializedName("hi") val hiArea: String?,
    @SerializedName("tr") val trArea: String?,
    @SerializedName("ar") val arArea: String?,
    @SerializedName("es") val esArea: String?,
    @SerializedName("fa") val faArea: String?,
    @SerializedName("fr") val frArea: String?,
    @SerializedName("in") val inArea: String?,
    @SerializedName("ja") val jaArea: String?,
    @SerializedName("ko") val koArea: String?,
    @SerializedName("pt") val ptArea: String?,
    @SerializedName("ru") val ruArea: String?,
    @SerializedName("th") val thArea: String?,
)
