package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zendetro.taoqianmao.R;

/**
 * 下架确认弹窗: asks before a product is taken off the shelf; the confirm button closes the popup and tells
 * the listener, the cancel button only closes it.
 */
public class ShelfPopupWindow extends PopupWindow implements View.OnClickListener {

    public interface ShelfConfirmListener {
        void onShelveConfirm();
    }

    private ShelfConfirmListener listener;

    public ShelfPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_shelf, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tv_confirm).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setShelfConfirmListener(ShelfConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_confirm && listener != null) {
            listener.onShelveConfirm();
        }
    }
}
