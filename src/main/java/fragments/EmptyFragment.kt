package fragments

import androidx.fragment.app.Fragment
import com.talvalor.protect.R

/**
 * The main screen's empty state, shown while there are no accounts.
 */
class EmptyFragment : Fragment(R.layout.fragment_empty)
