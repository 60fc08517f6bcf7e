/*
 * Stand-in for PickerView's custom-layout listener (not served by any registry): given the picker's own
 * layout once it is inflated, to wire its buttons.
 */
package listener;

import android.view.View;

public interface CustomLayoutListener {

    void onCustomLayout(View v);
}
