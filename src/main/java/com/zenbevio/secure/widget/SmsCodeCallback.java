package com.zenbevio.secure.widget;

/**
 * Takes the code out of a received SMS and fills it in.
 */
class SmsCodeCallback implements VerifyCodeReceiver.VerifyCodeInterceptListener {
    final InputSmsEditText editText;

    SmsCodeCallback(InputSmsEditText editText) {
        this.editText = editText;
    }

    @Override
    public String doIntercept(String smsBody) {
        return editText.getVerifyCode(smsBody);
    }

    @Override
    public void onVerifyCodeIntercept(String verifyCode) {
        editText.setText(verifyCode);
    }
}
