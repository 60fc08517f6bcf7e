/*
 * Stand-in for the WeChat OpenSDK's WXAPIFactory under the wrapper name the app imports; see WxApi.
 */
package wx;

import android.content.Context;

public class WxApiFactory {

    public static WxApi createWxApi(Context context, String appId) {
        return new WxApi(context);
    }
}
