/*
 * Shows a scaling launcher image, then hands off to MainActivity once the animation ends.
 */
package com.talretix.bellyfatlosingtips.activites

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView

import com.talretix.bellyfatlosingtips.R

class SplashScreen : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splash_screen_activity_layout)

        val imageView = findViewById<ImageView>(R.id.ice_cream_launcher_image)
        val splashImageAnim = AnimationUtils.loadAnimation(this, R.anim.scal)
        imageView.animation = splashImageAnim
        // The start and repeat callbacks are left empty; only the end of the animation matters.
        splashImageAnim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {

            }

            // Finishing after starting MainActivity removes the splash from the back stack, so
            // Back from the main screen does not return here.
            override fun onAnimationEnd(animation: Animation) {
                startActivity(Intent(this@SplashScreen, MainActivity::class.java))
                finish()
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        })

    }
}
