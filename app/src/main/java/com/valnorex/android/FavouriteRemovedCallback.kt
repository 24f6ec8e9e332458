/*
 * Reports the result of removing a favourite. If at least one row was deleted, the favourite flag
 * is cleared and a success toast appears; otherwise the flag stays set and a failure toast
 * appears.
 */
package com.valnorex.android

import android.widget.Toast

class FavouriteRemovedCallback(private val deletedRows: Int,
                            private val activity: MobileArticleActivity
) : (MobileArticleActivity) -> Unit {
    override fun invoke(it: MobileArticleActivity) {
        if(deletedRows > 0) {
            activity.isFavourited = false
            Toast.makeText(
                activity,
                R.string.txt_remove_favourite,
                Toast.LENGTH_LONG
            ).show()
        } else {
            activity.isFavourited = true
            Toast.makeText(
                activity,
                R.string.txt_favourite_remove_fail,
                Toast.LENGTH_LONG
            ).show()
        }
    }

}
