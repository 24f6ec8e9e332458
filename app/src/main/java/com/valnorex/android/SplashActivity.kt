/*
 * Runs the launch screen. It makes three network calls in a chain (app data, then main categories,
 * then subcategories), saving each result to preferences before starting the next, and opens
 * MainActivity once the last call succeeds. The application object holds an app-open ad state that
 * can delay that step. When the ad stops showing after loading has finished, an observer opens
 * MainActivity instead. Any failed or empty response stops the chain and shows a long toast.
 */
package com.valnorex.android

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.lifecycle.Observer
import com.valnorex.android.helpers.PreferencesHelper
import com.valnorex.android.model.AppDataResource
import com.valnorex.android.networking.RestService
import org.jsoup.Jsoup
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.appcompat.app.AppCompatActivity

class SplashActivity : AppCompatActivity() {
    private val TAG = "SplashActivity"
    private var splashContainer: RelativeLayout? = null

    // ads
    private val HMS_SPLASH_AD_ID= "YOUR_HMS_SPLASH_AD_ID"
    /**
     * Checked after subcategories load; when true, the direct jump to MainActivity is skipped.
     */
    private var isHmsOpenAdsShow: Boolean = false
    /**
     * Becomes true only once subcategories arrive, so the ad observer never navigates before all
     * three downloads are stored.
     */
    private var isFinishLoad = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_splash)
        splashContainer = findViewById(R.id.rl_splash_container)
        splashContainer?.visibility = View.GONE

        val appOpenManager = (this.application as MyApp).appOpenManager
        // The observer is tied to this activity's lifecycle. A false emission after loading
        // finished means an ad just closed, so MainActivity opens after 250 ms and the splash
        // finishes.
        appOpenManager?.isShowingAd?.observe(this, Observer {
            if (it == false && isFinishLoad) {
                Handler(Looper.getMainLooper()).postDelayed({
                    startActivity(Intent(this, MainActivity ::class.java))
                    finish()
                }, 250L)
            }
        })

        downloadAppData()
    }

    private fun downloadMobileSubCategory()
    {
        RestService.create().getMobileSubCategory().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                if(response.isSuccessful && body != null) {
                    // Set before the ad check so that, if an ad is showing right now, its later
                    // false emission can still trigger navigation through the observer.
                    isFinishLoad = true
                    PreferencesHelper.setMobileSubCategoryPrefs(body)
                    if(!isHmsOpenAdsShow)
                    {
                        var isAdShowing = false
                        val appOpenManager = (application as MyApp).appOpenManager
                        // Reads the current LiveData value once; a null value or a missing manager
                        // counts as no ad showing.
                        appOpenManager?.isShowingAd?.let { livedata ->
                            isAdShowing = livedata.value == true
                        }
                        if (!isAdShowing)
                        {
                            // main activity
                            val intent = Intent(this@SplashActivity, MainActivity::class.java)
                            // Clearing the task removes the splash from the back stack, since this
                            // path never calls finish.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            startActivity(intent)
                        }
                    }
                } else {
                    Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
                }
            }
            override fun onFailure(call: Call<String>, t: Throwable) {
                Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun downloadMobileCategory()
    {
        RestService.create().getMobileMainCategory().enqueue(object : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                val body = response.body()
                if(response.isSuccessful && body != null) {
                    PreferencesHelper.setMobileCategoryPrefs(body)
                    // Subcategories start only after main categories are saved, which keeps the
                    // fixed order and lets isFinishLoad mean everything is stored.
                    downloadMobileSubCategory()
                } else {
                    Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
                }
            }
            override fun onFailure(call: Call<String>, t: Throwable) {
                Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun getGooglePlayAppVersion()
    {
        // The page fetch blocks, so it runs on a new worker thread. Any exception, including a
        // missing label or sibling, is only logged and nothing is saved.
        Thread {
            try {
                val res = Jsoup.connect("https://play.google.com/store/apps/details?id=" + getPackageName() + "&hl=en").get().getElementsByClass("BgcNfc")
                for (i in 0 until res.size) {
                    if (res[i].text().equals("Current Version", ignoreCase = true)) {
                        // The version is the text of the element right after the matching label.
                        // Dots are then stripped, so "1.2.3" is stored as "123". The first match
                        // wins.
                        var mCurrentVersion = res[i].nextElementSibling().text()
                        mCurrentVersion = mCurrentVersion.replace(".", "")
                        Log.e(TAG, "PlayStoreVersion: $mCurrentVersion")
                        PreferencesHelper.setAppVersionPrefs(mCurrentVersion)
                        break
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, e.toString())
            }
        }.start()
    }

    private fun getScreenOrientation(): Int
    {
        // Any orientation other than landscape, including undefined or square, maps to the
        // portrait lock constant.
        val rotation = resources.configuration.orientation
        return if (rotation == Configuration.ORIENTATION_LANDSCAPE) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun downloadAppData() {
        RestService.create().getAppData().enqueue(object : Callback<AppDataResource> {
            override fun onResponse(call: Call<AppDataResource>, response: Response<AppDataResource>) {
                val body = response.body()
                if(response.isSuccessful && body != null) {
                    val sharedPreferences =
                        this@SplashActivity.getSharedPreferences(MyApp.instance?.packageName, Context.MODE_PRIVATE)
                    // Each key/value pair gets its own edit with an asynchronous apply, written to
                    // the preferences file named after the package.
                    body.resource.forEach {
                        sharedPreferences.edit().putString(it.key, it.value).apply()
                    }
                    // Categories are requested only after every app data entry has been queued for
                    // saving.
                    downloadMobileCategory()
                } else {
                    Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
                }
            }
            override fun onFailure(call: Call<AppDataResource>, t: Throwable) {
                Toast.makeText(this@SplashActivity, "网络链接问题.", Toast.LENGTH_LONG).show()
            }
        })
    }
}
