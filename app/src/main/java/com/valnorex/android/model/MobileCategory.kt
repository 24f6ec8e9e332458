/*
 * Gson model of one main-category record; all five fields are Strings, is_webview and
 * sub_indicator included.
 */
package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

data class MobileCategory(
    @SerializedName("cat_name")
    val cat_name: String,

    @SerializedName("cat_term_key")
    val cat_term_key: String,

    @SerializedName("sub_indicator")
    val sub_indicator: String,

    @SerializedName("API")
    val API: String,

    @SerializedName("is_webview")
    val is_webview: String
)
