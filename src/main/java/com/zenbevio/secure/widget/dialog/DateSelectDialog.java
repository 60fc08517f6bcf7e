/*
 * Shows a month/year picker whose two text views keep their current numbers in view tags. show()
 * seeds both tags and wires the four step buttons to one shared click listener. It then adds
 * cancel and confirm buttons and returns the shown dialog, so the caller can check whether it is
 * still open.
 */
package com.zenbevio.secure.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenbevio.secure.ui.DateSelectView;
import com.zenbevio.secure.ui.ResIds.StringRes;
import com.zenbevio.secure.ui.ResIds.ViewIds;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

import java.util.Locale;

/**
 * 选择年月Dialog
 */
public class DateSelectDialog {
	public interface SelectListener {
		void onSelect(int year, int month);
	}

	private static void setMonth(Context context, TextView month, int value) {
		month.setText(String.format(Locale.getDefault(),StringRes.MONTH_FORMAT, value));
		// The tag is what the step methods read back and unbox as an Integer; the text is only for
		// display.
		month.setTag(value);
	}

	static void setMonthPlus(Context context, TextView month) {
		int value = (Integer) month.getTag();
		// Months wrap: stepping up from 12 gives 1, and stepping down from 1 gives 12.
		value = value == 12 ? 1 : value + 1;
		setMonth(context, month, value);
	}

	static void setMonthReduce(Context context, TextView month) {
		int value = (Integer) month.getTag();
		value = value == 1 ? 12 : value - 1;
		setMonth(context, month, value);
	}

	private static void setYear(Context context, TextView year, int value) {
		year.setText(value + "");
		year.setTag(value);
	}

	static void setYearPlus(Context context, TextView year) {
		int value = (Integer) year.getTag();
		// Years wrap over 2013–2099: stepping up from 2099 gives 2013, and stepping down from 2013
		// gives 2099. Only those exact values wrap, so a year outside the range keeps stepping by
		// one.
		value = value == 2099 ? 2013 : value + 1;
		setYear(context, year, value);
	}

	static void setYearReduce(Context context, TextView year) {
		int value = (Integer) year.getTag();
		value = value == 2013 ? 2099 : value - 1;
		setYear(context, year, value);
	}

	public static Dialog show(Context context, int year, int month,
			SelectListener listener) {
		BaseDialog baseDialog = new BaseDialog(context);
		View view = new DateSelectView(context);

		TextView tv_month = (TextView) view
				.findViewById(ViewIds.MONTH_TEXT);

		TextView tv_year = (TextView) view.findViewById(ViewIds.YEAR_TEXT);
		// Both tags are set here, before any step button can be pressed, since the step methods
		// cast them to Integer.
		setYear(context, tv_year, year);
		setMonth(context, tv_month, month);

		DateClickListener selectClickListener = new DateClickListener(context,
				tv_month, tv_year);

		View monthPrev = view.findViewById(ViewIds.MONTH_PREV);
		monthPrev.setOnClickListener(selectClickListener);

		View monthNext = view.findViewById(ViewIds.MONTH_NEXT);
		monthNext.setOnClickListener(selectClickListener);
		View yearPrev = view.findViewById(ViewIds.YEAR_PREV);
		yearPrev.setOnClickListener(selectClickListener);
		View yearNext = view.findViewById(ViewIds.YEAR_NEXT);
		yearNext.setOnClickListener(selectClickListener);

		{
			baseDialog.button(new DateCancelListener(baseDialog),
					StringRes.CANCEL_BUTTON, new ButtonGray(context));
			baseDialog.button(new DateConfirmListener(listener, tv_year,
					tv_month, baseDialog), StringRes.CONFIRM, new ButtonBright(
					context));
			baseDialog.buildButtons();
		}
		baseDialog.title(StringRes.TITLE_SELECT_DATE);
		baseDialog.view(view);
		baseDialog.show();
		return baseDialog;
	}
}
