package be.zaltator.ketnet.ui.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import be.zaltator.ketnet.ketnetjr.R

/**
 * [ItemClickSupport] allows [RecyclerView] adapters to handle click events on their contents.
 */
class ItemClickSupport(private val mRecyclerView: RecyclerView
) {

    /**
     * Stays null until a listener is set; the handlers check it on every event rather than
     * assuming it was set.
     */
    private var itemClickListener: OnItemClickListener? = null
    private var itemLongClickListener: OnItemLongClickListener? = null

    /**
     * Handlers are set on each child as it attaches, so a listener only reaches children that
     * attach after it was set.
     */
    private val attachListener: RecyclerView.OnChildAttachStateChangeListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewAttachedToWindow(view: View) {
            if (itemClickListener != null) {
                view.setOnClickListener(clickHandler)
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickHandler)
            }
        }

        // Nothing is cleared on detach, so a recycled child keeps its handlers when it attaches
        // again.
        override fun onChildViewDetachedFromWindow(view: View) {
        }
    }

    private val clickHandler: View.OnClickListener = View.OnClickListener { view ->
        if (itemClickListener != null) {
            // adapterPosition can be RecyclerView.NO_POSITION (-1) while the item is being removed
            // or a layout is pending, and it is passed on as is.
            val holder = mRecyclerView.getChildViewHolder(view)
            itemClickListener!!.onItemClicked(mRecyclerView, holder.adapterPosition, view)
        }
    }

    private val longClickHandler: View.OnLongClickListener = View.OnLongClickListener { view ->
        if (itemLongClickListener != null) {
            val holder = mRecyclerView.getChildViewHolder(view)
            return@OnLongClickListener itemLongClickListener!!.onItemLongClicked(mRecyclerView, holder.adapterPosition, view)
        }
        // Returning false leaves the long press unconsumed, so normal long-press handling still
        // runs.
        return@OnLongClickListener false
    }

    init {
        // The tag lets getOrCreate find this instance again, so a RecyclerView keeps at most one
        // ItemClickSupport.
        mRecyclerView.setTag(R.id.item_click_support, this)
        mRecyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    /**
     * Interface definition for a callback to be invoked when an item in the
     * RecyclerView has been clicked and held.
     */
    interface OnItemLongClickListener {
        /**
         * Callback method to be invoked when an item in the RecyclerView
         * has been clicked and held.
         *
         * @param recyclerView The RecyclerView where the click happened
         * @param position     The position of the view in the list
         * @param v            The view that was clicked and held
         * @return true if the callback consumed the long click, false otherwise
         */
        fun onItemLongClicked(recyclerView: RecyclerView, position: Int, v: View): Boolean
    }

    /**
     * Interface definition for a callback to be invoked when an item in the
     * RecyclerView has been clicked.
     */
    interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in the RecyclerView
         * has been clicked.
         *
         * @param recyclerView The RecyclerView where the click happened.
         * @param position The position of the view in the list.
         * @param v The view that was clicked.
         */
        fun onItemClicked(recyclerView: RecyclerView, position: Int, v: View)
    }

    /**
     * Clearing the tag makes the next getOrCreate build a new instance. Handlers already set on
     * children are left in place.
     */
    private fun removeListeners(view: RecyclerView) {
        view.removeOnChildAttachStateChangeListener(attachListener)
        view.setTag(R.id.item_click_support, null)
    }

    /**
     * Register a callback to be invoked when an item in the RecyclerView
     * has been clicked.
     *
     * @param listener The callback that will run
     */
    fun setOnItemClickListener(listener: OnItemClickListener): ItemClickSupport {
        itemClickListener = listener
        // Returns this so both setters can be chained.
        return this
    }

    /**
     * Register a callback to be invoked when an item in the RecyclerView
     * has been clicked and held.
     *
     * @param listener The callback that will run
     */
    fun setOnItemLongClickListener(listener: OnItemLongClickListener): ItemClickSupport {
        itemLongClickListener = listener
        return this
    }

    companion object {
        /**
         * A tag of another type under this key would throw ClassCastException.
         */
        fun getOrCreate(view: RecyclerView): ItemClickSupport = (view.getTag(R.id.item_click_support) as ItemClickSupport?) ?: ItemClickSupport(view)

        /**
         * Returns null when no instance is attached to the view.
         */
        fun removeFrom(view: RecyclerView): ItemClickSupport? {
            val support = view.getTag(R.id.item_click_support) as ItemClickSupport?
            support?.removeListeners(view)
            return support
        }
    }
}
