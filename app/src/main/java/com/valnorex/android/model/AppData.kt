/*
 * Gson maps one JSON object's id, key and value fields onto this record.
 */
package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("id")
    val id : Int,

    @SerializedName("key")
    val key : String,

    @SerializedName("value")
    val value : String
)
