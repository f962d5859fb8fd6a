package com.talvalor.ui.mfa

import app.base.Presenter

/**
 * Binds the generic presenter contract to MfaView so the base activity can type its presenter.
 */
interface MfaPresenterContract : Presenter<MfaView>
