package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * MessageDialog's gray button: runs the caller's listener.
 */
class NegativeClickListener implements View.OnClickListener {
  final View.OnClickListener listener;

  NegativeClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    listener.onClick(v);
  }
}
