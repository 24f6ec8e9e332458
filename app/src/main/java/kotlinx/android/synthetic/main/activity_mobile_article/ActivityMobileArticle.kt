// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_mobile_article.
package kotlinx.android.synthetic.main.activity_mobile_article

import android.app.Activity
import android.webkit.WebView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.valnorex.android.R

/**
 * Each accessor runs findViewById on every read and caches nothing, so repeated use repeats the
 * search of the view tree; on an activity whose layout lacks the id, it finds no view. The
 * activity_search package also defines Activity.toolbar, so importing both packages makes toolbar
 * ambiguous.
 */
val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.fab1: FloatingActionButton get() = findViewById(R.id.fab1)
val Activity.fab2: FloatingActionButton get() = findViewById(R.id.fab2)
val Activity.fab4: FloatingActionButton get() = findViewById(R.id.fab4)
val Activity.fab5: FloatingActionButton get() = findViewById(R.id.fab5)
val Activity.webview_mobile_article: WebView get() = findViewById(R.id.webview_mobile_article)
val Activity.relativelayout_webview_container: RelativeLayout get() = findViewById(R.id.relativelayout_webview_container)
val Activity.lottie_animation_loading: LottieAnimationView get() = findViewById(R.id.lottie_animation_loading)
