/*
 * Checks when SplashScreen hands over: after create, start and resume it must have started nothing
 * yet, and only once it is made visible, which the test ties to the end of its animation, must it
 * have started MainActivity and be finishing.
 */
package com.talretix.bellyfatlosingtips

import com.talretix.bellyfatlosingtips.activites.MainActivity
import com.talretix.bellyfatlosingtips.activites.SplashScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenTest {

    @Test
    fun splashStartsMainActivityAndFinishesAtTheEndOfItsAnimation() {
        val controller = Robolectric.buildActivity(SplashScreen::class.java).create().start().resume()
        assertNull(shadowOf(controller.get()).peekNextStartedActivity())

        val splash = controller.visible().get()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
