/*
 * A check box styled in code. It uses a grey or normal text color depending on whether it is
 * enabled, and a button drawable that shows a checked image only when both checked and enabled.
 * Only the one-argument constructor applies this styling; the XML constructors keep the default
 * look.
 */
package com.zenbevio.secure.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.zenbevio.secure.config.Constants;
import com.zenbevio.secure.util.CommonUtils;

public class LLCheckBox extends CheckBox{

	public LLCheckBox(Context context) {
		super(context);
		init();
	}

	public LLCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LLCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private void init(){
		setTextStateColor();
		setButtonState();
	}
	
	@SuppressWarnings("deprecation")
	private void setButtonState() {
		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = CommonUtils.getDrawable(getContext(), "ll_checkbox_normal");
		Drawable checked = CommonUtils.getDrawable(getContext(), "ll_checkbox_checked");
		// A StateListDrawable picks the first state set that matches, so the checked-and-enabled
		// entry must come before the empty set, which matches every state.
		drawable.addState(new int[] { android.R.attr.state_checked, android.R.attr.state_enabled }, checked);
		drawable.addState(new int[] {}, normal);
		
		setButtonDrawable(drawable);
	}

	/**
	 * Set checkbox's color state.
	 */
	private void setTextStateColor() {
		int[] colors = new int[] {
				Color.parseColor(Constants.ColorConstants.TEXT_COLOR_DISABLED),
				Color.parseColor(Constants.ColorConstants.TEXT_COLOR_NORMAL) };
		int[][] states = new int[2][];
		// The negative attribute selects the disabled state. The empty set after it is the
		// fallback, paired by index with the normal color.
		states[0] = new int[] { -android.R.attr.state_enabled };
		states[1] = new int[] {};
		ColorStateList colorList = new ColorStateList(states, colors);
		setTextColor(colorList);
	}
	
}
