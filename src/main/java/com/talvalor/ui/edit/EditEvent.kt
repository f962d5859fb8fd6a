package com.talvalor.ui.edit

import com.google.android.material.snackbar.Snackbar

/**
 * One-off screen events sent through the subject; late subscribers miss earlier ones.
 */
sealed interface EditEvent {
    object AccountDeleted : EditEvent
    data class CopyToClipboard(val content: String?) : EditEvent
    object Close : EditEvent
    /**
     * The length defaults to Snackbar.LENGTH_LONG when not given.
     */
    data class ShowSnackbar(val messageRes: Int, val length: Int = Snackbar.LENGTH_LONG) : EditEvent
}
