package com.zenbevio.secure.widget;

import com.zenbevio.secure.widget.dialog.DateSelectDialog;

/**
 * The month and year chosen in the picker become the field's validity.
 */
class DateSelectListener implements DateSelectDialog.SelectListener {
    final ValidTimeTextView view;

    DateSelectListener(ValidTimeTextView view) {
        this.view = view;
    }

    @Override
    public void onSelect(int year, int month) {
        view.setValidTime(year, month);
    }
}
