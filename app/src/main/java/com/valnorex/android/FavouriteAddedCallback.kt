/*
 * Reports the result of adding a favourite. A positive inserted row id sets the activity's
 * favourite flag and shows a success toast, while zero or a negative id clears the flag and shows
 * a failure toast. Either way the options menu is then asked to rebuild, and the invoke argument
 * is ignored in favour of the activity given at construction.
 */
package com.valnorex.android

import android.widget.Toast

class FavouriteAddedCallback(private val insertedId: Long,
                             private val activity: MobileArticleActivity,
) : (MobileArticleActivity) -> Unit {
    override fun invoke(it: MobileArticleActivity) {
        if (insertedId > 0) {
            activity.isFavourited = true
            Toast.makeText(
                activity,
                R.string.txt_favourite,
                Toast.LENGTH_LONG
            ).show()
        } else {
            activity.isFavourited = false
            Toast.makeText(
                activity,
                R.string.txt_favourite_fail,
                Toast.LENGTH_LONG
            ).show()
        }
        activity.invalidateOptionsMenu()
    }

}
