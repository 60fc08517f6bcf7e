package com.zenbevio.secure.ui;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * IDCardTypeSelectDialog's content: the list of ID document types.
 */
public class IdCardTypeView extends LinearLayout {

    public IdCardTypeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ListView list = new ListView(context);
        list.setId(ResIds.ViewIds.ID_TYPE_LIST);
        addView(list);
    }
}
