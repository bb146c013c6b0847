/*
 * Dialog click listener whose onClick ignores the dialog and the button index, so a click runs no
 * code.
 */
package com.veldavex.generator.ui.fragment.home_mydesign;

import android.content.DialogInterface;

import unnamed.DialogClickListener;

public final class EmptyDialogClickListener implements DialogClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

    }


}
