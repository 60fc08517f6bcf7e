/*
 * Shows a list dialog of ID card types built from the array passed to setIdtypeArray, so that
 * method must be called before show. A picked row is handled by IdCardTypeItemClickListener, which
 * receives this object, the caller's listener and the dialog.
 */
package com.zenbevio.secure.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.zenbevio.secure.ui.IdCardTypeAdapter;
import com.zenbevio.secure.ui.IdCardTypeView;
import com.zenbevio.secure.ui.ResIds.ViewIds;

/**
 * 选择证件类型
 */
public class IDCardTypeSelectDialog {
	static IdCardTypeAdapter mSelectAdapter;
	String idtype_array[][];

	public interface IDCardTypeSelectListener {
		void onSelect(String code[]);
	}

	public void setIdtypeArray(String[][] idtypeArray) {
		idtype_array = idtypeArray;
	}

	public void show(Context context, IDCardTypeSelectListener listener) {
		View view = new IdCardTypeView(context);
		ListView listview = (ListView) view.findViewById(ViewIds.ID_TYPE_LIST);

		BaseDialog baseDialog = new BaseDialog(context);
		// The static adapter is replaced with a new one on every show.
		mSelectAdapter = new IdCardTypeAdapter(context);
		mSelectAdapter.setData(idtype_array);
		listview.setAdapter(mSelectAdapter);
		listview.setOnItemClickListener(new IdCardTypeItemClickListener(this,
				listener, baseDialog));
		baseDialog.view(view);
		baseDialog.title(0);
		baseDialog.show();
	}
}
