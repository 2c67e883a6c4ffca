/*
 * Drives a full launch as one test: the splash is set up, the intent it started is used to build
 * MainActivity, and the main looper is drained so posted work such as ad loads finishes before the
 * screen is read. Native graphics mode lets the decor view draw into a real bitmap for the PNG.
 */
package com.talretix.bellyfatlosingtips

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.widget.TextView
import com.talretix.bellyfatlosingtips.activites.MainActivity
import com.talretix.bellyfatlosingtips.activites.SplashScreen
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start (see README): Robolectric is the host. The splash runs to its end, the MainActivity
 * that it started runs, and its title and tip titles are printed; a PNG goes to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity)
                .setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("Title: " + main.supportActionBar!!.title)

        val screen = main.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // FileOutputStream needs the target folder to exist, and the path is relative to the
        // working directory.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen saved to target/main-screen.png")

        val list = main.findViewById<RecyclerView>(R.id.recycler_view)
        for (position in 0 until list.adapter.itemCount) {
            // RecyclerView binds only the rows near the screen, so each position is scrolled into
            // view and idled first; the null-safe calls skip positions with no holder or no title
            // view.
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            val title = list.findViewHolderForAdapterPosition(position)?.itemView?.findViewById<TextView>(R.id.title)
            if (title != null) println("Tip: " + title.text)
        }
    }
}
