package fragments

import androidx.fragment.app.Fragment
import com.talvalor.protect.R

/**
 * Shown in place of the account list on a rooted device when an account does not allow root.
 */
class AccountsFragment : Fragment(R.layout.fragment_accounts)
