// A small working replacement for the RateThisApp library, which no registry here serves: it
// counts launches and asks for a rating once enough days since install and launches are reached.
package com.kobakei.ratethisapp

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object RateThisApp {

    private const val PREFERENCES = "RateThisApp"
    private const val LAUNCH_TIMES = "launch_times"
    private const val OPT_OUT = "opt_out"
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    class Config(val criteriaInstallDays: Int, val criteriaLaunchTimes: Int)

    private var config = Config(7, 10)

    fun init(config: Config) {
        this.config = config
    }

    fun onStart(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.edit().putInt(LAUNCH_TIMES, preferences.getInt(LAUNCH_TIMES, 0) + 1).apply()
    }

    /** Shows the dialog when both criteria are reached and it was not answered. */
    fun showRateDialogIfNeeded(context: Context) {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        // The install age comes from the package manager here, whereas the library records its own
        // install date in preferences on the first onStart.
        val installTime = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        val needed = !preferences.getBoolean(OPT_OUT, false) &&
                preferences.getInt(LAUNCH_TIMES, 0) >= config.criteriaLaunchTimes &&
                System.currentTimeMillis() - installTime >= config.criteriaInstallDays * DAY_MILLIS
        if (needed) {
            val optOut = { preferences.edit().putBoolean(OPT_OUT, true).apply() }
            // Here Later only dismisses the dialog; the library also restarts its waiting period
            // from that moment.
            AlertDialog.Builder(context)
                    .setTitle("Rate this app")
                    .setMessage("If you enjoy this app, would you mind taking a moment to rate it?")
                    .setPositiveButton("Rate now") { _, _ ->
                        optOut()
                        openStorePage(context)
                    }
                    .setNeutralButton("Later") { dialog, _ -> dialog.dismiss() }
                    .setNegativeButton("No, thanks") { _, _ -> optOut() }
                    .show()
        }
    }

    private fun openStorePage(context: Context) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        } catch (e: ActivityNotFoundException) {
            context.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.packageName)))
        }
    }
}
