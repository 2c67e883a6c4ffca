/*
 * Feeds a RecyclerView from one mixed list that holds ListItem tips and NativeExpressAdView ads,
 * and it picks the row kind from the position alone, never from the element. Every position
 * divisible by HomeFragment.ITEMS_PER_AD must hold an ad view and every other position a ListItem,
 * or the casts in onBindViewHolder throw. Tip rows show a name and details and open
 * DetailsActivity with them passed as "Name" and "Details" extras. Ad rows move the ad view into
 * the row's container and hide the row when there is no connection.
 */
package com.talretix.bellyfatlosingtips.adapters

import android.content.Context
import android.content.Intent
import android.support.v7.widget.CardView
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.NativeExpressAdView
import com.talretix.bellyfatlosingtips.R
import com.talretix.bellyfatlosingtips.activites.DetailsActivity
import com.talretix.bellyfatlosingtips.fragments.HomeFragment
import com.talretix.bellyfatlosingtips.models.ListItem
import com.talretix.bellyfatlosingtips.utils.CheckInternetConnection
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList

class ResultAdapter(listItems: List<Any>, private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){

    private var listItems : ArrayList<Any> = java.util.ArrayList()

    init {
        // The cast needs a java.util.ArrayList, such as the one Data.allData returns; any other
        // List implementation throws ClassCastException here at construction.
        this.listItems  = listItems as ArrayList<Any>
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            val menuItemLayoutView = LayoutInflater.from(viewGroup.context).inflate(R.layout.result_activity_custom_layout, viewGroup, false)
            holder = ViewHolder(menuItemLayoutView)

        } else {

            val nativeExpressLayoutView = LayoutInflater.from(viewGroup.context).inflate(R.layout.native_express_ad_container, viewGroup, false)
            holder = NativeExpressAdViewHolder(nativeExpressLayoutView)
        }

        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            MENU_ITEM_VIEW_TYPE -> {
                val viewHolder = holder as ViewHolder
                val listItem = listItems[position] as ListItem
                viewHolder.name.text = listItem.name
                viewHolder.details.text = listItem.details
                // A recycled holder gets a new listener on each bind, replacing the old one, so
                // the captured listItem always matches the row now shown.
                holder.itemView.setOnClickListener {
                    val intent = Intent(context,DetailsActivity::class.java)
                    intent.putExtra("Name",listItem.name)
                    intent.putExtra("Details",listItem.details)
                    context.startActivity(intent)
                }



            }
            else -> {
                val nativeExpressHolder = holder as NativeExpressAdViewHolder
                val adView = listItems[position] as NativeExpressAdView
                // The row's root view is itself the ad container, so the root of
                // native_express_ad_container must be a ViewGroup.
                val nativeCardView = nativeExpressHolder.itemView as ViewGroup

                // A recycled holder may still hold the ad view it showed before, so it is emptied
                // before the new ad is added.
                if (nativeCardView.childCount > 0) {
                    nativeCardView.removeAllViews()
                }
                // A View may have only one parent, and addView throws IllegalStateException while
                // the ad is still attached to another row's container, so it is detached first.
                if (adView.parent != null) {
                    (adView.parent as ViewGroup).removeView(adView)
                }

                // Connectivity is checked on every bind, so a row bound while offline stays hidden
                // until it is bound again.
                if(CheckInternetConnection.isInternetConnectionAvailable(holder.itemView.context))
                {
                    nativeExpressHolder.cardView.visibility = View.VISIBLE
                    nativeCardView.visibility = View.VISIBLE
                    nativeCardView.addView(adView)
                }
                else
                {
                    nativeExpressHolder.cardView.visibility = View.GONE
                    nativeCardView.visibility = View.GONE
                }

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always an ad. With ITEMS_PER_AD = 8, positions 0, 8 and 16 are ads, and
        // 1–7 and 9–15 are tips.
        return if (position % HomeFragment.ITEMS_PER_AD == 0) {
            NATIVE_EXPRESS_AD_VIEW_TYPE
        } else {
            MENU_ITEM_VIEW_TYPE
        }
    }

    override fun getItemCount(): Int {
        return listItems.size
    }

    companion object {

        /**
         * These view type values are returned by getItemViewType and matched in
         * onCreateViewHolder, where any value other than 0 gets an ad holder.
         */
        private val MENU_ITEM_VIEW_TYPE = 0

        private var NATIVE_EXPRESS_AD_VIEW_TYPE = 1
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These ids must exist in result_activity_custom_layout, or the holder throws when it is
         * created.
         */
        val name: TextView = itemView.findViewById(R.id.title)
        val details: TextView = itemView.findViewById(R.id.details)
        private val mainImage: CircleImageView = itemView.findViewById(R.id.main_image)
    }

    inner class NativeExpressAdViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val cardView: CardView = view.findViewById(R.id.ad_card_view)
    }

}
