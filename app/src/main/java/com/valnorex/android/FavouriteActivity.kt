/*
 * Shows the saved favourite articles in a vertical RecyclerView, or a zero-count label when there
 * are none. onCreate wires the adapter to one ArrayList that the activity keeps. Every onResume
 * reloads that list from the Room database off the main thread, so returning to the screen picks
 * up favourites added or removed elsewhere.
 */
package com.valnorex.android

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valnorex.android.adapters.FavouriteListingAdapter
import com.valnorex.android.helpers.MyUtility
import com.valnorex.android.model.Article
import com.valnorex.android.room.MyRoomDatabase
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class FavouriteActivity : AppCompatActivity() {
    lateinit var favouriteContainer: ArrayList<Article>
    lateinit var favouriteListingAdapter: FavouriteListingAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The night theme must be set before setContentView so the inflated views use it.
        if(MyUtility.isDarkModeOn(this)) {
            this.setTheme(R.style.ActivityThemeNightMode)
        }
        setContentView(R.layout.activity_favourite)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setTitle(null)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { onBackPressed() }
        // The adapter keeps this same list object, so later refreshes must change it in place
        // rather than assign a new list.
        favouriteContainer = ArrayList()
        favouriteListingAdapter = FavouriteListingAdapter(this, favouriteContainer)
        findViewById<RecyclerView>(R.id.recyclerview_favourite).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.recyclerview_favourite).adapter = favouriteListingAdapter
    }


    override fun onResume() {
        super.onResume()
        doAsync {
            // orEmpty turns a null query result into an empty list, which takes the no-favourites
            // branch below.
            val favourites = MyRoomDatabase.getDatabase(this@FavouriteActivity).favouriteDao().getAllFavorites().orEmpty()
            uiThread {
                // the adapter's list changes on the main thread only
                if(favouriteContainer.size > 0) {
                    favouriteContainer.clear()
                }
                favouriteContainer.addAll(favourites)
                if(favouriteContainer.size > 0) {
                    findViewById<RecyclerView>(R.id.recyclerview_favourite).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_favourite).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.recyclerview_favourite).visibility = View.GONE
                    findViewById<TextView>(R.id.txt_favourite).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.txt_favourite).text = "0 收藏"
                }
                // Needed because the list was changed directly rather than through the adapter.
                favouriteListingAdapter.notifyDataSetChanged()
            }
        }
    }
}
