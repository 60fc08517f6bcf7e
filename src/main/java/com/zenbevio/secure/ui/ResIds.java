package com.zenbevio.secure.ui;

import com.zendetro.taoqianmao.R;

/**
 * The module's texts, the ids of the views it builds in code (plain resource ids from
 * res/values/secure_ids.xml), and the names of the dimensions it looks up.
 */
public class ResIds {

    public static class StringRes {
        public static final String AUTH_CODE_EMPTY = "请输入短信验证码";
        public static final String PRODUCT_AGREEMENT = "同意《授权支付服务协议》";
        public static final String GENERAL_AGREEMENT = "同意《快捷支付服务协议》";
        public static final String CANCEL_BUTTON = "取消";
        public static final String CONFIRM = "确定";
        public static final String HELP_BUTTON = "返回";
        public static final String MODIFY_PHONE_BUTTON = "修改手机号";
        public static final String MODIFY_PHONE_TITLE = "预留手机号已变更";
        public static final String TIP_TITLE = "提示";
        public static final String GOODS_INFO_FORMAT = "支付金额：%s";
        public static final String PAY_BUTTON = "支付";
        public static final String PAY_PROGRESS_MESSAGE = "正在支付，请稍候…";
        public static final String PAY_INIT_MESSAGE = "正在加载，请稍候…";
        public static final String PAY_SMS_TITLE = "输入短信验证码";
        public static final String PREPAY_SMS_TITLE = "输入预付验证码";
        public static final String PREPAY_TITLE = "预付确认";
        public static final String PAY_SMS_SENT_FORMAT = "支付验证码已发送至手机 %s";
        public static final String SIGN_SMS_SENT_FORMAT = "签约验证码已发送至手机 %s";
        public static final String SMS_SEND_INFO_FORMAT = "验证码将发送至银行预留手机 %s";
        public static final String SMS_SENT_TIP = "验证码已发送至手机 %s";
        public static final String SEND_SMS = "获取验证码";
        public static final String RESEND_SMS = "重新发送";
        public static final String SMS_COUNTDOWN = "%d秒后重发";
        public static final String SELECT_CARD_FORMAT = "%s %s 尾号%s";
        public static final String SELECT_CARD_TITLE = "选择银行卡";
        public static final String SELECT_OTHER_CARD = "使用新卡支付";
        public static final String COMPLETE_HINT_FORMAT = "请补充%s的信息";
        public static final String COMPLETE_PAY_MESSAGE = "正在提交，请稍候…";
        public static final String USER_NAME = "姓名";
        public static final String ID_CARD = "身份证号";
        public static final String CVV2 = "CVV2";
        public static final String VALID_TIME = "有效期";
        public static final String USER_NAME_EMPTY = "请输入持卡人姓名";
        public static final String ID_CARD_EMPTY = "请输入身份证号";
        public static final String CVV2_EMPTY = "请输入卡背面的三位数字";
        public static final String TITLE_COMPLETE_PAY = "完善支付信息";
        public static final String TITLE_COMPLETE_PREPAY = "完善预付信息";
        public static final String VALID_TIME_FORMAT = "%s月/%s年";
        public static final String MONTH_FORMAT = "%d月";
        public static final String TITLE_SELECT_DATE = "选择有效期";
        // Bank pages, side screens and new-card entry.
        public static final String cvvTitle = "什么是CVV2";
        public static final String cvvMessage = "CVV2是信用卡背面签名栏末尾的三位数字。如有疑问请致电客服 %s";
        public static final String helpTitle = "帮助";
        public static final String helpMessage = "请填写本人名下银行卡的信息，验证码将发送至银行预留手机号。如有疑问请致电客服 %s";
        public static final String idInfoTitle = "身份证号说明";
        public static final String idInfoMessage = "请填写办理此卡时使用的身份证号码。如有疑问请致电客服 %s";
        public static final String VALID_TIME_TITLE = "有效期说明";
        public static final String VALID_TIME_HINT = "有效期印在信用卡正面，格式为 月/年。如有疑问请致电客服 %s";
        public static final String REPAYMENT_DETAIL_TITLE = "还款计划";
        public static final String AGREEMENT_TITLE = "相关协议";
        public static final String SELECT_BANK_TITLE = "选择银行";
        public static final String BANK_PAGE_HINT = "请在银行页面完成支付";
        public static final String BANK_APP_HINT = "请在银行客户端完成支付，完成后将返回本页面";
        public static final String PAY_INTRO_TITLE = "支付说明";
        public static final String PAY_INTRO_TEXT = "银行卡快捷支付：填写卡号、持卡人信息和银行预留手机号，输入短信验证码即可付款。客服电话 %s";
        public static final String SUPPORT_BANKS_TITLE = "支持的银行";
        public static final String SUPPORT_BANKS_FORMAT = "查看支持的银行（%d家）";
        public static final String CARD_MANAGE_TITLE = "管理银行卡";
        public static final String UNBIND_BUTTON = "解绑";
        public static final String UNBIND_CONFIRM_FORMAT = "确定要解绑%s吗？";
        public static final String MODIFY_PHONE_HINT_FORMAT = "请输入%s（尾号%s）在银行预留的新手机号";
        public static final String AUTH_SMS_TITLE = "短信验证";
        public static final String AUTH_SMS_HINT_FORMAT = "验证码将发送至手机 %s";
        public static final String NEXT_BUTTON = "下一步";
        public static final String CARD_NO_HINT = "请输入本人的银行卡号";
        public static final String CARD_NO_INVALID = "请输入14至19位银行卡号";
        public static final String ID_CARD_INVALID = "身份证号码有误";
        public static final String ID_VALID_HINT = "身份证有效期至，如20301231";
        public static final String ID_VALID_INVALID = "请输入8位有效期，如20301231";
        public static final String PHONE_HINT = "银行预留手机号";
        public static final String PHONE_INVALID = "请输入11位手机号";
        public static final String AUTH_CODE_INVALID = "请输入6位短信验证码";
        public static final String HELP_TEXT = "遇到问题？";
        public static final String CARD_TYPE_1 = "信用卡";
        public static final String CARD_TYPE_OTHER = "借记卡";
        public static final String TIP_TOKEN_PAY_INIT = "正在加载，请稍候…";
        public static final String TIP_TOKEN_PAY_VERIFY = "正在验证，请稍候…";
        public static final String TIP_TOKEN_SIGN = "正在签约，请稍候…";
        public static final String SIGN_CARD_TITLE = "银行卡签约";
        public static final String SET_SIGN_CODE_MESSAGE = "为了您的支付安全，请先设置手势密码";
        public static final String SET_SIGN_CODE_BUTTON = "设置手势密码";
        public static final String PATTERN_SET_TITLE = "设置手势密码";
        public static final String PATTERN_VERIFY_TITLE = "验证手势密码";
        public static final String PATTERN_DRAW = "请绘制手势密码";
        public static final String PATTERN_CONFIRM = "请再次绘制手势密码";
        public static final String PATTERN_MISMATCH = "两次绘制不一致，请重新绘制";
        public static final String PAY_FAILURE_TITLE = "支付失败";
        public static final String cancelPayConfirm = "确定要放弃本次支付吗？";
        public static final String cancelSignConfirm = "确定要放弃本次签约吗？";
        public static final String authCardHint = "请输入%s%s（尾号%s）的完整卡号，以验证后%s位";
        public static final String submitLoading = "正在提交，请稍候…";
    }

    public static class ViewIds {
        public static final int titleText = R.id.secure_title_text;
        public static final int btnBack = R.id.secure_btn_back;
        public static final int btnClose = R.id.secure_btn_close;
        public static final int btnNext = R.id.secure_btn_next;
        public static final int cardNoInput = R.id.secure_card_no_input;
        public static final int cardHint = R.id.secure_card_hint;
        public static final int PATTERN_VIEW = R.id.secure_pattern_view;
        public static final int PATTERN_HINT = R.id.secure_pattern_hint;
        public static final int PATTERN_INDICATOR = R.id.secure_pattern_indicator;
        public static final int GOODS_INFO = R.id.secure_goods_info;
        public static final int GOODS_AMOUNT = R.id.secure_goods_amount;
        public static final int PRICE_INFO = R.id.secure_price_info;
        public static final int SELECT_CARD = R.id.secure_select_card;
        public static final int SELECT_CARD_TEXT = R.id.secure_select_card_text;
        public static final int AUTH_CODE_EDIT = R.id.secure_auth_code_edit;
        public static final int SEND_SMS_BUTTON = R.id.secure_send_sms_button;
        public static final int ACTION_BUTTON_LAYOUT = R.id.secure_action_button_layout;
        public static final int CONFIRM_BUTTON = R.id.secure_confirm_button;
        public static final int RESEND_BUTTON = R.id.secure_resend_button;
        public static final int SMS_SEND_INFO = R.id.secure_sms_send_info;
        public static final int WEB_VIEW = R.id.secure_web_view;
        public static final int PAY_PAGE = R.id.secure_pay_page;
        public static final int PAGE_TEXT = R.id.secure_page_text;
        public static final int ITEM_LIST = R.id.secure_item_list;
        public static final int CARD_STATE = R.id.secure_card_state;
        public static final int CARD_BANK = R.id.secure_card_bank;
        public static final int CARD_INFO_LAYOUT = R.id.secure_card_info_layout;
        public static final int ID_VALID = R.id.secure_id_valid;
        public static final int BIND_MOB = R.id.secure_bind_mob;
        public static final int SUPPORT_BANKS = R.id.secure_support_banks;
        public static final int HELP_TEXT = R.id.secure_help_text;
        public static final int AGREEMENT = R.id.secure_agreement;
        public static final int PROGRESS_MESSAGE = R.id.secure_progress_message;
        public static final int COMPLETE_HINT = R.id.secure_complete_hint;
        public static final int USER_NAME = R.id.secure_user_name;
        public static final int ID_CARD = R.id.secure_id_card;
        public static final int CVV2 = R.id.secure_cvv2;
        public static final int VALID_TIME = R.id.secure_valid_time;
        public static final int USER_NAME_LAYOUT = R.id.secure_user_name_layout;
        public static final int ID_CARD_LAYOUT = R.id.secure_id_card_layout;
        public static final int CVV2_LAYOUT = R.id.secure_cvv2_layout;
        public static final int VALID_TIME_LAYOUT = R.id.secure_valid_time_layout;
        public static final int MONTH_TEXT = R.id.secure_month_text;
        public static final int YEAR_TEXT = R.id.secure_year_text;
        public static final int MONTH_PREV = R.id.secure_month_prev;
        public static final int MONTH_NEXT = R.id.secure_month_next;
        public static final int YEAR_PREV = R.id.secure_year_prev;
        public static final int YEAR_NEXT = R.id.secure_year_next;
        public static final int ID_TYPE_LIST = R.id.secure_id_type_list;
        public static final int FAILURE_MESSAGE = R.id.secure_failure_message;
    }

    /** Names of dimensions in the host app's resources. */
    public static class DimenRes {
        public static final String EDIT_TEXT_SIZE = "ll_edit_text_size";
        public static final String TITLE_TEXT_SIZE = "ll_title_text_size";
    }

    public static class ColorConstants {
        public static final String grayButtonBg = "#f5f5f5";
    }
}
