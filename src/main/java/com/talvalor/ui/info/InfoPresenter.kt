/*
 * Each privacy or terms tap logs its own analytics event, then asks the attached view, if any, to
 * show that page.
 */
package com.talvalor.ui.info

import util.AnalyticsLogger as Analytics
import com.talvalor.ui.base.BasePresenter

class InfoPresenter : BasePresenter<InfoView>(), InfoContract {
    override fun onPrivacyClicked() {
        Analytics.logEvent(Analytics.AnalyticsEvent.INFO_PRIVACY)
        view()?.showPrivacy()
    }

    override fun onTermsClicked() {
        Analytics.logEvent(Analytics.AnalyticsEvent.INFO_TERMS)
        view()?.showTerms()
    }
}
