package com.talretix.bellyfatlosingtips.datas

import android.content.Context
import com.talretix.bellyfatlosingtips.models.ListItem
import java.nio.charset.Charset
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

object Data {

    /**
     * The result holds only ListItem values and is empty if the asset or the array cannot be read.
     */
    fun allData(context: Context): ArrayList<Any> {

        val items : ArrayList<Any> = ArrayList()

        // Create a list of list item objects
        items.addAll(getItems(context,"secret_facebook_tips"))

        return items
    }

    private fun getItems(context: Context, arrayName: String): ArrayList<ListItem> {
        val items = ArrayList<ListItem>()

        try {
            val obj = JSONObject(loadJsonFromAssets(context) ?: return items)
            val m_jArry = obj.getJSONArray(arrayName)

            // The range is empty when the array is empty.
            for (i in 0..(m_jArry.length() - 1)) {
                val jo_inside = m_jArry.getJSONObject(i)
                // getString throws JSONException on a missing key. The catch then ends the loop,
                // so the items parsed before it are still returned.
                val name_value = jo_inside.getString("name")
                val details_value = jo_inside.getString("details")
                val product = ListItem(name_value, details_value)
                items.add(product)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return items

    }
    /**
     * Returns the whole asset as UTF-8 text, or null after any exception while opening or reading
     * it.
     */
    private fun loadJsonFromAssets(context: Context): String? {
        var json: String? = null

        try {
            val `is` = context.getAssets().open("secret_facebook_tips.json")

            val size = `is`.available()

            val buffer = ByteArray(size)

            `is`.read(buffer)

            `is`.close()

            val charset = Charset.forName("UTF-8")

            json = String(buffer, charset)

        } catch (ex: Exception) {
            ex.printStackTrace()
            return null
        }

        return json

    }



}
