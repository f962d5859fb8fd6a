/*
 * Assigns the given MainPresenter directly to the activity's presenter field, with no null check.
 */
package com.talvalor.ui.main;

public final class MainPresenterInjector {

    public static void injectPresenter(MainActivity instance, MainPresenter presenter) {
        instance.presenter = presenter;
    }
}
