/*
 * An edit text that keeps a left icon and shows a right icon only while it is focused and holds
 * text; lifting a touch near the right edge while focused empties the field. Long-press is turned
 * off and the context menu is emptied. The drawable override remembers every non-null icon in
 * dLeft and dRight, so the text-length and focus checks can swap the right icon in and out without
 * losing it. A text watcher built from this view and its context is attached at construction.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;

import com.zenbevio.secure.proxy.ActivityProxy;

public class InputEditText extends StandEditText {
	private Drawable dLeft, dRight;
	protected ActivityProxy mProxy;

	public InputEditText(Context context) {
		super(context);
		initEditText(context);
	}

	public InputEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initEditText(context);
	}

	public InputEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initEditText(context);
	}
	

	private void initEditText(Context ctx) {
		setLongClickable(false);

		setEditTextDrawable(ctx);

		this.addTextChangedListener(new InputTextWatcher(this, ctx));

	}

	/**
	 * With empty text only the left icon is set; otherwise both are passed, though the override
	 * still hides the right one unless the view is focused.
	 */
	final void setEditTextDrawable(Context ctx) {
		if (getText().toString().length() == 0) {
			this.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, dRight, null);
		}
	}

	public void closeInputText() {
		// Clearing both fields is the only way to drop remembered icons, because the drawable
		// override ignores null arguments.
		dLeft = null;
		dRight = null;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
		// The menu is cleared after the framework fills it, so no copy or paste items are offered.
		menu.clear();
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		// Losing focus, or gaining it with no text, leaves only the left icon showing.
		if (focused && getText().toString().length() > 0) {
			this.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, dRight, null);
		} else {
			this.setCompoundDrawablesWithIntrinsicBounds(dLeft, null, null, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(dRight != null) {
			if (event.getAction() == MotionEvent.ACTION_UP && isFocused()) {
				Rect rect = dRight.getBounds();
				// The touch zone is three icon widths from the right edge: with a 600 px view and
				// a 40 px icon, rightEdge is 480 and an ACTION_UP at x > 480 clears the text.
				int rightEdge = (getWidth() - rect.width() * 3);
				if ((int) event.getX() > rightEdge) {
					this.setText("");
				}
			}
		}
		// The event is still passed on, so focus and cursor handling run after a clear.
		return super.onTouchEvent(event);

	}

	@Override
	public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {

		// Null arguments do not erase cached icons, so later calls can restore them.
		if (right != null) {
			dRight = right;
		}
		if (left != null) {
			dLeft = left;
		}

		// While unfocused the right icon is dropped from what is shown but stays cached in dRight.
		if (isFocused()) {
			super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
		} else {
			super.setCompoundDrawablesWithIntrinsicBounds(left, top, null, bottom);
		}
	}
	public void setProxy(ActivityProxy mProxy) {
		this.mProxy = mProxy;
	}

	public void setRightDrawable(Drawable dRight) {
		this.dRight = dRight;
	}
	
	/**
	 * 获取文本，并去除空格
	 */
	public String toStringWithoutBlank(){
		final Editable text = this.getText();
		if (text == null || text.length() < 0) {
			return null;
		}
		// Only the space character is removed: "6222 0201" gives "62220201".
		return text.toString().replace(" ", "");
	}
}
