package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.response.ContactSellerResponse;

/**
 * 联系卖家弹窗: shows the seller's name and phone number; the button closes it.
 */
public class ContactSellerPopup extends PopupWindow {

    public ContactSellerPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_contact_seller, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        getContentView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A background lets a touch outside or the back key close the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public void setSellerInfo(ContactSellerResponse.SellerInfo sellerInfo) {
        ((TextView) getContentView().findViewById(R.id.tv_seller_name)).setText(sellerInfo.getNickName());
        ((TextView) getContentView().findViewById(R.id.tv_seller_phone)).setText(sellerInfo.getMobile());
    }
}
