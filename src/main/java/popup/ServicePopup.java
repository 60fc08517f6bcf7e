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
 * 联系客服弹窗: shows the customer-service number; the call button closes the popup and tells the listener,
 * the cancel button only closes it.
 */
public class ServicePopup extends PopupWindow implements View.OnClickListener {

    public interface ServicePopupListener {
        void onCall();
    }

    private ServicePopupListener listener;

    public ServicePopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_service, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tv_call).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_cancel).setOnClickListener(this);
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setListener(ServicePopupListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_call && listener != null) {
            listener.onCall();
        }
    }
}
