/*
 * Room data-access interface for the favorite table of Article rows, where lookups and deletes
 * match on an integer id.
 */
package com.valnorex.android.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.valnorex.android.model.Article

@Dao
interface FavouriteDao {
    /**
     * REPLACE removes any row with a conflicting key before inserting, and the Long returned is
     * the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFav(article: Article): Long

    @Query("SELECT id FROM favorite where id = :newsId")
    fun getFavourite(newsId: Int): Int

    @Query("SELECT * FROM favorite")
    fun getAllFavorites(): List<Article>?

    @Query("DELETE FROM favorite WHERE id = :newsId")
    fun deleteFavourite(newsId: Int): Int
}
