package com.miravo.widget.common

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Spinner
import com.miravo.R

/**
 * Custom adapter for spinner widget.
 *
 * @constructor
 *
 * @param context the current context.
 * @param resource the layout ID.
 * @param textViewResourceId the text view id.
 * @param objects the objects to represent in the ListView.
 * @param spinner the spinner widget of the adapter.
 */
class CommonSpinnerAdapter<T>(
    context: Context, resource: Int, textViewResourceId: Int, objects: List<T>, private val spinner: Spinner,
) : ArrayAdapter<T>(
    context, resource, textViewResourceId, objects
) {

    /**
     * The row matching the spinner's current selection gets the no_image colour and every other
     * row gets white, so the open list shows which entry is chosen.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

        // Drop-down rows are built with the same layout and text view as the closed spinner.
        val view = super.getView(position, convertView, parent)

        if (spinner.selectedItemPosition == position) {
            view!!.setBackgroundColor(context.getColor(R.color.no_image))
        } else {
            view!!.setBackgroundColor(context.getColor(R.color.white))
        }

        return view
    }
}
