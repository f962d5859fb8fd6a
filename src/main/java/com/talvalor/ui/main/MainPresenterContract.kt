/*
 * Ties the generic Presenter contract to MainView, the type MainPresenter implements.
 */
package com.talvalor.ui.main

import app.base.Presenter

interface MainPresenterContract : Presenter<MainView>
