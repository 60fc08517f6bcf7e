/*
 * Shows the fragment_message layout and wires up no views.
 */
package com.zendetro.taoqianmao.ui.fragment;

import com.zendetro.taoqianmao.R;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

public class MessageFragment extends BaseFullFragment {
    @Override
    protected void initLayout() {
        setContentLayout(R.layout.fragment_message);
    }

    @Override
    protected void initViews() {}
}
