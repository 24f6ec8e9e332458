/*
 * Sets the activity's favourite flag from a lookup result: a favourite id above zero means the
 * article is saved, and anything else means it is not.
 */
package com.valnorex.android

class FavouriteCheckedCallback(
    private val favouriteId: Int,
    private val activity: MobileArticleActivity
) : (MobileArticleActivity) -> Unit {

    override fun invoke(it: MobileArticleActivity) {
        if (favouriteId > 0) {
            activity.isFavourited = true
        } else {
            activity.isFavourited = false
        }
    }
}
