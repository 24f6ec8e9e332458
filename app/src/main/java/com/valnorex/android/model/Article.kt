/*
 * Serves as both a Gson-mapped post and a Room row in the "favorite" table, so parsed JSON can be
 * stored directly.
 */
package com.valnorex.android.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Entity(tableName = "favorite")
class Article: Serializable {
    /**
     * Room generates this key on insert while it is 0, so the ID field alone does not prevent
     * duplicate rows.
     */
    @PrimaryKey(autoGenerate = true)
    var id_primary_key: Long = 0L

    @SerializedName("view_count")
    var view_count: String? = null

    /**
     * Stored in column "id", separate from id_primary_key.
     */
    @SerializedName("ID")
    @ColumnInfo(name = "id")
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
