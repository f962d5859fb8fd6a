/*
 * Asks the user to set a device lock: its button opens the system set-new-password screen, and
 * attaching to the host clears the host's lock-required flag.
 */
package com.talvalor.ui.main.misc

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import butterknife.ButterKnife
import butterknife.OnClick

import com.talvalor.protect.R
import com.talvalor.ui.main.MainHost

class LockRequiredFragment : Fragment() {
    @OnClick(R.id.enable_lock_button)
    fun enableLockScreenClicked() {
        val enableLock = Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD)
        startActivityForResult(enableLock, 0)
    }

    /**
     * The host activity must implement MainHost, or the cast below throws ClassCastException on
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as MainHost).setLockRequired(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_lock_required, container, false)
        // Binding after inflation connects the enable-lock button's click to
        // enableLockScreenClicked; without it the button does nothing.
        ButterKnife.bind(this, view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
