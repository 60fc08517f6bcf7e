package com.zenbevio.secure.widget.dialog;

import android.view.View;

/**
 * MessageDialog's bright button: runs the caller's listener.
 */
class PositiveClickListener implements View.OnClickListener {
  final View.OnClickListener listener;

  PositiveClickListener(View.OnClickListener listener) {
    this.listener = listener;
  }

  @Override public void onClick(View v) {
    listener.onClick(v);
  }
}
