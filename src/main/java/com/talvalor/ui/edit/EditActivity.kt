/*
 * Screen for one account: an editable name field plus read-only rows for url, credential id,
 * username and issuer with logo, and a toolbar delete action. Account data flows from
 * EditViewModel LiveData into the display helpers. User actions go back to the view model: typing,
 * IME done, a row tap and delete. One-off effects arrive on viewModel.events, an Rx stream that
 * ends at destroy, and become finish, a clipboard copy or a snackbar. onCreate sets the content
 * view before binding the toolbar and field so their listeners attach to the inflated layout.
 */
package com.talvalor.ui.edit

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.DrawableRes
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.widget.addTextChangedListener
import com.google.android.material.snackbar.Snackbar
import com.talvalor.extensions.takeUntilDestroy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import images.IssuerLogoTransformation
import util.DisplayUtils
import util.TimberDelegate
import binding.InputFormBinding
import timber.log.Timber
import app.ui.extensions.replaceText
import app.ui.extensions.requestFocusAndShowKeyboard
import app.ui.extensions.setContentViewBinding
import com.talvalor.protect.R

class EditActivity : HiltEditActivity() {

    companion object Launcher {

        /**
         * Builds the launch intent; the extra keys must match whatever reads them, since nothing
         * in this class reads them back.
         */
        fun createIntent(context: Context, accountId: Long, editable: Boolean): Intent =
            Intent(context, EditActivity::class.java).apply {
                putExtra("account_id", accountId)
                putExtra("editable", editable)
            }

    }

    /**
     * Kept so showDeleteConfirmation can tell whether its dialog is still on screen.
     */
    private var confirmDialog: AlertDialog? = null
    private val viewBinding by lazy(LazyThreadSafetyMode.NONE) { InputFormBinding.inflate(layoutInflater) }
    private val viewModel: EditViewModel by viewModels()
    private val timber by TimberDelegate<Timber.Tree>(null)

    /**
     * Returns false so the IME still runs its default DONE handling after the save is requested.
     */
    private val editorActionListener = TextView.OnEditorActionListener { _, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            viewModel.saveAccountNameChange()
        }
        false
    }

    private fun bindAccountNameField() = with(viewBinding) {
        editText.requestFocusAndShowKeyboard()
        // Every edit is pushed to the view model; a null Editable is forwarded as null.
        editText.addTextChangedListener(
            afterTextChanged = { s -> viewModel.setAccountName(s?.toString()) }
        )
        viewModel.accountName.observe(this@EditActivity) {
            // Writing back only on a real difference stops a loop, since replaceText would fire
            // afterTextChanged again with the same text.
            if (editText.text.toString() != it) {
                editText.replaceText(it)
            }
        }
    }

    private fun bindTitleAndToolbar() {
        // A null subdomain falls back to the default title string.
        viewModel.subdomain.observe(this) { subdomain ->
            setToolbarTitle(subdomain ?: getString(R.string.edit_title_default))
        }
        toolbar?.apply {
            inflateMenu(R.menu.edit_menu)
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.action_delete -> showDeleteConfirmation()
                }
                // Reports every item as handled, even ids that match no branch.
                true
            }
        }
    }

    /**
     * Puts the content on the clipboard as the primary clip under the label "OLP".
     */
    private fun copyToClipboard(content: String?) {
        (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("OLP", content))
    }

    private fun bindAccountName(name: String?) {
        // Setting the listener on each emission replaces the earlier one, so only one is attached.
        viewBinding.editText.setOnEditorActionListener(editorActionListener)
        // Without a display name the field keeps the subdomain the view model put there.
        if (name != null) viewBinding.editText.replaceText(name)
    }

    private fun displayCredentialId(credentialId: String?) {
        // Hides the whole row when the value is null, empty or whitespace only, and shows it
        // otherwise.
        if (credentialId == null || credentialId.isBlank()) {
            viewBinding.actionRow.visibility = View.GONE
        } else {
            viewBinding.actionRow.visibility = View.VISIBLE
            viewBinding.helperText.setText(credentialId)
            // The description is label, colon, value, e.g. "Credential ID: abc123", so screen
            // readers announce both.
            viewBinding.actionRow.contentDescription = getString(R.string.edit_credential_id) + ": " + credentialId
            viewBinding.actionRow.setOnClickListener { viewModel.copyCredentialId() }
            // Relabels the click action so accessibility services announce the copy string.
            ViewCompat.replaceAccessibilityAction(
                viewBinding.actionRow,
                AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
                getString(R.string.edit_copy),
                null
            )
        }
    }

    private fun showDeleteConfirmation() {
        // Skips while finishing or while the last dialog is still showing, so repeated menu taps
        // open only one dialog.
        if (isFinishing.not() && confirmDialog?.isShowing != true) {
            confirmDialog = AlertDialog.Builder(this)
                .setMessage(R.string.edit_delete_message)
                .setPositiveButton(R.string.edit_delete) { _, _ ->
                    viewModel.deleteAccount()
                }
                .setNegativeButton(R.string.edit_cancel) { _, _ ->
                    timber.d("Delete account")
                }.show()
        }
    }

    private fun displayIssuer(value: String?, logoUrl: String?, @DrawableRes logoResId: Int) {
        timber.d("showIssuer: value=$value, logoUrl=$logoUrl, logoResId=$logoResId")
        // The row is hidden for a null, empty or whitespace-only issuer.
        viewBinding.buttonRow.visibility = if (value == null || value.isBlank()) View.GONE else View.VISIBLE
        viewBinding.buttonRow.contentDescription = getString(R.string.edit_issuer) + ": " + value
        viewBinding.titleText.setText(value)
        // A resource id of 0 means no bundled logo; a bundled drawable wins over the URL, and with
        // neither, the text keeps its current drawable.
        if (logoResId != 0 || logoUrl != null) {
            if (logoResId != 0) {
                viewBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                    logoResId, 0, 0, 0
                )
            } else {
                // Appends size=100 as a query to the logo URL, e.g. ".../logo" becomes
                // ".../logo?size=100".
                Picasso.get()
                    .load("$logoUrl?size=100")
                    .transform(
                        IssuerLogoTransformation(
                            key = value ?: logoUrl ?: logoResId.toString()
                        )
                    )
                    .into(object : Target {

                        // Load start and failure leave the current drawable unchanged.
                        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

                        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {}

                        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
                            // Only a decoded bitmap replaces the left compound drawable.
                            if (bitmap == null) return
                            viewBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(
                                BitmapDrawable(resources, bitmap), null, null, null
                            )
                        }

                    })
            }
        }
    }

    /**
     * Anchors the snackbar on the first child of the content frame; if that view is missing,
     * nothing is shown and the call yields null.
     */
    private fun showSnackbar(message: String, length: Int) =
        (findViewById<ViewGroup>(android.R.id.content))
            ?.getChildAt(0)
            ?.let {
                Snackbar.make(it, message, length).show()
            }

    private fun displayNotes(notes: String?) {
        // Null, empty or whitespace-only notes hide the whole footer row.
        if (notes == null || notes.isBlank()) {
            viewBinding.footerRow.visibility = View.GONE
        } else {
            viewBinding.footerRow.visibility = View.VISIBLE
            viewBinding.iconView.setText(notes)
            viewBinding.footerRow.contentDescription = getString(R.string.edit_notes) + ": " + notes
        }
    }

    private fun displayUsername(username: String?) {
        if (username == null || username.isBlank()) {
            viewBinding.bottomRow.visibility = View.GONE
        } else {
            viewBinding.bottomRow.visibility = View.VISIBLE
            // Only the shown text goes through the username formatter; the description keeps the
            // raw value.
            viewBinding.footerText.text = DisplayUtils.Username.format(username)
            viewBinding.bottomRow.contentDescription = getString(R.string.edit_username) + ": " + username
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewBinding(viewBinding)
        bindTitleAndToolbar()
        bindAccountNameField()
        // The returned Disposable is not kept, which the lint suppression covers. The stream stops
        // at destroy instead.
        viewModel.events.takeUntilDestroy(this).subscribe { event ->
            when {
                // AccountDeleted and Close both just finish the activity; an event matching no
                // branch does nothing.
                event == EditEvent.AccountDeleted -> finish()
                event == EditEvent.Close -> finish()
                event is EditEvent.CopyToClipboard -> copyToClipboard(event.content)
                event is EditEvent.ShowSnackbar -> {
                    val message = getString(event.messageRes)
                    showSnackbar(message, event.length)
                }
            }
        }
        // Each emission rebinds every row, so any change to the account redraws all its fields.
        viewModel.editableAccount.observe(this) { account ->
            bindAccountName(account.name)
            // Notes display the account url.
            displayNotes(account.url)
            displayCredentialId(account.credentialsId)
            displayUsername(account.username)
            displayIssuer(account.issuer, account.issuerLogoUrl, account.issuerLogoResId)
        }
    }

}
