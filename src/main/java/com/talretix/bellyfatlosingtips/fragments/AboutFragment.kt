/*
 * Shows six cards, and each card opens the store listing of a different app. onCreateView inflates
 * the layout, finds each card and registers the fragment itself as their shared click listener.
 * onClick then branches on the clicked view's id. Each branch first tries a market: URI, which
 * needs an installed app that handles that scheme. If startActivity throws, for example with
 * ActivityNotFoundException, it opens the same listing as an https URL instead.
 */
package com.talretix.bellyfatlosingtips.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talretix.bellyfatlosingtips.R

class AboutFragment : Fragment(),View.OnClickListener {

    /**
     * These stay null until onCreateView runs, since the views exist only after inflation.
     */
    private var  fullBodyWorkouts : CardView? = null
    private var  armWorkout : CardView? = null
    private var  absWorkout : CardView? = null
    private var  saladRecipes : CardView? = null
    private var  dietRecipes : CardView? = null
    private var  juiceRecipes : CardView? = null

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // In this support library signature the inflater is nullable, and the !! throws if the
        // framework passes null.
        val view = inflater!!.inflate(R.layout.about_us_layout, container, false)
        // Each id must exist in about_us_layout as a CardView, or these lookups and the calls below
        // throw when the view is created.
        fullBodyWorkouts = view.findViewById<CardView>(R.id.full_body_workout)
        armWorkout = view.findViewById<CardView>(R.id.arms_workout)
        absWorkout = view.findViewById<CardView>(R.id.abs_workout)
        saladRecipes = view.findViewById<CardView>(R.id.salad_recipe)
        dietRecipes = view.findViewById<CardView>(R.id.diet_recipe)
        juiceRecipes = view.findViewById<CardView>(R.id.juice_recipe)

        // Every card shares this one listener, so every tap reaches onClick, which tells the cards
        // apart only by view id.
        fullBodyWorkouts!!.setOnClickListener(this)
        armWorkout!!.setOnClickListener(this)
        absWorkout!!.setOnClickListener(this)
        saladRecipes!!.setOnClickListener(this)
        dietRecipes!!.setOnClickListener(this)
        juiceRecipes!!.setOnClickListener(this)
        return view

    }

    override fun onClick(v: View) {
        // Ids not matched below fall through, and the click does nothing.
        when (v.id) {
            R.id.full_body_workout -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.fullbodyworkout")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    // This fallback is outside the try, so if no app can open https links either,
                    // this exception is not caught.
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.fullbodyworkout")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
            // Same try-then-fallback steps as above, with only the package id in the query
            // changed; both URIs in a branch must name the same id.
            R.id.arms_workout -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.armworkoutexercise")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.armworkoutexercise")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
            R.id.abs_workout -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.absworkoutexercise")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.absworkoutexercise")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
            // The recipe cards follow the same steps, and each case id must match a CardView id
            // set up in onCreateView.
            R.id.salad_recipe -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.saladrecipes")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.saladrecipes")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
            R.id.diet_recipe -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.dietrecpie")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.dietrecpie")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
            // This is the last card. Any new card needs a lookup and a setOnClickListener call in
            // onCreateView as well as a branch here.
            R.id.juice_recipe -> {
                try {
                    val rateUs = Uri.parse("market://details?id=com.example.juicerecipes")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                } catch (e: Exception) {
                    val rateUs = Uri.parse("https://play.google.com/store/apps/details?id=com.example.juicerecipes")
                    startActivity(Intent(Intent.ACTION_VIEW, rateUs))
                }
            }
        }

    }

}
