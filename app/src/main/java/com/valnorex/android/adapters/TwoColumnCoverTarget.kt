/*
 * Draws a two-column row's cover into its first-column image view.
 */
package com.valnorex.android.adapters

class TwoColumnCoverTarget(holder: ArticleListingAdapter.MyTwoColumnView) : ColumnImageTarget(holder.imageViewFirstCol)
