/*
 * Hosts the navigation drawer, a banner ad and a container whose fragment is swapped by drawer
 * choices. onCreate wires up the toolbar, drawer toggle and menu listener, then puts HomeFragment
 * in place. Menu items replace the fragment and title, open the store page, or ask before closing.
 * Back must be pressed twice within 1.5 seconds to close, and each start lets RateThisApp count
 * the launch.
 */
package com.talretix.bellyfatlosingtips.activites

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v4.widget.DrawerLayout
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.kobakei.ratethisapp.RateThisApp
import com.talretix.bellyfatlosingtips.R
import com.talretix.bellyfatlosingtips.fragments.AboutFragment
import com.talretix.bellyfatlosingtips.fragments.HomeFragment

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener{


    /**
     * Time in milliseconds of the last back press that showed the hint; it stays 0 until the first
     * press.
     */
    internal var pressedTime : Long =0

    private var interstitialAd: InterstitialAd? = null
    private var bannerAds: AdView? = null
    private var navigationView: NavigationView? = null
    private var drawer: DrawerLayout? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)



        // Sets thresholds of 5 days since install and 5 launches before the rate dialog may
        // appear.
        val config = RateThisApp.Config(5, 5)
        RateThisApp.init(config)

        bannerAds = findViewById<AdView>(R.id.bannerAds)

        val bannerAdRequest = AdRequest.Builder().build()

        bannerAds!!.loadAd(bannerAdRequest)

        drawer = findViewById<DrawerLayout>(R.id.drawer_layout)
        val toggle = ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer!!.addDrawerListener(toggle)
        // Matches the toolbar's drawer icon to the drawer's current open or closed state.
        toggle.syncState()

        navigationView = findViewById<NavigationView>(R.id.nav_view)
        navigationView!!.setNavigationItemSelectedListener(this)
        // Runs on every creation, including recreation, so the home screen replaces any restored
        // fragment.
        setFragment(HomeFragment())
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (drawer!!.isDrawerOpen(GravityCompat.START)) {
            drawer!!.closeDrawer(GravityCompat.START)
        }
        // Returning false below means the view does not mark the item itself, so the fragment
        // items set isChecked by hand, while rate and exit leave the selection unchanged.
        when (item.itemId) {
            R.id.nav_recipes -> {
                setFragment(HomeFragment())
                item.isChecked = true
                setToolbarTitle(getString(R.string.app_name))
            }
            R.id.nav_about_us -> {
                setFragment(AboutFragment())
                item.isChecked = true
                setToolbarTitle("About us")
            }

            // The market scheme needs a store app to handle it; when starting it throws, the same
            // page is opened as a web link instead.
            R.id.nav_rate_us -> try {
                val rateUs = Uri.parse("market://details?id=" + applicationContext.packageName)
                startActivity(Intent(Intent.ACTION_VIEW, rateUs))
            } catch (e: Exception) {
                val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=" + applicationContext.packageName)
                startActivity(Intent(Intent.ACTION_VIEW, rateUs))
            }

            R.id.nav_exit -> {

                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle("Exit Application!")
                builder.setMessage(" Do you really want to exit?")
                // Yes closes this activity; Cancel only dismisses the dialog and keeps the current
                // screen.
                builder.setPositiveButton("Yes"){_: DialogInterface, _: Int -> finish() }
                        .setNegativeButton("Cancel"){dialog, _ ->  dialog.dismiss() }
                        .create()

                builder.show()
            }
        }
        return false
    }

    private fun setToolbarTitle(title: String) {
        if (supportActionBar != null) {
            supportActionBar!!.title = title
        }
    }

    //Fragment set in layout
    fun setFragment(fragment: Fragment) {
        try {
            // replace drops whatever fragment is in the container. A commit after the state is
            // saved throws, and the catch only logs it, so the screen stays as it was.
            supportFragmentManager.beginTransaction().replace(R.id.container_layout, fragment).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    ////////////////for exit application///////////
    override fun onBackPressed() {
        // This local value shadows the field. For example, a first press at 10000 with the field
        // at 0 gives a gap of 10000 > 1500, so the hint shows and 10000 is stored; a press at
        // 10900 then gives a gap of 900 and finishes.
        val pressedTime = System.currentTimeMillis()
        if (pressedTime - this.pressedTime > 1500) {
            Toast.makeText(baseContext, "Press again for Exit", Toast.LENGTH_SHORT).show()
            this.pressedTime = pressedTime
        } else {
            finish()
        }
    }

    override fun onStart() {
        super.onStart()
        // Counts the launch and shows the rate dialog once its conditions are met
        RateThisApp.onStart(this)
        RateThisApp.showRateDialogIfNeeded(this)
    }
}
