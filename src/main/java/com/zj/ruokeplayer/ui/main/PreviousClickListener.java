/*
 * Forwards a click to previous() on the binder held in the static MainActivity.serviceBinder
 * field.
 */
package com.zj.ruokeplayer.ui.main;

import android.view.View;

import com.zj.ruokeplayer.MainActivity;

public final class PreviousClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        MainActivity.serviceBinder.previous();
    }
}
