package com.torbeno.android.agm.lib.ui.base;

import android.support.v4.app.Fragment;

/**
 * Base of every fragment the screens page or tab between.
 */
public abstract class BaseFragment extends Fragment {
}
