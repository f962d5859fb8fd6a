package com.talvalor.ui.edit

/**
 * One-off screen events sent through the subject; late subscribers miss earlier ones.
 */
sealed interface EditEvent {
    object AccountDeleted : EditEvent
    data class CopyToClipboard(val content: String?) : EditEvent
    object Close : EditEvent
    /**
     * The length defaults to 0 when not given.
     */
    data class ShowSnackbar(val messageRes: Int, val length: Int = 0) : EditEvent
}
