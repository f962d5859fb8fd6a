/*
 * Shows the account list and acts as the view half of a presenter: row gestures, menu items and
 * dialog buttons go to the injected presenter, which calls back through the MultiAccountView
 * methods. Injection happens in onAttach, the biometric helper is built in onCreate, and the list,
 * adapter and touch helper are built in onCreateView. onResume re-initializes the presenter and
 * reloads the adapter. Each dialog has its own field so a second copy is not stacked over an open
 * one. New codes on focused rows reach accessibility services through a debounced subject.
 */
package com.talvalor.ui.main.multiaccount

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.KeyguardManager
import android.app.admin.DevicePolicyManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.BiometricPrompt
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.accounts.BiometricAuthenticator
import biometric.BiometricController
import com.google.android.material.snackbar.Snackbar
import com.talvalor.protect.R
import com.talvalor.data.db.Account
import com.talvalor.extensions.takeUntilDestroy
import com.talvalor.ui.edit.EditActivity
import com.talvalor.ui.main.MainActivity
import dagger.hilt.android.internal.managers.FragmentComponentManager
import app.accounts2.AccountItem
import app.accounts2.MultiAccountAdapter
import app.accounts2.SwipeAndDragHelper
import binding.ConstraintGroupBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import preferences.MultiAccountFragmentInjector
import app.base.BaseFragment
import contract.MultiAccountPresenterBase
import contract.MultiAccountView
import app.suggestions.ClearbitSuggestion
import timber.log.Timber
import app.util.DeviceKeyguard
import util.DisplayUtils
import app.util.Executors
import util.TimberDelegate
import app.util.RootChecker

class MultiAccountFragment :
    BaseFragment<MultiAccountView, MultiAccountPresenterBase>(),
    MultiAccountView,
    MultiAccountAdapter.AccountListener,
    MainActivity.BackPressListener {
    private val timber: Timber.Tree by TimberDelegate(null)

    /**
     * These injected fields are filled by inject() in onAttach, so none of them may be read before
     * the fragment is attached.
     */
    @Inject lateinit var executors: Executors

    @Inject
    lateinit var rootChecker: RootChecker

    @Inject
    lateinit var deviceKeyguard: DeviceKeyguard

    @Inject
    lateinit var presenter: MultiAccountPresenter

    @Inject
    lateinit var biometricsManager: BiometricAuthenticator

    @Inject
    lateinit var clearbitSuggestion: ClearbitSuggestion

    /**
     * Keeps the latest snackbar so onPause can dismiss it.
     */
    private var snackbar: Snackbar? = null
    /**
     * Stays null until onCreateView, so the adapter?. calls below do nothing before the view
     * exists.
     */
    private var adapter: MultiAccountAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Each dialog field holds the last dialog of its kind. Its show method builds a new one only
     * when that dialog is not showing, then replaces the field.
     */
    private var deleteConfirmDialog: AlertDialog? = null
    private var detailDialog: AlertDialog? = null
    private var unpairDialog: AlertDialog? = null
    private var secureLockDialog: AlertDialog? = null
    private var enableLockDialog: AlertDialog? = null
    private var unrootedDialog: AlertDialog? = null
    /**
     * Set in onCreateView; calling setSwipeEnabled before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var swipeAndDragHelper: SwipeAndDragHelper
    /**
     * The inflated root itself, cast in onCreateView; updateOtpCodes walks its attached children.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * Built in onCreate from the injected authenticator; showBiometricPrompt and onResume rely on
     * it.
     */
    private lateinit var biometricsHelper: BiometricController

    /**
     * Carries a row view and its new code from updateOtpCodes to the debounced announcer set up in
     * onViewCreated.
     */
    private val otpCodeSubject = PublishSubject.create<Pair<View, String>>()

    /**
     * Registered while the fragment is constructed, since the Activity Result API needs
     * registration before the fragment is created. Only RESULT_OK pushes true; a cancelled
     * confirmation pushes nothing to the result subject.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // the device credential was confirmed
                biometricsManager.resultSubject.onNext(true)
            }
        }


    /**
     * Returns true for the two handled items and false otherwise, so other menu providers get the
     * rest.
     */
    private fun handleMenuItem(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_edit -> presenter.startSelection()
            R.id.action_delete -> presenter.deleteSelectedAccounts()
            else -> return false
        }
        return true
    }

    /**
     * Called each time the menu is created; the observer keeps the edit and delete items in step
     * with the presenter's processing flag, showing exactly one of them.
     */
    private fun createMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.multi_account, menu)
        // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed;
        // the one of an earlier menu is dropped when the menu is recreated.
        presenter.getProcessing().removeObservers(viewLifecycleOwner)
        presenter.getProcessing().observe(viewLifecycleOwner) { isInEditMode ->
            setSelectionMode(isInEditMode)
            menu.findItem(R.id.action_edit).isVisible = !isInEditMode
            menu.findItem(R.id.action_delete).isVisible = isInEditMode
        }
    }

    override fun showSecureLockDialog() {
        // A null activity also passes this check, because null != true.
        if ((activity?.isFinishing != true) && (secureLockDialog?.isShowing != true)) {
            secureLockDialog = AlertDialog.Builder(context)
                    .setTitle(R.string.secure_lock_title)
                    .setMessage(R.string.secure_lock_message)
                    .setPositiveButton(R.string.secure_lock_ok) {
                        // Accepting hands off to the presenter's unpair flow; the dialog is not
                        // cancelable, so only the two buttons close it.
                        _, _ -> presenter.showUnpairDialog()
                    }
                    .setNegativeButton(R.string.secure_lock_cancel) {
                        _, _ -> timber.d("User ignored secure lock dialog")
                    }
                    .setCancelable(false)
                    .show()
        }
    }

    override fun setSwipeEnabled(enabled: Boolean) {
        // Passes the flag straight to the touch helper, which decides whether swipe gestures
        // start.
        swipeAndDragHelper.setSwipeEnabled(enabled)
    }

    override fun showEditConfirmDialog(numAccounts: Int, numUsers: Int) {
        if ((activity?.isFinishing != true) && (deleteConfirmDialog?.isShowing != true)) {
            deleteConfirmDialog = AlertDialog.Builder(context)
                    .setTitle(R.string.delete_title)
                    .setMessage(R.string.delete_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.delete_ok) {
                        _, _ -> presenter.deleteSelectedAccounts()
                    }
                    .setNegativeButton(R.string.delete_cancel) {
                        // Cancelling clears the current selection instead of deleting it.
                        _, _ -> presenter.resetSelection()
                        timber.d("Canceled edit operation")
                    }
                    .show()
        }
    }

    override fun showUnpairedDialog(numUsers: Int) {
        if ((activity?.isFinishing != true) && (unpairDialog?.isShowing != true)) {
            val message =
                if (numUsers > 1) {
                    // For numUsers = 3 the multi-user text is formatted with 3; a value of 1, 0 or
                    // less falls back to the single-user text.
                    String.format(getString(R.string.unpaired_multi_message), numUsers)
                } else {
                    getString(R.string.unpaired_message)
                }
                // Not cancelable and with only one button, so the dialog can only be closed by
                // unpairing.
                unpairDialog = AlertDialog.Builder(context)
                        .setTitle(R.string.unpaired_title)
                        .setMessage(message)
                        .setPositiveButton(R.string.unpaired_ok) {
                            _, _ -> presenter.unpairDevice()
                        }
                        .setCancelable(false)
                        .show()
        }
    }

    /**
     * Delegates straight to the presenter; the fragment keeps no pending state of its own.
     */
    fun hasPendingChanges() = presenter.hasPendingChanges()

    /**
     * Hands the base class the injected instance, so the base class and this fragment drive the
     * same presenter.
     */
    override fun createPresenter(): MultiAccountPresenterBase {
        return presenter
    }

    override fun refreshAccountItem(accountItem: AccountItem) {
        adapter?.addAccount(accountItem)
    }

    /**
     * Walks only the child views currently attached to the RecyclerView, not every adapter item,
     * so rows scrolled off screen are refreshed when they are bound again. Each child must be an
     * AccountViewHolder whose itemView tag is an AccountItem, or the casts throw.
     */
    @SuppressLint("SetTextI18n")
    override fun updateOtpCodes() {
        for (i in 0 until recyclerView.childCount) {
            val holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as MultiAccountAdapter.AccountViewHolder
            val item = holder.itemView.tag as AccountItem
            val otp = item.otp
            val newCode = otp.code
            val account = item.account
            // Dividing as Double avoids integer division; with 12 remaining of a 30 period the
            // dial gets 0.4.
            holder.countdownDial?.setProgress(otp.remaining.toDouble() / otp.period)
            // Change text if the code changed, the lock policy is met and the root policy allows it
            if (item.code != newCode &&
                (!account.forceLock || deviceKeyguard.isDeviceSecure()) &&
                (account.allowRoot || !rootChecker.isRooted())
            ) {
                // Storing the code makes later ticks skip this row until the code changes. When
                // the lock or root check fails, item.code keeps its old value and the row is tried
                // again on the next tick.
                item.code = newCode
                // render OTP code as two groups
                val group1 = newCode.substring(0, newCode.length / 2)
                val group2 = newCode.substring(newCode.length / 2)
                val groups = "$group1 $group2"
                holder.otpCodeView?.text = groups
                // The content description gets the unsplit code, so screen readers do not hear the
                // display space.
                holder.otpCodeView?.contentDescription = getString(R.string.otp_code_description, newCode)

                // Announces only for the focused row and only when the processing flag is false; a
                // flag not yet set (null) also blocks it.
                if (holder.itemView.isAccessibilityFocused && presenter.getProcessing().value == false) {
                    if (holder.otpCodeView?.visibility == View.VISIBLE) {
                        // Queued rather than spoken here; the debounce in onViewCreated decides
                        // what is actually announced.
                        otpCodeSubject.onNext(holder.itemView to newCode)
                    }
                }
            }
        }
    }

    override fun showEditCredentialIdMessage() {
        showSnackbar(getString(R.string.edit_copy_credential_id_message), Snackbar.LENGTH_LONG)
    }

    /**
     * Leaving selection mode clears selections first, so rows are not still marked when selection
     * mode is entered again.
     */
    private fun setSelectionMode(enabled: Boolean) {
        if (!enabled) {
            adapter?.clearSelections()
        }
        adapter?.setSelectionMode(enabled)
    }

    /**
     * Throws ClassCastException if the host is not MainActivity.
     */
    override fun setFabVisible(visible: Boolean) {
        (activity as MainActivity).setFabVisible(visible)
    }

    override fun showEnableLockDialog() {
        if ((activity?.isFinishing != true) && (enableLockDialog?.isShowing != true)) {
            enableLockDialog = AlertDialog.Builder(context)
                    .setTitle(R.string.enable_lock_title)
                    .setMessage(R.string.enable_lock_message)
                    .setPositiveButton(R.string.enable_lock_ok) {
                        _, _ -> presenter.showUnpairDialog()
                    }
                    .setNegativeButton(R.string.enable_lock_cancel) {
                        _, _ -> timber.d("User ignored secure lock dialog")
                    }
                    .setCancelable(false)
                    .show()
        }
    }

    override fun showBiometricPrompt() {
        // Skips the prompt while the host is finishing; the result arrives through
        // biometricsHelper.results, which onResume passes to the presenter.
        if (activity?.isFinishing == true) return
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_title))
                .setSubtitle(getString(R.string.biometric_subtitle))
                .setDescription(getString(R.string.biometric_description))
                .setNegativeButtonText(getString(R.string.biometric_negative))
                .build()
        biometricsHelper.authenticate(promptInfo)
    }

    /**
     * Launches the system confirm-credential screen only when the device keyguard is secure;
     * otherwise nothing is shown and no result is produced.
     */
    override fun showDeviceCredentialPrompt() {
        val keyguardManager =
            context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager?

        // Show the confirm credential activity.
        if (deviceKeyguard.isDeviceSecure()) {
            val authIntent = Intent(
                keyguardManager?.createConfirmDeviceCredentialIntent(
                    null,
                    "Biometric verification is not available. Try again later."
                )
            )
            launcher.launch(authIntent)
        }
    }

    override fun showAccountDialog(item: AccountItem) {
        if ((activity?.isFinishing != true) && (detailDialog?.isShowing != true)) {
            // Inflated fresh for each dialog. Each group is made visible only when its field is
            // non-blank, so the layout's own visibility holds otherwise.
            val detailBinding = ConstraintGroupBinding.inflate(layoutInflater)
            val account = item.account
            if (!account.issuer.isNullOrBlank()) {
                detailBinding.secondGroup.visibility = View.VISIBLE
                detailBinding.secondText.text = account.issuer
                detailBinding.secondText.contentDescription =
                    getString(R.string.issuer_description, account.issuer)
            }

            if (!account.username.isNullOrBlank()) {
                detailBinding.thirdGroup.visibility = View.VISIBLE
                // The same formatted username feeds both the text and its description.
                detailBinding.sixthText.text = DisplayUtils.formatUsername(account.username)
                detailBinding.sixthText.contentDescription =
                    getString(R.string.username_description, DisplayUtils.formatUsername(account.username))
            }
            // The subdomain row appears only for a non-blank subdomain when the issuer equals the
            // fixed name, ignoring case; it is shown with a fixed suffix.
            if (!account.subdomain.isNullOrBlank() && account.issuer.equals("onelogin", true)) {
                detailBinding.fourthGroup.visibility = View.VISIBLE
                val subdomain = account.subdomain + ".sso.example"
                detailBinding.fourthText.text = subdomain
                detailBinding.fourthText.contentDescription =
                    getString(R.string.subdomain_description, subdomain)
            }
            if (!account.credentialId.isNullOrBlank()) {
                detailBinding.titleGroup.visibility = View.VISIBLE
                detailBinding.titleText.text = account.credentialId
                detailBinding.titleText.contentDescription =
                    getString(R.string.credential_id_description, account.credentialId)

                // Copy the credential id on click
                detailBinding.titleText.setOnClickListener {
                    // The copy itself is left to the presenter; this view only reports the tap.
                    presenter.copyCredentialId(item)
                }

                // Relabels the click action, so accessibility services announce the copy action
                // for this text.
                ViewCompat.setAccessibilityDelegate(
                    detailBinding.titleText,
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.addAction(
                                AccessibilityNodeInfoCompat.AccessibilityActionCompat(
                                    AccessibilityNodeInfoCompat.ACTION_CLICK,
                                    getString(R.string.copy_credential_id)
                                )
                            )
                        }
                    }
                )
            }

            // A null or empty subdomain makes the issuer the title. Any other subdomain, including
            // a blank one, becomes the title, because this checks isNullOrEmpty, not
            // isNullOrBlank.
            val displayName: String? = account.subdomain.isNullOrEmpty().let {
                if (it) account.issuer else account.subdomain
            }
            detailDialog = AlertDialog.Builder(context)
                    .setView(detailBinding.root)
                    .setTitle(displayName)
                    .setPositiveButton(R.string.detail_close) {
                        _, _ -> timber.d("Detail Dialog Closed")
                    }
                    .show()
        }
    }

    override fun copyToClipboard(content: String?) {
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the content as plain text under a fixed label, replacing the current primary
        // clip.
        val clip = ClipData.newPlainText("OLP", content)
        clipboard.setPrimaryClip(clip)
    }

    override fun showSnackbar(
        message: String,
        duration: Int
    ) {
        // requireView would throw once the view is gone, so calls arriving then are dropped.
        if (view == null) return
        snackbar = Snackbar.make(requireView(), message, duration)
        snackbar?.show()
    }

    override fun showUnpairFailure() {
        showSnackbar(getString(R.string.main_multi_account_unpair_fail), Snackbar.LENGTH_LONG)
    }

    override fun onAttach(context: Context) {
        // Injection must run before super's later callbacks and onCreate, which read the injected
        // fields. The cast throws if the host is not MainActivity.
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as MultiAccountFragmentInjector).inject(this)
        (activity as MainActivity).setCredentialId("")
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun onItemRemoved(item: AccountItem) {
        // A swipe only marks the item for deletion; the list itself changes later through the
        // presenter's calls back into removeAccounts and animateAccounts.
        presenter.selectForDeletion(item)
    }

    override fun setSelectionModeEnabled(enabled: Boolean) {
        adapter?.setSelectionMode(enabled)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    override fun updateAccounts(accounts: List<Account>, markForUpdate: Boolean) {
        // Applies the same markForUpdate flag to every account, one adapter call each.
        accounts.forEach { account ->
            adapter?.updateAccountState(account, markForUpdate)
        }
    }

    override fun onItemSelected(item: AccountItem) {
        // Row selection goes to the presenter, which decides what a click means in the current
        // mode.
        presenter.onAccountClicked(item)
    }

    override fun onItemClicked(accountItem: AccountItem) {
        val context = requireContext()
        // Opens the editor for this account's id, passing true as the editor's flag.
        startActivity(EditActivity.Launcher.createIntent(context, accountItem.account.id, true))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after onAttach, so biometricsManager is already injected.
        biometricsHelper = biometricsManager.createPromptForFragment(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.fragment_multi_account,
        container,
        false
    ).also {
        // The layout's root must be a RecyclerView, or this cast throws.
        recyclerView = it as RecyclerView
        val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
        // requireNotNull throws IllegalArgumentException if the divider drawable cannot be loaded.
        val dividerDrawable = requireNotNull(AppCompatResources.getDrawable(requireContext(), R.drawable.list_divider))
        itemDecoration.setDrawable(dividerDrawable)
        // The keyguard check is passed as a lambda, so the adapter reads the current state on each
        // call, not a value fixed at creation.
        adapter = MultiAccountAdapter(
            recyclerView.context,
            biometricsManager,
            listener = this,
            isKeyguardSecure = {
                deviceKeyguard.isDeviceSecure()
            },
            clearbitSuggestion = clearbitSuggestion
        )
        // Built after the adapter so it can be given it; the adapter also gets the ItemTouchHelper
        // below.
        swipeAndDragHelper = SwipeAndDragHelper(adapter)
        ItemTouchHelper(swipeAndDragHelper).also {
            adapter?.setTouchHelper(it)
            it.attachToRecyclerView(recyclerView)
        }
        layoutManager =
            LinearLayoutManager(recyclerView.context)
                .also { recyclerView.layoutManager = it }
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
    }

    override fun onPause() {
        super.onPause()
        // Dismisses a snackbar left showing when the screen goes to the background.
        snackbar?.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-initializes the presenter, then clears and fully redraws the adapter
        // before biometric results are observed again.
        presenter.initialize()
        adapter?.resetAccounts()
        adapter?.notifyDataSetChanged()
        presenter.observeBiometrics(biometricsHelper.results)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the menu provider is removed when the view is destroyed
        // and added again with a new view.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) =
                    createMenu(menu, menuInflater)

                override fun onMenuItemSelected(menuItem: MenuItem) =
                    handleMenuItem(menuItem)
            },
            viewLifecycleOwner
        )
        // Codes change on every tick, so debouncing by one second stops repeated announcements
        // from talking over each other; the subscription ends with the view lifecycle, dropping
        // an announcement still pending.
        otpCodeSubject
            .debounce(1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .takeUntilDestroy(viewLifecycleOwner)
            .subscribe {
                val view = it.first
                val code = it.second
                // This runs on the main thread after the debounce, while the view still exists.
                val context = requireContext()
                (
                    context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    ).also { am ->
                        if (am.isEnabled) {
                            // Speaks only when accessibility is enabled; the announcement comes
                            // from the row's view.
                            view.announceForAccessibility(getString(R.string.otp_code_announce, code))
                        }
                    }
            }
    }

    override fun onItemOrderChanged(item: AccountItem) {
        // A drag that changes order marks the item for a later update through the presenter.
        presenter.selectForUpdate(item)
    }

    override fun onItemLongClicked(item: AccountItem) {
        // A long press asks the presenter, which may call back into showAccountDialog.
        presenter.showAccountDetails(item)
    }

    override fun openNewPasswordSettings() {
        // Opens the system screen for setting a new screen lock.
        startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
    }

    override fun showUnrootedDialog() {
        if ((activity?.isFinishing != true) && (unrootedDialog?.isShowing != true)) {
            unrootedDialog = AlertDialog.Builder(context)
                    .setTitle(R.string.unrooted_title)
                    .setMessage(R.string.unrooted_message)
                    .setPositiveButton(R.string.unrooted_ok) {
                        _, _ -> timber.d("User acknowledged unrooted device dialog")
                    }
                    .setCancelable(false)
                    .show()
        }
    }

    override fun onBackHandled() {
        // Back presses forwarded by MainActivity go to the presenter unchanged.
        presenter.onBackPressed()
    }

    override fun removeAccounts(accounts: ArrayList<Account>) {
        // Run through executors.runOnUiThread so the adapter is changed on the UI thread whichever
        // thread calls this.
        executors.runOnUiThread {
            adapter?.updateAccounts(accounts)
        }
    }

    @Suppress("MagicNumber")
    override fun animateAccounts(accounts: ArrayList<Account>) {
        accounts.forEach { account ->
            adapter?.indexOfCredentialId(account.credentialId)?.let { position ->
                if (position >= 0) {
                    val child: View? = layoutManager?.findViewByPosition(position)
                    val animation: Animation =
                        AnimationUtils.loadAnimation(context, R.anim.fade_out)
                    // Overrides whatever duration the fade_out resource sets, so every fade lasts
                    // 1000 ms.
                    animation.duration = 1000
                    child?.startAnimation(animation)
                    // At the end the row turns invisible rather than gone, so the list does not
                    // shift until the adapter itself changes.
                    animation.setAnimationListener(HideAfterAnimationListener(child))
                }
            }
        }
    }
}
