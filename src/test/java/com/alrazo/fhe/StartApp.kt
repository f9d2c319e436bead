/*
 * A single test used as a launcher. It starts its own BackendServer instead of TestBackend's
 * shared one, renders with native graphics so the bitmap holds real pixels, and stops that server
 * when done.
 */
package com.alrazo.fhe

import android.graphics.Bitmap
import android.graphics.Canvas
import backend.BackendServer
import com.alrazo.fhe.network.ApiClient
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/**
 * The start: launches MainActivity under Robolectric against the backend stand-in, waits out the
 * splash and writes the window to target/app.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = BackendServer.start(0)
        // The property is set before the activity is built, so the app's ApiClient picks up this
        // server's URL.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, backend.baseUrl())
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash waits on a real-time delay, so real time passes while the looper is idled.
        repeat(30) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        }
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The start.png system property overrides the output path, and target/app.png is used when
        // it is absent.
        val file = File(System.getProperty("start.png", "target/app.png"))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote ${file.absolutePath}")
        backend.stop()
    }
}
