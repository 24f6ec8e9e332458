/*
 * Holds one article or ad entry that Gson fills from JSON, plus an ad view attached at runtime.
 * Implementing Serializable lets it go through Java serialization.
 */
package com.valnorex.android.model

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ArticleAds : Serializable {

    @SerializedName("view_count")
    var view_count: String? = null

    /**
     * These lateinit fields throw when read if the JSON lacked them, because Gson then leaves them
     * unset.
     */
    @SerializedName("ID")
    lateinit var ID: String

    @SerializedName("post_date")
    lateinit var post_date: String

    @SerializedName("post_title")
    lateinit var post_title: String

    @SerializedName("webview_url")
    lateinit var webview_url: String

    @SerializedName("short_url")
    lateinit var short_url: String

    @SerializedName("cover_image")
    var cover_image: String? = null

    @SerializedName("dfp_id")
    var dfp_id: String? = null

    @SerializedName("width")
    lateinit var width : String

    @SerializedName("height")
    lateinit var height: String

    @SerializedName("weight")
    var weight: Int = 0

    /**
     * Transient keeps both Java serialization and Gson away from the live view, so a deserialized
     * copy has it as null.
     */
    @Transient
    var adManagerAdView: AdManagerAdView? = null

}
