/*
 * Gson model of one sub-category, Serializable so it fits in Intent extras. compareTo uses
 * sequence alone, so a sort orders by it and a stable sort leaves equal sequences in list order.
 */
package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MobileSubCategory(
    @SerializedName("parent_name")
    val parent_name: String,

    @SerializedName("sub_category_name")
    val sub_category_name: String,

    @SerializedName("is_webview")
    val is_webview: String,

    @SerializedName("cat_term_key")
    val cat_term_key: String,

    @SerializedName("url_or_api")
    val url_or_api: String,

    @SerializedName("sequence")
    val sequence: Int
) : Serializable, Comparable<MobileSubCategory> {

    override fun compareTo(other: MobileSubCategory): Int {
        return sequence.compareTo(other.sequence)
    }
}
