/*
 * The three one-time outcomes the view model reports to the entry screen.
 */
package com.talvalor.ui.manualentry

sealed interface ManualEntryEvent {
    object RegistrationSucceeded : ManualEntryEvent
    object RegistrationFailed : ManualEntryEvent
    object InvalidCode : ManualEntryEvent
}
