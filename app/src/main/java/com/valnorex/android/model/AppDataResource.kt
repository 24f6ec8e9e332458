/*
 * Gson maps the JSON "resource" array into this list of AppData entries.
 */
package com.valnorex.android.model

import com.google.gson.annotations.SerializedName

data class AppDataResource(
    @SerializedName("resource")
    var resource: List<AppData>
)
