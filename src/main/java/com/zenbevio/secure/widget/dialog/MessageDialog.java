/*
 * Builds and shows a message dialog with the tip title and up to two buttons. The shorter
 * overloads fill in the default cancel and confirm labels and a null drawable, and all of them end
 * in the seven-argument form.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zenbevio.secure.ui.ResIds.StringRes;
import com.zenbevio.secure.widget.ButtonBright;
import com.zenbevio.secure.widget.ButtonGray;

public class MessageDialog {

	public static BaseDialog show(Context context, String message,
			View.OnClickListener negative, View.OnClickListener positive) {
		return show(context, message, negative, StringRes.CANCEL_BUTTON, positive,
				StringRes.CONFIRM);
	}

	public static BaseDialog show(Context context, String message,
			View.OnClickListener negative, View.OnClickListener positive, Drawable d) {
		return show(context, message, negative, StringRes.CANCEL_BUTTON, positive,
				StringRes.CONFIRM, d);
	}

	public static BaseDialog show(Context context, String message,
			View.OnClickListener negative, String nText, View.OnClickListener positive,
			String pText) {
		return show(context, message, negative, nText, positive, pText, null);
	}

	public static BaseDialog show(Context context, String message,
			View.OnClickListener negative, String nText, View.OnClickListener positive,
			String pText, Drawable d) {
		BaseDialog dialog = new BaseDialog(context);
		// A null listener leaves out its button. Passing both as null gives a dialog with no
		// buttons, and buildButtons is skipped.
		if (negative != null) {
			dialog.button(new NegativeClickListener(negative), nText,
					new ButtonGray(context));
		}
		if (positive != null) {
			dialog.button(new PositiveClickListener(positive), pText,
					new ButtonBright(context));
		}
		if (positive != null || negative != null)
			dialog.buildButtons();
		// The drawable may be null, which is what the overloads without one pass.
		dialog.message(message, d);
		dialog.title(StringRes.TIP_TITLE);
		dialog.show();
		return dialog;
	}
}
