/*
 * Retrofit interface for the news backend, plus its factory. create() sends each request through
 * an OkHttp interceptor that sets the API key header and, when system property newsportal.api.url
 * parses, swaps in that scheme, host and port. Category calls return raw String bodies; app data
 * and articles go through Gson.
 */
package com.valnorex.android.networking

import android.os.Handler
import android.os.Looper
import com.valnorex.android.model.AppDataResource
import com.valnorex.android.model.ArticleAdsResource
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface RestService {

    @GET("_table/app_data")
    fun getAppData(): Call<AppDataResource>

    @GET("_table/mobile_category")
    fun getMobileMainCategory(): Call<String>

    @GET("_table/mobile_sub_category")
    fun getMobileSubCategory(): Call<String>

    @GET
    fun getArticles(
        @Url endPoint: String,
        @Query("limit") limit: Int,
        @Query("filter") filter: String?,
        @Query("offset") offset: Int?,
        @Query("order") order: String?,
        @Query("platform") platform: String?
    ): Call<ArticleAdsResource>

    companion object {
        private const val BASE_URL = "https://api.newsportal.example/api/v2/newsportal/"
        private const val DF_API_KEY = "YOUR_DF_API_KEY"

        fun create(): RestService {
            // -Dnewsportal.api.url=http://host:port sends every request to that server instead
            val apiUrl = System.getProperty("newsportal.api.url")?.let { HttpUrl.parse(it) }
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val request = chain.request()
                    // apiUrl is null when the property is unset or unparsable, and the URL then
                    // passes through unchanged; otherwise the path and query are kept.
                    val url = if (apiUrl == null) request.url() else request.url().newBuilder()
                        .scheme(apiUrl.scheme()).host(apiUrl.host()).port(apiUrl.port()).build()
                    chain.proceed(request.newBuilder().url(url).header("X-DreamFactory-API-Key", DF_API_KEY).build())
                }
                .build()

            // Converter order matters: Scalars comes first so Call<String> bodies stay raw text,
            // since Gson accepts every type.
            return Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(client)
                // Callbacks on the main thread, as Retrofit does on a device
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RestService::class.java)
        }
    }
}
