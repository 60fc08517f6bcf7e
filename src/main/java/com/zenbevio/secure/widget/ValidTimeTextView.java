package com.zenbevio.secure.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.SimpleTextWatcher;
import com.zenbevio.secure.widget.dialog.DateSelectDialog;

import java.util.Calendar;
import java.util.Locale;

public class ValidTimeTextView extends BaseTextView implements View.OnClickListener {

    private class ValidTimeFocusListener implements View.OnFocusChangeListener {

        /*
         * (non-Javadoc)
         * 
         * @see
         * android.view.View.OnFocusChangeListener#onFocusChange(android.view
         * .View, boolean)
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            selectDate();
        }
    }

    private class ValidTimeTextWatcher extends SimpleTextWatcher {

        /*
         * (non-Javadoc)
         * 
         * @see
         * com.zenbevio.secure.util.SimpleTextWatcher#afterTextChanged(android.text
         * .Editable)
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (mProxy != null) {
                mProxy.onTextEdited();
                InputMethodManager imm = (InputMethodManager) mProxy.activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }

    }

    private final Calendar cal = Calendar.getInstance();

    private Dialog mDateSelectDialog;

    public ValidTimeTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setOnFocusChangeListener(new ValidTimeFocusListener());
        addTextChangedListener(new ValidTimeTextWatcher());
        setOnClickListener(this);

    }

    public int getMonth() {
        String textString = toStringWithoutBlank();
        return Integer.parseInt(textString.substring(0, 2));
    }

    public String getValidString() {
        String textString = toStringWithoutBlank();
        // 两位年份 + 两位月份
        return textString.substring(textString.length() - 3, textString.length() - 1) + textString.substring(0, 2);
    }

    public int getYear() {
        String textString = toStringWithoutBlank();
        return Integer.parseInt(textString.substring(textString.length() - 5, textString.length() - 1));
    }

    public String monthStr(int month) {
        if (month < 10) {
            return "0" + month;
        }

        return month + "";
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        selectDate();
    }

    public void selectDate() {
        if (mProxy != null && (mDateSelectDialog == null || !mDateSelectDialog.isShowing())) {
            int year = getYear();
            int month = getMonth();
            mDateSelectDialog = DateSelectDialog.show(mProxy.activity, year, month, new DateSelectListener(this));
        }
    }

    public void setValidTime(int year, int month) {
        final String monthStr = monthStr(month);
        final String yearStr = "" + year;
        final String curMonth = monthStr(cal.get(Calendar.MONTH) + 1);
        final String curYear = "" + cal.get(Calendar.YEAR);

        final String monthYear = curYear + curMonth;
        if (Integer.parseInt(yearStr + monthStr) < Integer.parseInt(monthYear)) {
            this.setText(String.format(Locale.getDefault(), ResIds.StringRes.VALID_TIME_FORMAT, curMonth, curYear));
        } else {
            this.setText(String.format(Locale.getDefault(), ResIds.StringRes.VALID_TIME_FORMAT, monthStr, yearStr));
        }

    }

}
