package com.zenbevio.secure.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Reports the picked ID document type ({code, name}) and closes the list.
 */
class IdCardTypeItemClickListener implements AdapterView.OnItemClickListener {
  final IDCardTypeSelectDialog owner;
  final IDCardTypeSelectDialog.IDCardTypeSelectListener listener;
  final BaseDialog dialog;

  IdCardTypeItemClickListener(IDCardTypeSelectDialog owner, IDCardTypeSelectDialog.IDCardTypeSelectListener listener,
      BaseDialog dialog) {
    this.owner = owner;
    this.listener = listener;
    this.dialog = dialog;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    listener.onSelect(owner.idtype_array[position]);
    dialog.dismiss();
  }
}
