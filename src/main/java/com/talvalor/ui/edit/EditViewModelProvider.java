package com.talvalor.ui.edit;

import javax.inject.Provider;

import o5.b_2;

public final class EditViewModelProvider implements Provider {
    /**
     * The key is derived from the class name, so renaming or moving the view model class requires
     * changing that string to match.
     */
    public static String getKey() {
        return b_2.c(EditViewModelKey.getClassName());
    }
}
