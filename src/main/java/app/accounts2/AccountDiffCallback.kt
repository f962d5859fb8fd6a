package app.accounts2

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two account lists by credential id; an item kept in both lists is the same row.
 */
class AccountDiffCallback(
    private val oldItems: List<AccountItem>,
    private val newItems: List<AccountItem>
) : DiffUtil.Callback() {
    override fun getOldListSize() = oldItems.size

    override fun getNewListSize() = newItems.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition].account.credentialId == newItems[newItemPosition].account.credentialId

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldItems[oldItemPosition] === newItems[newItemPosition]
}
