/*
 * Renders each supported language as a row with its title, an optional translated title, and a
 * highlight plus check mark on the selected language. The selection starts at the locale active
 * when the adapter is created. Both setList and the selectedLanguage setter redraw the whole list.
 * Taps are not acted on here but passed to the callback registered with setOnClickListener.
 */
package com.miravo.ui.home.profile.language

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.miravo.R
import com.miravo.databinding.ItemLanguageBinding
import com.miravo.manager.localisation.LocaleManager
import com.miravo.manager.localisation.model.SupportedLanguage

class LanguageListAdapter(ctx: Context) :
    RecyclerView.Adapter<LanguageListAdapter.MyViewHolder>() {
    private var list: List<SupportedLanguage> = mutableListOf()
    /**
     * Defaults to a no-op, so taps before setOnClickListener is called do nothing.
     */
    private var onItemClickListener = fun(supportedLanguage: SupportedLanguage) {}
    internal var context = ctx
    /**
     * Rows match against this by languageCode, ignoring case. Assigning it triggers a full redraw,
     * so the previously selected row loses its highlight.
     */
    var selectedLanguage: SupportedLanguage = LocaleManager.getCurrentLocale()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(
            ItemLanguageBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    fun setList(cardList: List<SupportedLanguage>) {
        // Stores the given list as is, without copying, and redraws every row.
        this.list = cardList
        notifyDataSetChanged()

    }

    fun setOnClickListener(onItemClicksListener: (supportedLanguage: SupportedLanguage) -> Unit) {
        this.onItemClickListener = onItemClicksListener
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val supportedLanguage = list[holder.adapterPosition]

        // The translated line is hidden when the translation is empty or exactly "English". The
        // check is case-sensitive, so a translation of "english" would still be shown.
        if (supportedLanguage.titleTranslation.isNotEmpty() && supportedLanguage.titleTranslation != "English") {
            holder.binding.txtTitle.visibility = View.VISIBLE
        } else {
            holder.binding.txtTitle.visibility = View.GONE
        }
        // Both branches set the background and check visibility explicitly, because a recycled
        // holder keeps whatever its previous bind left.
        if (selectedLanguage.languageCode.equals(
                supportedLanguage.languageCode,
                ignoreCase = true
            )
        ) {
            holder.binding.constraintRow.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.semi_blue
                )
            )
            holder.binding.imgCheck.visibility = View.VISIBLE
        } else {
            holder.binding.constraintRow.setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )
            holder.binding.imgCheck.visibility = View.GONE
        }

        holder.binding.txtHeader.text = supportedLanguage.title
        holder.binding.txtTitle.text = supportedLanguage.titleTranslation
        // The listener is rebound on each bind, so a recycled row reports the language it
        // currently shows rather than an earlier one.
        holder.itemView.setOnClickListener { onItemClickListener.invoke(supportedLanguage) }
    }

    class MyViewHolder(b: ItemLanguageBinding) : RecyclerView.ViewHolder(b.root) {
        internal var binding = b
    }
}
