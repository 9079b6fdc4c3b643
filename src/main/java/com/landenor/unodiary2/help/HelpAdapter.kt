/*
 * Binds each HelpItem's title into a data-bound row. Row taps, with the current position, go to
 * the context cast as the click listener.
 */
package com.landenor.unodiary2.help

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.recyclerview.widget.RecyclerView
import com.landenor.unodiary.unodiary2.databinding.InflaterHelpBinding
import com.landenor.unodiary2.model.HelpItem

/**
 * The help titles. The context must implement AdapterView.OnItemClickListener, which hears the
 * tapped position.
 */
class HelpAdapter(
    context: Context,
    private val helpItems: List<HelpItem>
) : RecyclerView.Adapter<HelpAdapter.HelpViewHolder>() {

    /**
     * Cast once at construction, so a context that does not implement the listener throws
     * ClassCastException here.
     */
    private val onItemClickListener = context as AdapterView.OnItemClickListener

    inner class HelpViewHolder(val dataBinding: InflaterHelpBinding) : RecyclerView.ViewHolder(dataBinding.root) {
        init {
            dataBinding.root.setOnClickListener { view ->
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    // The parent argument is null and the id is the row view's id, so the listener
                    // should go by the position.
                    onItemClickListener.onItemClick(null, view, adapterPosition, view.id.toLong())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HelpViewHolder {
        val dataBinding = InflaterHelpBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HelpViewHolder(dataBinding)
    }

    override fun onBindViewHolder(holder: HelpViewHolder, position: Int) {
        holder.dataBinding.helpText = helpItems[position].title
        holder.dataBinding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return helpItems.size
    }

    /**
     * Returns null rather than throwing for a position out of range.
     */
    fun getItem(position: Int): HelpItem? {
        return helpItems.getOrNull(position)
    }
}
