/*
 * Stand-in for PickerView's OptionsPickerBuilder (not served by any registry): collects the picker's layout
 * and looks; build() inflates the layout, styles the WheelViews in it (in layout order: options 1, 2, 3) and
 * hands them to the OptionsPickerView.
 */
package builder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

import listener.CustomLayoutListener;
import listener.OnOptionsSelectListener;
import picker.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private int layoutRes;
    private CustomLayoutListener layoutListener;
    private boolean dialogMode;
    private WheelView.DividerType dividerType = WheelView.DividerType.WRAP;
    private int centerTextColor = 0xFF2A2A2A;
    private int outerTextColor = 0xFFA8A8A8;
    private int textSize = 18;
    private ViewGroup rootView;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionsPickerBuilder setLayoutRes(int layoutRes, CustomLayoutListener listener) {
        this.layoutRes = layoutRes;
        this.layoutListener = listener;
        return this;
    }

    /** true: shown in a dialog; false: laid over the root view. */
    public OptionsPickerBuilder setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    public OptionsPickerBuilder setDividerType(WheelView.DividerType dividerType) {
        this.dividerType = dividerType;
        return this;
    }

    public OptionsPickerBuilder setCenterTextColor(int color) {
        this.centerTextColor = color;
        return this;
    }

    public OptionsPickerBuilder setOuterTextColor(int color) {
        this.outerTextColor = color;
        return this;
    }

    /** In sp. */
    public OptionsPickerBuilder setTextSize(int size) {
        this.textSize = size;
        return this;
    }

    public OptionsPickerBuilder setRootView(ViewGroup rootView) {
        this.rootView = rootView;
        return this;
    }

    public OptionsPickerView build() {
        View view = LayoutInflater.from(context).inflate(layoutRes, dialogMode ? null : rootView, false);
        List<WheelView> wheels = new ArrayList<>();
        findWheels(view, wheels);
        for (WheelView wheel : wheels) {
            wheel.setDividerType(dividerType);
            wheel.setTextColorCenter(centerTextColor);
            wheel.setTextColorOut(outerTextColor);
            wheel.setTextSize(textSize);
        }
        if (layoutListener != null) {
            layoutListener.onCustomLayout(view);
        }
        return new OptionsPickerView(context, view, wheels, dialogMode ? null : rootView, selectListener);
    }

    private static void findWheels(View view, List<WheelView> wheels) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findWheels(group.getChildAt(i), wheels);
            }
        }
    }
}
