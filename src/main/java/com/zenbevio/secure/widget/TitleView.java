package com.zenbevio.secure.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbevio.secure.ui.ResIds;
import com.zenbevio.secure.util.CommonUtils;

public class TitleView extends RelativeLayout {

    public TitleView(Context context) {
        super(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.getDimen(context,
                "ll_title_height"));
        setLayoutParams(lp);
        setBackgroundColor(CommonUtils.getColor(context, "ll_title_bg"));

        ImageView back = new ImageView(context);
        lp = new LayoutParams(CommonUtils.getDimen(context, "ll_title_height"), CommonUtils.getDimen(context,
                "ll_title_height"));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setLayoutParams(lp);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageDrawable(CommonUtils.getDrawable(context, "ll_icon_back"));
        back.setId(ResIds.ViewIds.btnBack);
        addView(back);

        TextView title = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(lp);
        title.setCompoundDrawablePadding(CommonUtils.dp(context, 6.0F));
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setSingleLine(true);
        title.setText(CommonUtils.getString(context, "ll_title"));
        title.setTextColor(CommonUtils.getColor(context, "ll_title_text_color"));
        title.setTextSize(CommonUtils.getTextSize(context, "ll_title_text_size"));

        // 是否需要隐藏标题的LOGO
        String hideTitleLogo = CommonUtils.getString(context, "ll_hide_title_logo");
        boolean needHideLogo = !CommonUtils.isEmpty(hideTitleLogo) && hideTitleLogo.equalsIgnoreCase("hide");
        if (!needHideLogo) {
            title.setCompoundDrawablesWithIntrinsicBounds(CommonUtils.getDrawable(context, "ll_title_logo"), null,
                    null, null);
        }

        title.setId(ResIds.ViewIds.titleText);
        addView(title);

        ImageView more = new ImageView(context);
        lp = new LayoutParams(CommonUtils.getDimen(context, "ll_title_height"), CommonUtils.getDimen(context,
                "ll_title_height"));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        more.setLayoutParams(lp);
        more.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        more.setImageDrawable(CommonUtils.getDrawable(context, "ll_title_more"));
        more.setId(ResIds.ViewIds.btnClose);
        addView(more);

        String hideTitleMore = CommonUtils.getString(context, "ll_hide_title_more");
        // 更多跟标题中的LOGO的处理逻辑一样，默认都是显示
        boolean needHideMore = !CommonUtils.isEmpty(hideTitleMore) && hideTitleMore.equalsIgnoreCase("hide");
        if (needHideMore) {
            more.setVisibility(View.GONE);
        }
    }

    public TitleView(Context context, CharSequence titleString) {
        super(context);

        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, CommonUtils.getDimen(context,
                "ll_title_height"));
        setLayoutParams(lp);
        setBackgroundColor(CommonUtils.getColor(context, "ll_title_bg"));

        ImageView back = new ImageView(context);
        lp = new LayoutParams(CommonUtils.getDimen(context, "ll_title_height"), CommonUtils.getDimen(context,
                "ll_title_height"));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        back.setLayoutParams(lp);
        back.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        back.setImageDrawable(CommonUtils.getDrawable(context, "ll_icon_back"));
        back.setId(ResIds.ViewIds.btnBack);
        addView(back);

        TextView title = new TextView(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(lp);
        title.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        title.setSingleLine(true);
        title.setText(titleString);
        title.setTextColor(CommonUtils.getColor(context, "ll_title_text_color"));
        title.setTextSize(CommonUtils.getDimen(context, ResIds.DimenRes.TITLE_TEXT_SIZE));

        title.setId(ResIds.ViewIds.titleText);
        addView(title);

    }

}
