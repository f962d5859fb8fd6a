package app.accounts2

import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.accounts.BiometricAuthenticator
import androidx.constraintlayout.widget.Group
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import binding.CountdownLayoutBinding
import app.suggestions.ClearbitSuggestion
import images.IssuerLogoTransformation
import com.talvalor.data.db.Account
import com.talvalor.ui.misc.CountdownDial
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import util.DisplayUtils
import com.talvalor.protect.R
import app.util.DeviceKeyguard

/**
 * Adapter for multiple OTP accounts. Handles key-guard checks, biometric gating and displaying OTP codes.
 */
class MultiAccountAdapter
/**
 * Constructor
 *
 * @param context          the context
 * @param accountItems the ordered list of accounts
 * @param listener         item event listener
 */
    (
    /**
     * Context
     */
    private val context: Context,
    /**
     * Biometric authentication manager
     */
    private val biometricsManager: BiometricAuthenticator,
    /**
     * The internal account list
     */
    private var accountItems: ArrayList<AccountItem> = ArrayList(),
    /**
     * The item event listener
     */
    private val listener: AccountListener?,
    /**
     * Whether or not the device has a secure key guard
     */
    private val isKeyguardSecure: () -> Boolean,
    /**
     * Logo loader
     */
    private val clearbitSuggestion: ClearbitSuggestion
) : RecyclerView.Adapter<MultiAccountAdapter.AccountViewHolder>(), SwipeAndDragHelper.SwipeActionListener {

    private var seenSeeds: HashSet<String>? = hashSetOf<String>()

    /**
     * true if in selection mode
     */
    private var selectionMode = false

    /**
     * Touch helper for drag and drop actions
     */
    private var touchHelper: ItemTouchHelper? = null

    // Each row is inflated from countdown_layout and bound through CountdownLayoutBinding in the
    // holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.countdown_layout, parent, false)
        return AccountViewHolder(view)
    }

    @SuppressLint("SetTextI18n", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: AccountViewHolder, position: Int) {
        // Each bind sets the visibility of every row view, because recycled holders keep whatever
        // the previous account left on them.
        val modelItem = this.accountItems[position]

        val code: String = modelItem.otp.code
        val account = modelItem.account

        // Returning false leaves the touch unconsumed, so the indicator's other touch handling
        // still runs after ACTION_DOWN.
        holder.dragIndicator?.setOnTouchListener { view, motionEvent ->
            if (motionEvent.actionMasked == MotionEvent.ACTION_DOWN) {
                if (touchHelper != null) {
                    touchHelper!!.startDrag(holder)
                }
            }
            false
        }

        // Replaces only the spoken label of this action. The null command adds no handler of its
        // own.
        ViewCompat.replaceAccessibilityAction(
            holder.dragIndicator!!,
            AccessibilityActionCompat.ACTION_PRESS_AND_HOLD,
            context.getString(R.string.drag_account_label),
            null
        )

        // Outside selection mode a row click goes to onItemSelected, and in selection mode to
        // onItemClicked.
        holder.accountView?.setOnClickListener { view: View? ->
            if (selectionMode) {
                listener?.onItemClicked(modelItem)
            } else {
                listener?.onItemSelected(modelItem)
            }
        }
        holder.accountView?.tag = modelItem
        loadIssuerIcon(holder, account)
        holder.itemView.visibility = View.VISIBLE

        holder.displayNameView?.text = this.getAccountLabel(modelItem.account)
        holder.usernameView?.text = DisplayUtils.formatUsername(modelItem.account.username)
        // The dial shows only outside selection mode, and only when the account needs no
        // biometrics or is already unlocked.
        holder.countdownDial?.setVisibility(
            if ((!selectionMode && (account.requireBiometrics == false || modelItem.isUnlocked))) View.VISIBLE else View.INVISIBLE
        )

        holder.editGroup?.setVisibility(if (selectionMode) View.VISIBLE else View.GONE)

        holder.otpCodeContainer?.setVisibility(if (selectionMode) View.GONE else View.VISIBLE)

        // The lock icon is the inverse case: outside selection mode, on a biometrics account that
        // is still locked.
        holder.lockIcon?.visibility =
            if (selectionMode == false && (account.requireBiometrics == true && modelItem.isUnlocked == false)) View.VISIBLE else View.INVISIBLE

        // The first matching condition wins, so the order sets precedence: rooted device, then
        // missing secure keyguard, then blank code, then biometrics not enrolled, then locked. The
        // code is shown only when none apply. Each starts without the biometrics message and
        // without a long click; only the code branch sets one.
        holder.biometricsContainer?.visibility = View.GONE
        holder.accountView?.setOnLongClickListener(null)
        if ((account.allowRoot == false && modelItem.isRooted == true)) {
            holder.otpCodeView?.visibility = View.GONE
            holder.warningLabel?.visibility = View.VISIBLE
            holder.warningView?.text = context.getString(R.string.rooted_device_warning)
            resetOtpView(holder)
        } else if (account.forceLock == true && isKeyguardSecure() == false) {
            holder.otpCodeView?.visibility = View.GONE
            holder.warningLabel?.visibility = View.VISIBLE
            holder.warningView?.text = context.getString(R.string.keyguard_required_warning)
            resetOtpView(holder)
        } else if (code.isBlank()) {
            holder.otpCodeView?.visibility = View.GONE
            holder.warningLabel?.visibility = View.VISIBLE
            holder.warningView?.text = context.getString(R.string.code_unavailable_warning)
            resetOtpView(holder)
        } else if (account.requireBiometrics == true && biometricsManager.isNoneEnrolled == true) {
            holder.otpCodeView?.visibility = View.GONE
            holder.warningLabel?.visibility = View.GONE
            holder.biometricsContainer?.visibility = View.VISIBLE
            holder.biometricsLabel?.text = context.getString(R.string.biometrics_not_enrolled)
        } else if (account.requireBiometrics == true && modelItem.isUnlocked == false) {
            holder.otpCodeView?.visibility = View.GONE
            holder.warningLabel?.visibility = View.GONE
            holder.biometricsContainer?.visibility = View.VISIBLE
            holder.biometricsLabel?.text = context.getString(R.string.biometrics_locked)
        } else {
            holder.otpCodeView?.visibility = View.VISIBLE
            holder.lockIcon!!.visibility = View.GONE
            holder.warningLabel?.visibility = View.GONE
            holder.biometricsContainer?.visibility = View.GONE
            // Splits the code with one space, e.g. "123456" -> "123 456". An odd length puts the
            // extra digit in the second half: "1234567" -> "123 4567".
            holder.otpCodeView?.text = firstHalf(code) + " " + secondHalf(code)
            // Announce the OTP code value, not the hard to understand text view.text value.
            holder.otpCodeView?.contentDescription =
                context.getString(R.string.otp_code_description, code)
            // In selection mode, row clicks go to onItemClicked and long clicks are disabled.
            if (selectionMode) {
                // Clicks and long clicks are set here only for rows whose code is visible. Rows
                // stopped in an earlier branch keep the click listener from above and no
                // long-click listener.
                holder.accountView?.setOnClickListener { view: View? ->
                    listener?.onItemClicked(
                        modelItem
                    )
                }
                holder.accountView?.setOnLongClickListener(null)
                holder.accountView?.setLongClickable(false)
                ViewCompat.replaceAccessibilityAction(
                    holder.accountView!!,
                    AccessibilityActionCompat.ACTION_CLICK,
                    context.getString(R.string.selection_click_action),
                    null
                )
                ViewCompat.removeAccessibilityAction(
                    holder.accountView!!,
                    AccessibilityActionCompat.ACTION_LONG_CLICK.id
                )
            } else {
                // Returning true consumes the long click, so no plain click follows it.
                holder.accountView?.setOnLongClickListener { view: View? ->
                    listener?.onItemLongClicked(
                        modelItem
                    )
                    true
                }
                holder.accountView?.setLongClickable(true)
                ViewCompat.replaceAccessibilityAction(
                    holder.accountView!!,
                    AccessibilityActionCompat.ACTION_CLICK,
                    context.getString(R.string.click_account_action),
                    null
                )
                ViewCompat.replaceAccessibilityAction(
                    holder.accountView!!, AccessibilityActionCompat.ACTION_LONG_CLICK,
                    context.getString(R.string.long_click_account_action),
                    null
                )
            }
        }
    }

    override fun getItemCount(): Int {
        return accountItems.size
    }

    // The listener receives the item before it is removed. The seed is then dropped so the same
    // account can be added again later.
    override fun onItemSwiped(position: Int) {
        val item = accountItems[position]
        listener?.onItemRemoved(item)
        accountItems.removeAt(position)
        seenSeeds?.remove(item.account.seed)
        notifyItemRemoved(position)
    }

    // Removing and then inserting shifts the items in between. For example, moving index 3 to 1
    // turns [A,B,C,D] into [A,D,B,C].
    override fun onItemMoved(fromPosition: Int, toPosition: Int) {
        val item = accountItems[fromPosition]
        accountItems.removeAt(fromPosition)
        accountItems.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)

        // Renumber the order preferences and report each item
        accountItems.forEachIndexed { index, accountItem ->
            accountItem.account.orderPreference = index
            // Every item is renumbered and reported, not only the moved one, so a list of n items
            // triggers n callbacks for each move step.
            listener?.onItemOrderChanged(accountItem)
        }
    }

    /**
     * Adds a new account item, unless an item with the same seed has already been added.
     *
     * @param accountItem the item to add
     */
    fun addAccount(accountItem: AccountItem) {
        // Items are de-duplicated by seed. A repeated seed is ignored silently, even if its other
        // fields differ.
        if (seenSeeds?.contains(accountItem.account.seed) == true) {
            return
        }
        seenSeeds?.add(accountItem.account.seed)
        accountItems.add(accountItem)
        notifyItemInserted(accountItems.size - 1)
    }

    /**
     * Clears out the current array of accounts
     */
    fun resetAccounts(preserveSelectionMode: Boolean = true) {
        if (!preserveSelectionMode) {
            selectionMode = false
        }
        // The list and the seed set are both replaced, so seeds seen earlier can be added again
        // afterwards.
        accountItems = ArrayList()
        seenSeeds = HashSet<String>()
        notifyDataSetChanged()
    }

    /**
     * Returns the list position of an [Account]
     *
     * @param credentialId the account credentialId
     * @return position, or -1 if not found
     */
    fun indexOfCredentialId(credentialId: String?): Int {
        // Returns -1 when nothing matches. A null id matches an account whose credentialId is
        // null.
        return accountItems.indexOfFirst { it.account.credentialId == credentialId }
    }

    /**
     * Clears the timer of every account item.
     */
    fun clearSelections() {
        for (account in accountItems) {
            account.timer = null
        }
    }

    /**
     * Sets the associated helper for drag and drop operations
     *
     * @param touchHelper the helper
     */
    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    fun setSelectionMode(enabled: Boolean) {
        // Every row's layout depends on selectionMode, so all rows are rebound.
        selectionMode = enabled
        notifyDataSetChanged()
    }

    /**
     * Keeps only the items whose credential id is not in the provided list, and dispatches
     * the resulting changes.
     *
     * @param accounts list of accounts to drop
     */
    fun updateAccounts(accounts: ArrayList<Account>) {
        // Duplicate ids in accounts collapse in the set. An empty list keeps every item.
        val credIds =
            accounts.map { it.credentialId }
                .toHashSet()

        val remainingItems = accountItems.filterTo(ArrayList()) { credIds.contains(it.account.credentialId) == false }
        // The dropped items' seeds are forgotten, so those accounts can be added again.
        seenSeeds?.retainAll(remainingItems.map { it.account.seed }.toSet())
        // The diff is computed against the old list before accountItems is swapped. It is
        // dispatched after the swap, so rebinds read the new list.
        val diffResult = DiffUtil.calculateDiff(
            AccountDiffCallback(accountItems, remainingItems)
        )
        accountItems = remainingItems
        diffResult.dispatchUpdatesTo(this)
    }

    /**
     * Updates whether a particular account is unlocked.
     *
     * @param account the account object (used to find it in the internal list)
     */
    fun updateAccountState(account: Account, isUnlocked: Boolean) {
        // Expects the account to be present, since the index is used without a -1 check.
        val itemPosition = indexOfCredentialId(account.credentialId)
        accountItems.get(itemPosition).isUnlocked = isUnlocked
        notifyItemChanged(itemPosition)
    }

    /**
     * Hides the countdown dial and stops any running code animation
     *
     * @param viewHolder the holder
     */
    private fun resetOtpView(viewHolder: AccountViewHolder) {
        // The dial is always hidden. The alpha reset and animation cancel only run when
        // DeviceKeyguard reports a secure device.
        viewHolder.countdownDial!!.setVisibility(View.INVISIBLE)
        if (!DeviceKeyguard.isSecure(context)) {
            return
        }
        viewHolder.otpCodeView!!.alpha = 1.0f
        // The code view's tag must be an AnimatorSet or null, or this cast throws.
        val animatorSet = viewHolder.otpCodeView!!.tag as AnimatorSet?
        animatorSet?.cancel()
    }

    /**
     * Returns the label to be used for an account
     *
     * @param account the account
     * @return the label to be used
     */
    private fun getAccountLabel(account: Account): String {
        // Label precedence: displayName, then subdomain, then issuer, then "". Blank values are
        // skipped.
        if (!account.displayName.isNullOrBlank()) {
            return account.displayName ?: ""
        }
        if (!account.subdomain.isNullOrBlank()) {
            return account.subdomain ?: ""
        }
        return account.issuer ?: ""
    }

    /**
     * Returns the first half of a string
     *
     * @param code the string
     * @return the first half
     */
    private fun firstHalf(code: String): String {
        return code.substring(0, code.length / 2)
    }

    /**
     * Returns the second half of a string
     *
     * @param code the string
     * @return the second half
     */
    private fun secondHalf(code: String): String {
        return code.substring(code.length / 2)
    }

    /**
     * Applies a resource image to the account holder for issuers we already know about.
     *
     * @param holder  the holder that has an issuer icon view
     * @param account the account with an issuer name
     */
    private fun bindIssuerIcon(holder: AccountViewHolder?, account: Account?) {
        holder?.issuerIcon?.setImageResource(DisplayUtils.issuerLogoResId(account?.issuer));
        // A resource id of 0 means there is no bundled icon, so the view is hidden instead of
        // showing an empty image.
        holder?.issuerIcon?.setVisibility(if (DisplayUtils.issuerLogoResId(account?.issuer) == 0) View.GONE else View.VISIBLE)
    }

    /**
     * Loads a logo from clearbit using [ClearbitSuggestion], if the issuer
     * is already known by the application bypasses the Clearbit loader.
     *
     * @param holder  the holder
     * @param account the account
     */
    @SuppressLint("CheckResult")
    private fun loadIssuerIcon(holder: AccountViewHolder?, account: Account?) {
        // No issuer to match on, so return early, dropping any logo a recycled row still shows.
        val issuer: String = account?.issuer ?: return bindIssuerIcon(holder, account)
        if (issuer.isEmpty()) return bindIssuerIcon(holder, account)

        // A bundled icon takes priority and skips the network lookup entirely.
        if (DisplayUtils.issuerLogoResId(issuer) != 0) {
            bindIssuerIcon(holder, account)
            return
        }

        // The lookup runs on the io scheduler and its result is delivered on the main thread,
        // because the callbacks touch views; a row recycled for another issuer meanwhile is left
        // alone.
        val stillBound = { (holder?.accountView?.tag as? AccountItem)?.account?.issuer == issuer }
        clearbitSuggestion
            .lookup(issuer)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ logo ->
                if (!stillBound()) return@subscribe
                val url = logo.url
                if (url != null) {
                holder?.issuerIcon?.visibility = View.VISIBLE
                val picasso = Picasso.get()
                val request = picasso.load(url + "?size=100").transform(IssuerLogoTransformation(url))
                request.into(holder?.issuerIcon)
                } else {
                    // Fallback to no image, there's no icon and we didn't fail.
                    bindIssuerIcon(holder, account)
                }

                }, {
                    // Fallback to no image.
                    if (stillBound()) bindIssuerIcon(holder, account)
                })
    }

    /**
     * Adapter listener
     */
    interface AccountListener {
        fun onItemRemoved(accountItem: AccountItem)
        fun onItemSelected(accountItem: AccountItem)
        fun onItemOrderChanged(accountItem: AccountItem)
        fun onItemClicked(accountItem: AccountItem)
        fun onItemLongClicked(accountItem: AccountItem)
    }


    /**
     * Holder to refer to an account in a the recycler view based on well defined View IDs
     */
    inner class AccountViewHolder(accountView: View) : RecyclerView.ViewHolder(accountView) {
        /**
         * Account row view
         */
        val accountView: View?

        /**
         * View binding
         */
        private val binding: CountdownLayoutBinding

        /**
         * Display name view (label)
         */
        val displayNameView: TextView?

        /**
         * Username view (sublabel)
         */
        val usernameView: TextView?

        /**
         * The OTP code view
         */
        val otpCodeView: TextView?

        /**
         * The OTP code container and group
         */
        val otpCodeContainer: FrameLayout?
        private val otpGroup: Group?

        /**
         * The warning text view
         */
        val warningView: TextView?

        /**
         * Warning label view
         */
        val warningLabel: TextView?

        /**
         * Biometrics label view
         */
        val biometricsLabel: TextView?

        /**
         * Biometrics container view
         */
        val biometricsContainer: LinearLayout?


        /**
         * Account "edit mode" views
         */
        val editGroup: Group?
        val dragIndicator: ImageView?

        /**
         * Subtle account issuer icon view
         */
        val issuerIcon: ImageView?

        /**
         * The TOTP countdown dial
         */
        val countdownDial: CountdownDial?

        /**
         * The lock icon for requireBiometrics accounts
         */
        val lockIcon: ImageView?

        init {
            // warningView and warningLabel are both bound to warningContainer, so both names refer
            // to one view.
            this.accountView = accountView
            binding = CountdownLayoutBinding.bind(accountView)
            usernameView = binding.secondaryText
            displayNameView = binding.primaryText
            otpCodeView = binding.statusText
            otpCodeContainer = binding.frameContainer
            otpGroup = binding.stackGroup
            warningView = binding.badgeText
            warningLabel = binding.badgeText
            biometricsLabel = binding.labelText
            biometricsContainer = binding.contentLayout
            editGroup = binding.footerGroup
            dragIndicator = binding.rightIcon
            issuerIcon = binding.iconView
            countdownDial = binding.countdownDial
            lockIcon = binding.leftIcon

            ViewCompat.setAccessibilityDelegate(otpCodeView!!, object : AccessibilityDelegateCompat() {
                // Window-content-changed events from the code view are dropped. All other event
                // types go to the default handling.
                override fun sendAccessibilityEventUnchecked(host: View, event: AccessibilityEvent) {
                    // Ignore window-content-changed events for the code view.
                    if (event.eventType == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED) {
                        return
                    }
                    super.sendAccessibilityEventUnchecked(host, event)
                }
            })
        }

        override fun toString(): String {
            return (super.toString() + " '" + usernameView!!.getText() + "' '" + displayNameView!!.getText() + "' '"
                    + otpCodeView!!.getText() + "'")
        }
    }
}
