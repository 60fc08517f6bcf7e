/*
 * Stand-in for PickerView's options-select listener (not served by any registry): told the selected row of
 * each wheel when the picker's selection is submitted.
 */
package listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionSelect(int options1, int options2, int options3, View v);
}
