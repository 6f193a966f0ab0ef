/*
 * Launches the package's launcher activity under Robolectric, repeatedly hands the current screen
 * to follow, then renders the final window into a PNG and prints its class and texts.
 */
package com.synetec.app243826

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not part of the test run): starts the store stand-in, launches the
 * app from its LAUNCHER activity, follows the screens it opens, then saves a PNG of the screen that
 * shows (-Dscreenshot=path, default app/target/screenshot.png) and prints its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class LaunchApp : AppTest() {
    @Test
    fun launch() {
        val start = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        var screen: Activity = launch(Class.forName(start.component!!.className) as Class<Activity>, start)
        // Each result of follow becomes the new screen; a null result or any exception ends the
        // loop, so the last screen reached is kept.
        while (true) screen = runCatching { follow(screen) }.getOrNull() ?: break
        idle()
        val root = screen.window.decorView
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // A relative path resolves against the working directory.
        val out = File(System.getProperty("screenshot", "target/screenshot.png")).absoluteFile
        // PNG is lossless, so the quality value of 100 has no effect.
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREEN ${screen.javaClass.name}, screenshot $out")
        texts(screen).forEach { println("  $it") }
    }
}
