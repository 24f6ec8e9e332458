package com.valnorex.android

class MobileArticleActivityOnCreateClosure2x1(
    private val count: Int,
    private val activity: MobileArticleActivity
) : (MobileArticleActivity) -> Unit {

    override fun invoke(it: MobileArticleActivity) {
        if (count > 0) {
            activity.isFavourited = true
        } else {
            activity.isFavourited = false
        }
    }
}
