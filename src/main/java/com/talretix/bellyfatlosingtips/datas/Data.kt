/*
 * Builds the tip list by reading one JSON asset into a string and turning each object of a named
 * array into a ListItem. Failures give a shorter list instead of an exception: an asset that is
 * missing or can't be read gives an empty list, and bad JSON stops the parse and keeps the items
 * read so far.
 */
package com.talretix.bellyfatlosingtips.datas

import android.content.Context
import com.talretix.bellyfatlosingtips.models.ListItem
import java.nio.charset.Charset
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

object Data {

    fun allData(context: Context): ArrayList<Any> {

        // The element type is Any to match ResultAdapter, which takes List<Any> and casts it to
        // ArrayList<Any>.
        val items : ArrayList<Any> = ArrayList()

        // Create a list of list item objects
        items.addAll(getItems(context,"secret_facebook_tips"))

        return items
    }

    private fun getItems(context: Context, arrayName: String): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()

        try {
            // When the loader returns null, the elvis operator returns the empty list at once.
            val obj = JSONObject(loadJsonFromAssets(context) ?: return items)
            val tipArray = obj.getJSONArray(arrayName)

            // For an empty array the range is 0..-1, which has no values, so no items are added.
            // An object without a "name" or "details" string makes getString throw, which ends the
            // loop but keeps the earlier items.
            for (i in 0..(tipArray.length() - 1)) {
                val tipObject = tipArray.getJSONObject(i)
                val name = tipObject.getString("name")
                val details = tipObject.getString("details")
                items.add(ListItem(name, details))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return items

    }
    private fun loadJsonFromAssets(context: Context): String? {
        var json: String? = null

        try {
            val inputStream = context.getAssets().open("secret_facebook_tips.json")

            // The whole asset is read into one buffer of this size and decoded as UTF-8 below.
            val size = inputStream.available()

            val buffer = ByteArray(size)

            inputStream.read(buffer)

            inputStream.close()

            val charset = Charset.forName("UTF-8")

            json = String(buffer, charset)

        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return json

    }



}
