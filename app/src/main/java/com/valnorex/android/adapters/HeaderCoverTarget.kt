/*
 * Draws a header row's cover image into its imageView.
 */
package com.valnorex.android.adapters

class HeaderCoverTarget(holder: ArticleListingAdapter.MyHeaderView) : ColumnImageTarget(holder.imageView)
