// Stands in for the view accessors that Kotlin Android Extensions generated for layout activity_search.
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.airbnb.lottie.LottieAnimationView
import com.valnorex.android.R

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.search_view: SearchView get() = findViewById(R.id.search_view)
val Activity.search_webview: WebView get() = findViewById(R.id.search_webview)
val Activity.lottie_animation: LottieAnimationView get() = findViewById(R.id.lottie_animation)
