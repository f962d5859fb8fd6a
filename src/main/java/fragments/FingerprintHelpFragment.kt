package fragments

import androidx.fragment.app.Fragment
import com.talvalor.protect.R

/**
 * Shown in place of the account list when an account requires a screen lock the device lacks.
 */
class FingerprintHelpFragment : Fragment(R.layout.fragment_fingerprint_help)
