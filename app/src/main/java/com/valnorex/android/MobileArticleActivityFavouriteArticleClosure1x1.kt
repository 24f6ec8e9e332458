package com.valnorex.android

import android.widget.Toast

class MobileArticleActivityFavouriteArticleClosure1x1(private val inserId: Long,
                             private val activity: MobileArticleActivity,
) : (MobileArticleActivity) -> Unit {
    override fun invoke(it: MobileArticleActivity) {
        if (inserId > 0) {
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
