/*
 * Turns vertical drags and horizontal swipes on RecyclerView rows into position callbacks on a
 * SwipeActionListener. Both gestures stay off until setSwipeEnabled(true) is called. Drags begin
 * only when something calls startDrag, and a row fades while it is being swiped.
 */
package app.accounts2

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SwipeAndDragHelper(private val listener: SwipeActionListener?) :
    ItemTouchHelper.Callback() {

    /**
     * Whether or not swipe and drag are enabled
     */
    private var swipeEnabled = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Passes the adapter position of the swiped holder straight to the listener as the position.
        listener?.onItemSwiped(viewHolder.adapterPosition)
    }

    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // A single flag gates both gestures, so when it is false the returned flags allow no
        // movement and neither drag nor swipe can start.
        val dragFlags = if (swipeEnabled) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        val swipeFlags = if (swipeEnabled) ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT else 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    /**
     * With long-press drag off, drags start only through ItemTouchHelper.startDrag, which
     * MultiAccountAdapter calls when its drag indicator gets ACTION_DOWN.
     */
    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance: 270px on a 1080px-wide list gives 1 - 0.25
            // = 0.75, reaching 0 at full width.
            val alpha = 1 - Math.abs(dX) / recyclerView.getWidth()
            viewHolder.itemView.setAlpha(alpha)
        }
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move happened, so the listener has to reorder
        // its data and notify the adapter, as MultiAccountAdapter.onItemMoved does.
        listener?.onItemMoved(viewHolder.adapterPosition, target.adapterPosition)
        return true
    }

    /**
     * Simple swipe callback for MultiAccountAdapter
     */
    interface SwipeActionListener {
        /**
         * Swipe callback
         *
         * @param position the position of the removal
         */
        fun onItemSwiped(position: Int)

        /**
         * Move callback
         *
         * @param fromPosition source
         * @param toPosition   target
         */
        fun onItemMoved(
            fromPosition: Int,
            toPosition: Int
        )
    }
}
