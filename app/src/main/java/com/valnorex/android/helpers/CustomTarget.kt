/*
 * Lets code name Glide's CustomTarget through this package instead.
 */
package com.valnorex.android.helpers

typealias CustomTarget<T> = com.bumptech.glide.request.target.CustomTarget<T>
