package com.valnorex.android.helpers

import android.content.Context
import android.graphics.Typeface

class FontsOverride {
    companion object {
        /**
         * Note: Change font style only for all TextView, Button from the project,
         * you can use this method in Application class.
         * @param context
         * @param staticTypefaceFieldName  such as "DEFAULT", "SANS_SERIF"
         * @param fontAssetName    path of the font under assets
         */
        fun setDefaultFont(context: Context, staticTypefaceFieldName: String, fontAssetName: String) {
            // A missing asset throws here, outside the catch below, so setDefaultFont fails
            // instead of keeping the old font.
            val customFontTypeface = Typeface.createFromAsset(context.assets, fontAssetName)
            replaceFont(staticTypefaceFieldName, customFontTypeface)
        }

        private fun replaceFont(staticTypefaceFieldName: String, newTypeface: Typeface) {
            try {
                val staticField = Typeface::class.java.getDeclaredField(staticTypefaceFieldName)
                staticField.isAccessible = true
                // The receiver is null because the field is static. This swaps the process-wide
                // constant, so only views that resolve it afterwards change.
                staticField[null] = newTypeface
            } catch (e: NoSuchFieldException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }
        }
    }
}
