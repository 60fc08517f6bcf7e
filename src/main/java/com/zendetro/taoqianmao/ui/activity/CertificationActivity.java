/*
 * Collects a user's identity details and posts them as an AuthInfoController.authAdd request. On a
 * successful response it opens the member screen and closes itself. The region comes from a
 * three-level picker. That picker is filled from the province_data.json asset, which is parsed
 * into three index-aligned lists, and initLayout parses the asset before building the picker. Taps
 * go through onClick: the address row opens the picker, and the submit button runs submit. submit
 * checks the fields in a fixed order and stops at the first one that fails, showing a toast.
 */
package com.zendetro.taoqianmao.ui.activity;

import listener.OnOptionsSelectListener;
import listener.CustomLayoutListener;

import builder.OptionsPickerBuilder;

import picker.OptionsPickerView;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import util.IdCardUtils;
import app.util.AppUtils;
import app.util.RequestSender;
import app.util.StorageDirs;
import app.util.ToastUtil;

import com.contrarywind.view.WheelView;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.globe.ZhpDispatcher;
import com.zendetro.taoqianmao.system.request.AuthAddRequest;
import com.zendetro.taoqianmao.system.request.ProvinceBean;
import com.zendetro.taoqianmao.system.response.AuthAddResponse;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomFullActivity;

import tools.LogUtils;
import common.StringUtils;

import app.callback.JsonCallback;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CertificationActivity extends BaseCustomFullActivity {

    private Context context;
    private EditText nameInput;
    private EditText idCardInput;
    private EditText scoreInput;
    private TextView locationView;
    private EditText detailAddressInput;
    private Button submitButton;
    private RequestSender client;
    private RelativeLayout chooseAddressLayout;
    private OptionsPickerView pickerView;
    /**
     * provinces, cityOptions and areaOptions are aligned by index. For example, provinces.get(0)
     * names a province, cityOptions.get(0) lists that province's cities, and
     * areaOptions.get(0).get(1) lists the areas of its second city. The picker relies on this
     * alignment to turn wheel positions back into names.
     */
    ArrayList<ProvinceBean> provinces = new ArrayList<>();
    ArrayList<List<String>> cityOptions = new ArrayList<>();
    ArrayList<List<List<String>>> areaOptions = new ArrayList<>();
    /*json数据添加到各自数组*/
    ArrayList<String> cities;
    /**
     * These are working lists that parseAddressJson replaces with a new instance for each province
     * or city. Each instance is then added to the outer lists, so no list is shared between two
     * entries.
     */
    ArrayList<String> areas;
    ArrayList<List<String>> cityAreas;

    @Override
    protected void initLayout() {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        setContentView(R.layout.activity_certification);
        context = this;
        initAddressData();
        initPickerView();
    }

    /**
     * 初始化省市区数据
     */
    private void initAddressData() {
        // Reads the whole asset into one string, which parseAddressJson then parses.
        String json = StorageDirs.readAssetAsString(this, "province_data.json");
        parseAddressJson(json);
    }

    /**
     * 初始化选择项
     */
    private void initPickerView() {
        // The listener receives the three wheel positions and writes "province city area", joined
        // by single spaces, into locationView. submit later reads that text back as the location.
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View view) {
                //返回的分别是三个级别的选中位置
                String tx = provinces.get(options1).getPickerViewText() + " " + cityOptions.get(options1).get(options2) + " "
                        + areaOptions.get(options1).get(options2).get(options3);
                locationView.setText(tx);
            }
        })
                .setLayoutRes(R.layout.layout_pickview_custom_options_address, new CustomLayoutListener() {
                    @Override
                    public void onCustomLayout(View v) {
                        //自定义布局中的控件初始化及事件处理
                        LinearLayout ivClose = (LinearLayout) v.findViewById(R.id.ll_close);

                        // The custom layout supplies its own buttons. Confirm commits the
                        // selection, while close only hides the picker and leaves locationView
                        // unchanged.
                        RelativeLayout tvFinish = (RelativeLayout) v.findViewById(R.id.rl_confirm);
                        tvFinish.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // submit has to run before dismiss so the selection listener fires
                                // and fills locationView.
                                pickerView.submit();
                                pickerView.dismiss();
                            }
                        });
                        ivClose.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .setDialogMode(false)
                .setDividerType(WheelView.DividerType.WRAP)
                .setCenterTextColor(Color.BLACK)
                .setRootView((FrameLayout) findViewById(R.id.ll_root))
                .setOuterTextColor(Color.BLACK)
                .setTextSize(16)
                .build();
        // The lists must already be parsed at this point, which is why initLayout() runs initAddressData()
        // before initPickerView().
        pickerView.setPicker(provinces, cityOptions, areaOptions);
    }

    /**
     * Expects a JSON array of province objects. Each has a "name" and a "city" array, and each
     * city has a "name" and an "area" array of strings. Results are appended to the three lists
     * without clearing them first. On a JSONException the stack trace is printed, and the lists
     * keep whatever was added before the failure.
     */
    public void parseAddressJson(String json) {
        try {
            JSONArray data = new JSONArray(json);//获取data数组
            for (int i = 0; i < data.length(); i++) {
                JSONObject province = data.optJSONObject(i);//每个省份
                // getString throws JSONException when "name" is missing, which ends the whole
                // parse. The city name below uses optString, which gives an empty string instead.
                String provinceName = province.getString("name");//省份的name
                provinces.add(new ProvinceBean(provinceName));

                JSONArray city = province.optJSONArray("city");//获取省份的城市数组
                cities = new ArrayList<>();
                cityAreas = new ArrayList<>();
                for (int z = 0; z < city.length(); z++) {
                    JSONObject c = city.optJSONObject(z);//每个城市
                    String jsonCity = c.optString("name");//获取城市name
                    cities.add(jsonCity);
                    //三级的数据类型
                    areas = new ArrayList<>();
                    JSONArray area = c.optJSONArray("area");
                    for (int x = 0; x < area.length(); x++) {
                        String value = area.getString(x);
                        areas.add(value);
                    }
                    cityAreas.add(areas);
                }
                // The area and city lists are appended in the same pass as the province, so index
                // i in all three lists refers to the same province.
                areaOptions.add(cityAreas);

                cityOptions.add(cities);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        client = RequestSender.getInstance();
        nameInput = (EditText) findViewById(R.id.et_name);
        idCardInput = (EditText) findViewById(R.id.et_id_number);
        scoreInput = (EditText) findViewById(R.id.et_score);
        locationView = (TextView) findViewById(R.id.tv_location);
        detailAddressInput = (EditText) findViewById(R.id.et_detail_address);
        submitButton = (Button) findViewById(R.id.btn_submit);
        chooseAddressLayout = (RelativeLayout) findViewById(R.id.rl_choose_address);
        submitButton.setOnClickListener(this);
        chooseAddressLayout.setOnClickListener(this);
        //控制输入类型
        idCardInput.setKeyListener(new NumberKeyListener() {
            @NonNull
            @Override
            protected char[] getAcceptedChars() {
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.rl_choose_address:
                // Opens the picker and then hides the soft keyboard through AppUtils, passing
                // scoreInput, so a keyboard left open from typing does not cover the picker.
                showPicker();
                AppUtils.hideKeyboard(context, scoreInput);
                break;
        }
    }

    /**
     * Checks run in order: name, ID number present, ID number valid, score present, score not "0",
     * location chosen, detail address present. The first failure shows a toast and returns without
     * sending anything.
     */
    private void submit() {
        String name = nameInput.getText().toString();
        if (StringUtils.isEmpty(name)) {
            ToastUtil.showToast("姓名不能为空！");
            return;
        }
        String idCardNumber = idCardInput.getText().toString();
        if (StringUtils.isEmpty(idCardNumber)) {
            ToastUtil.showToast("身份证号不能为空！");
            return;
        }
        // IdCardUtils.isValid can throw ParseException. That case gets the same toast and return
        // as a number that is simply invalid.
        try {
            if (!IdCardUtils.isValid(idCardNumber)) {
                LogUtils.debug("  IDCardUtils.errorInfo=" + IdCardUtils.errorInfo);
                ToastUtil.showToast("身份证号错误！");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            ToastUtil.showToast("身份证号错误！");
            return;
        }
        String score = scoreInput.getText().toString();
        if (StringUtils.isEmpty(score)) {
            ToastUtil.showToast("芝麻分不能为空！");
            return;
        }
        // Only the exact text "0" is compared here.
        if ("0".equals(score)) {
            ToastUtil.showToast("芝麻分不能为0！");
            return;
        }
        // This stays empty until the picker's confirm has been used at least once.
        String location = locationView.getText().toString();
        if (StringUtils.isEmpty(location)) {
            ToastUtil.showToast("请选择所在地");
            return;
        }
        String detailAddress = detailAddressInput.getText().toString();
        if (StringUtils.isEmpty(detailAddress)) {
            ToastUtil.showToast("详细地址不能为空");
            return;
        }
        LogUtils.debug("location + detailAddress=" + location + detailAddress);
        // The address sent is the picker text followed by two spaces and then the typed detail
        // address.
        submitAuthInfo(name, idCardNumber, score, location + "  " + detailAddress);
    }

    private void showPicker() {
        pickerView.show();
    }

    /**
     * The token id, token key and customer id all come from App.sp. Calling finish after opening
     * the next screen takes this form off the back stack.
     */
    private void submitAuthInfo(String name, String idCardNumber, String score, String finalLocation) {
        AuthAddRequest request = new AuthAddRequest("AuthInfoController.authAdd");
        request.setName(name);
        request.setAddress(finalLocation);
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCusId(App.sp.getCusId());
        request.setZhimaScore(score);
        request.setIdCard(idCardNumber);
        client.post("member/submit", request, new JsonCallback<AuthAddResponse>(AuthAddResponse.class) {
            @Override
            public void onData(AuthAddResponse entity) {
                super.onData(entity);
                ZhpDispatcher.goOpenMemberActivity(context);
                finish();
            }
        });
    }
}
