package com.zalbevex.vpn.server.tool

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.zalbevex.vpn.server.tool.ui.LoadingActivity
import com.zalbevex.vpn.server.tool.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here, where Robolectric is its host: TikApp comes from the manifest, the
 * launcher opens LoadingActivity, and the main looper runs the app's own flow until the home
 * screen is up. Prints each page reached and writes target/home.png. Run: mvn test -Dtest=AppStart
 * Animations are off (duration scale 0), as the developer setting does on a device.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        TestSupport.animationsOff()
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(app, LoadingActivity::class.java)
        // setup takes the page through create, start and resume.
        Robolectric.buildActivity(LoadingActivity::class.java, launch).setup()
        println("page: LoadingActivity")
        // The loading flow gets up to 30 s of looper time to start the next page, and the intent
        // it returns builds home.
        val home = Robolectric.buildActivity(MainActivity::class.java, TestSupport.nextPage(30_000)).setup().get()
        println("page: " + home.javaClass.simpleName)
        val root = home.window.decorView
        // The decor view is measured and laid out at a fixed 1080x1920 before draw, so the image
        // has a known size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // target/ is resolved against the working directory.
        File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("wrote target/home.png")
    }
}
