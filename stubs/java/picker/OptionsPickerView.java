/*
 * Stand-in for PickerView's OptionsPickerView (not served by any registry): one wheel, or three linked wheels
 * (the second shows the cities of the first's row, the third the areas of both), laid over the root view or
 * shown in a dialog; submit() tells the select listener the rows chosen (0 for a wheel the layout lacks).
 */
package picker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;

import java.util.List;

import listener.OnOptionsSelectListener;

public class OptionsPickerView {

    private final Context context;
    private final View view;
    private final List<WheelView> wheels;
    private final ViewGroup rootView;
    private final OnOptionsSelectListener listener;
    private Dialog dialog;

    /** rootView null: shown in a dialog. */
    public OptionsPickerView(Context context, View view, List<WheelView> wheels, ViewGroup rootView,
                             OnOptionsSelectListener listener) {
        this.context = context;
        this.view = view;
        this.wheels = wheels;
        this.rootView = rootView;
        this.listener = listener;
    }

    /** One list: the first wheel only. */
    public void setPicker(List<?> options1) {
        wheels.get(0).setItems(options1);
    }

    public void setPicker(List<?> options1, final List<? extends List<?>> options2,
                          final List<? extends List<? extends List<?>>> options3) {
        final WheelView first = wheels.get(0);
        final WheelView second = wheels.get(1);
        final WheelView third = wheels.get(2);
        first.setItems(options1);
        first.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                second.setItems(options2.get(index));
                third.setItems(options3.get(index).get(0));
            }
        });
        second.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                third.setItems(options3.get(first.getCurrentItem()).get(index));
            }
        });
        if (!options1.isEmpty()) {
            second.setItems(options2.get(0));
            third.setItems(options3.get(0).get(0));
        }
    }

    public void show() {
        if (rootView == null) {
            if (dialog == null) {
                dialog = new Dialog(context);
                dialog.setContentView(view);
            }
            dialog.show();
        } else if (view.getParent() == null) {
            rootView.addView(view);
        }
    }

    public void dismiss() {
        if (rootView == null) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            rootView.removeView(view);
        }
    }

    /** Tells the select listener the row of each wheel (0 for a wheel the layout does not have). */
    public void submit() {
        listener.onOptionSelect(row(0), row(1), row(2), view);
    }

    private int row(int wheel) {
        return wheel < wheels.size() ? wheels.get(wheel).getCurrentItem() : 0;
    }
}
