package com.talvalor.ui.main

/**
 * The activity that hosts the main screen's fragments, as LockRequiredFragment sees it.
 */
interface MainHost {
    /**
     * Lets a fragment tell its hosting activity whether a screen lock is required.
     */
    fun setLockRequired(lockRequired: Boolean)
}
