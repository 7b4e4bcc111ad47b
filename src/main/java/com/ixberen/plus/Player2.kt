/*
 * Loads a web page in a WebView, watches the page's network requests for the first URL containing
 * ".m3u8", then hides the page and plays that HLS stream in ExoPlayer, sending the headers passed
 * in the launching intent. onCreate reads the "webUrl" and "headers2" extras, sets up the WebView
 * and its clients, and starts the page load. shouldInterceptRequest hands the captured URL to
 * startStream, which replaces any earlier player. The streamStarted flag is shared between the
 * capture and the retry button, so only one stream starts per page load. Lifecycle callbacks pause
 * and resume playback, end the task once the activity stops, and release the player and WebView.
 */
package com.ixberen.plus

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import interceptor.RetryInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

class Player2 : AppCompatActivity() {
    companion object {
        const val DEFAULT_STATE = 0

        @JvmStatic
        fun playUrl(player: Player2, url: String?) = player.startStream(url)
    }

    @JvmField var webView: WebView? = null
    private lateinit var playerView: PlayerView
    @JvmField var exoPlayer: ExoPlayer? = null
    lateinit var progressBar: ProgressBar
    lateinit var actionButton: Button
    private var scheduler: ScheduledExecutorService? = null
    private var webUrl: String? = null
    private lateinit var requestHeaders: HashMap<String, String>
    @JvmField var pendingUrl: String? = null
    // Last URL seen in a "M3U8 FOUND:" console message; a guard of its own, apart from pendingUrl.
    @JvmField var lastM3u8Url: String? = null
    // Fullscreen state toggled by PlayerClickListener.
    @JvmField var fullscreen = false
    /**
     * Set by the first ".m3u8" request and cleared only by actionButton, so later playlist or
     * variant requests from the same page load are ignored.
     */
    private var streamStarted = false // Evita iniciar el stream más de una vez

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        webUrl = intent.getStringExtra("webUrl")
        val headersJson = intent.getStringExtra("headers2")
        // A JSON object such as {"Referer":"x"} becomes a one-entry map. A missing extra gives an
        // empty map, so the player then sends no extra headers.
        requestHeaders = if (headersJson != null) {
            Gson().fromJson(headersJson, object : TypeToken<HashMap<String, String>>() {}.type)
        } else {
            hashMapOf()
        }

        progressBar = findViewById(R.id.progressBar)
        actionButton = findViewById(R.id.actionButton)
        playerView = findViewById(R.id.playerView)
        webView = findViewById(R.id.webView)

        // Retry: shows the page again, clears the capture flag and cache, and reloads webUrl so a
        // fresh ".m3u8" request can be captured. If webUrl is null, the views are still switched
        // but no load happens.
        actionButton.setOnClickListener {
            runOnUiThread {
                playerView.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                progressBar.visibility = View.VISIBLE
                actionButton.visibility = View.GONE
                streamStarted = false
                webView?.clearCache(true)
                webView?.clearHistory()
                webView?.loadUrl(webUrl ?: return@runOnUiThread)
            }
        }

        // Cliente HTTP con interceptor (el cliente creado no se usa después)
        val builder = OkHttpClient.Builder()
        builder.interceptors().add(RetryInterceptor(25))
        val unit = TimeUnit.SECONDS
        builder.connectTimeout(30, unit)
        builder.readTimeout(30, unit)
        builder.writeTimeout(30, unit)
        builder.build()

        webView!!.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = true
            allowContentAccess = true
            databaseEnabled = true
            mediaPlaybackRequiresUserGesture = false
            cacheMode = WebSettings.LOAD_DEFAULT
            // Pages see a desktop Chrome browser rather than the Android WebView default agent.
            userAgentString =
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/132.0.0.0 Safari/537.36"
        }

        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progressBar.visibility = View.VISIBLE
                // NO LIMPIAR pendingUrl ni parar ExoPlayer aquí en Player2
                if (BuildConfig.DEBUG) {
                    Log.d("Player2", "[WebView] onPageStarted - Capturando stream...")
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progressBar.visibility = View.GONE
            }

            // Captura la primera petición .m3u8 que haga la página
            override fun shouldInterceptRequest(
                view: WebView?, request: WebResourceRequest?
            ): WebResourceResponse? {
                val url = request?.url?.toString()
                // WebView calls this method on a background thread, so the flag and pendingUrl are
                // set here, but the views are changed only through runOnUiThread. The request
                // itself is not altered, because the super call still returns the default
                // response.
                if (url != null && url.contains(".m3u8") && !streamStarted) {
                    streamStarted = true
                    pendingUrl = url
                    runOnUiThread { startStream(url) }
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?, request: WebResourceRequest?
            ): Boolean {
                // Returning true cancels WebView's own loading of any navigation whose URL
                // contains "google.com/recaptcha". All other navigations load normally.
                return request?.url?.toString()?.contains("google.com/recaptcha") ?: false
            }
        }

        webView!!.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // Hides the spinner at full progress as well as in onPageFinished, whichever comes
                // first.
                if (newProgress == 100) progressBar.visibility = View.GONE
            }
        }

        scheduler = Executors.newSingleThreadScheduledExecutor()

        if (!webUrl.isNullOrEmpty()) {
            // Loading starts only after both clients are set, so the first requests already pass
            // through shouldInterceptRequest.
            webView!!.loadUrl(webUrl!!)
        } else {
            Toast.makeText(this, "URL no proporcionada", Toast.LENGTH_SHORT).show()
        }
    }

    // Libera ExoPlayer, el WebView y el ejecutor
    override fun onDestroy() {
        super.onDestroy()
        // Teardown errors are logged instead of thrown. The player is stopped and released before
        // the WebView is stopped, cleared and destroyed, and both fields are nulled so later
        // callbacks see no player or page.
        try {
            // Liberar ExoPlayer correctamente
            exoPlayer?.apply {
                stop()
                release()
            }
            exoPlayer = null

            webView?.apply {
                stopLoading()
                clearCache(true)
                clearHistory()
                clearFormData()
                destroy()
            }
            webView = null
            scheduler?.shutdownNow()

            System.gc()
        } catch (e: Exception) {
            Log.e("Player2", "Error onDestroy: ${e.message}")
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing keeps the prepared player and its buffer. onResume sets playWhenReady back to
        // true to continue.
        exoPlayer?.playWhenReady = false
    }

    override fun onResume() {
        super.onResume()
        exoPlayer?.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()

        // Any move to the background ends the activity and removes its task, so returning to the
        // app does not bring this screen back. onPause has already paused playback by then.
        finishAndRemoveTask() // Elimina Player de la pila de tareas
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape hides the status and navigation bars in sticky immersive mode. Any other
        // orientation restores the bars.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Rather than reusing this instance, it finishes and relaunches with the new intent, so
        // the new extras go through a full onCreate.
        finish()
        startActivity(intent)
    }

    override fun onBackPressed() {
        // Releases the player and finishes without calling super, so the default back handling
        // does not run.
        exoPlayer?.release()
        exoPlayer = null
        finish()
    }

    // Reproduce el stream HLS con ExoPlayer usando los headers recibidos
    private fun startStream(m3u8Url: String?) {
        // Rejects null or empty input with a toast before any view or player is touched.
        if (m3u8Url.isNullOrEmpty()) {
            Log.e("Player2", "Error: URL del stream inválida")
            runOnUiThread {
                Toast.makeText(this, "URL del stream inválida", Toast.LENGTH_SHORT).show()
            }
            return
        }

        Log.d("Player2", "Inicializando ExoPlayer con URL: $m3u8Url")

        // Cambiar visibilidad
        webView!!.visibility = View.GONE
        playerView.visibility = View.VISIBLE
        progressBar.visibility = View.GONE
        actionButton.visibility = View.GONE

        // Liberar reproductor anterior si existe
        exoPlayer?.release()
        exoPlayer = null

        // Crear nuevo reproductor
        exoPlayer = ExoPlayer.Builder(this).build()
        playerView.player = exoPlayer

        // Configurar HTTP Data Source con headers
        val httpDataSourceFactory = DefaultHttpDataSource.Factory().apply {
            // These headers go with every HTTP request the HLS source makes: the master playlist,
            // media playlists and segments. Each timeout is 30000 ms, which is 30 s.
            setDefaultRequestProperties(requestHeaders)
            setConnectTimeoutMs(30000) // 30 segundos timeout conexión
            setReadTimeoutMs(30000) // 30 segundos timeout lectura
            setAllowCrossProtocolRedirects(true)
        }

        // Crear media source HLS
        val hlsMediaSource = HlsMediaSource.Factory(httpDataSourceFactory)
            .createMediaSource(MediaItem.fromUri(Uri.parse(m3u8Url)))

        // Preparar reproductor
        exoPlayer!!.apply {
            // Playback starts by itself once enough media is buffered, because playWhenReady ends
            // as true after prepare.
            setMediaSources(listOf(hlsMediaSource))
            playWhenReady = false
            prepare()
            playWhenReady = true
        }

        // Listener de estado y errores del reproductor
        exoPlayer!!.addListener(object : Player.Listener {
            // Belongs to this listener, and each startStream call builds a new player with a new
            // listener, so the first-READY log appears once per stream.
            var firstReadyParaDiagnostico = true;  // asegura logs de diagnóstico de primer buffer

            override fun onPlaybackStateChanged(state: Int) {
                if (state == Player.STATE_READY) {
                    if (BuildConfig.DEBUG && firstReadyParaDiagnostico) {
                        Log.d("Player2", "[DIAGNÓSTICO] Primer playback state READY: duración = ${exoPlayer?.duration}")
                        firstReadyParaDiagnostico = false
                    }
                    // Shown on every entry into READY, not only the first. For example, BUFFERING
                    // followed by READY after a stall shows the toast again.
                    Toast.makeText(
                        this@Player2,
                        "Reproduciendo automáticamente",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                if (state == Player.STATE_BUFFERING && BuildConfig.DEBUG) {
                    Log.d("Player2", "[DIAGNÓSTICO] Bufferando...")
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                if (BuildConfig.DEBUG) {
                    Log.e("Player2", "[DIAGNÓSTICO] Error de playback: ${error.message}")
                }
                // Errors are reported but not retried. A new attempt needs the retry button or
                // another startStream call.
                Log.e("Player2", "Error ExoPlayer: ${error.message}")
                Toast.makeText(
                    this@Player2,
                    "Error al reproducir: ${error.message}",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })

        // Listener para botón de pantalla completa
        findViewById<View>(R.id.exo_fullscreen)?.setOnClickListener {
            if (BuildConfig.DEBUG) {
                Log.d("Player2", "[DIAGNÓSTICO] Botón fullscreen presionado")
            }
            // Switches orientation based on the current one: landscape goes to portrait and
            // portrait goes to landscape. Any other orientation value leaves the request
            // unchanged.
            when (resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    if (BuildConfig.DEBUG) {
                        Log.d("Player2", "[DIAGNÓSTICO] Saliendo de fullscreen")
                    }
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }

                Configuration.ORIENTATION_PORTRAIT -> {
                    if (BuildConfig.DEBUG) {
                        Log.d("Player2", "[DIAGNÓSTICO] Entrando a fullscreen")
                    }
                    requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
            }
        }
    }
}
