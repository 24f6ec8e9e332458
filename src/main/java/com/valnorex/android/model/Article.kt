package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Article: Serializable {
    var id_primary_key: Long = 0L

    @SerializedName("view_count")
    var view_count: String? = null

    @SerializedName("ID")
    var ID: String = ""

    @SerializedName("post_date")
    var post_date: String = ""

    @SerializedName("post_title")
    var post_title: String = ""

    @SerializedName("webview_url")
    var webview_url: String = ""

    @SerializedName("short_url")
    var short_url: String = ""

    @SerializedName("cover_image")
    var cover_image: String = ""

}
