/*
 * Lets the user pick a third-level category and hands it back to the screen that started this one.
 * Setting up the views posts a request for the top-level categories and shows them in a list.
 * Tapping a row posts a second request with that row's id, builds a name list from the answer and
 * opens a one-wheel picker. Confirming stores the chosen entry's id and name, and a handler
 * message half a second later returns them as the extras "cateId" and "cateName" with RESULT_OK
 * and finishes. Both requests go to "member/submit" with the saved token id and key.
 */
package com.zendetro.taoqianmao.ui.activity;

import listener.CustomLayoutListener;
import listener.OnOptionsSelectListener;

import picker.OptionsPickerView;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import builder.OptionsPickerBuilder;

import app.callback.JsonCallback;
import app.util.RequestSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.contrarywind.view.WheelView;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.CategoryLeftRequest;
import com.zendetro.taoqianmao.system.request.ThirdCateRequest;
import com.zendetro.taoqianmao.system.response.CategoryLeftResponse;
import com.zendetro.taoqianmao.system.response.ThirdCateResponse;
import com.zendetro.taoqianmao.ui.adapter.CategoryListAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomTopActivity;

import common.ListUtils;
import tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseCategoryActivity extends BaseCustomTopActivity{
    private RecyclerView categoryList;

    /**
     * Rows from the first request; the same list is handed to the adapter when it is not empty.
     */
    private List<CategoryLeftResponse.FirstCategory> firstCategories;
    /**
     * Entries from the latest answer to a row tap; index i here lines up with index i in
     * thirdCategoryNames.
     */
    private List<ThirdCateResponse.DataBean> thirdCategories;

    private CategoryListAdapter categoryAdapter;
    private OptionsPickerView pickerView;
    private String selectedName;
    private final int mode = 1;
    /**
     * Names taken from thirdCategories in the same order; this is the list the picker shows.
     */
    private List<String> thirdCategoryNames = new ArrayList<>();
    private RequestSender requestClient;
    /**
     * Set only when a pick is confirmed, and read by resultHandler when it builds the result.
     */
    private String selectedCateId = "";
    private String selectedCateName = "";

    private void close(){
        finish();
    }


    @Override
    protected void initStatusBar()
    {
        setTranslucentStatus(true);
        setStatusBarColor(getResources().getColor(R.color.status_bar_color));
    }

    @Override
    protected void initTopBar(){
        setCustomTop(LayoutInflater.from(this).inflate(R.layout.layout_choose_category_top,null));
    }

    @Override
    protected void initContentView() {
        LogUtils.debug("initLayout");
        // requestClient is assigned here because loadFirstCategories, called from initViews, posts
        // through it.
        requestClient = RequestSender.getInstance();
        setContentView(R.layout.activity_choose_category);
    }

    @Override
    protected void initViews(){
        categoryList = (RecyclerView) findViewById(R.id.rl_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data and is filled when the first answer arrives.
        categoryAdapter = new CategoryListAdapter(null);
        categoryList.setAdapter(categoryAdapter);
        loadFirstCategories();

        categoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to FirstCategory, and its id is passed as a string to load that
                // row's children.
                CategoryLeftResponse.FirstCategory cate = (CategoryLeftResponse.FirstCategory) adapter.getItem(position);
                loadThirdCategories(String.valueOf(cate.getId()));
            }
        });
    }

    private void loadFirstCategories(){
        // The cate id "0" is sent for the first list, while a row tap sends that row's own id.
        CategoryLeftRequest request = new CategoryLeftRequest("ProductController.getCateAll");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCateId("0");
        requestClient.post("member/submit", request, new JsonCallback<CategoryLeftResponse>(CategoryLeftResponse.class) {
            @Override
            public void onData(CategoryLeftResponse response) {
                firstCategories = response.getData();
                // On an empty or missing list the adapter keeps whatever it showed before.
                if(ListUtils.isNotEmpty(firstCategories)){
                    categoryAdapter.setNewData(firstCategories);
                    categoryAdapter.notifyDataSetChanged();
                }
            }
        });
        categoryAdapter.notifyDataSetChanged();
    }

    private void loadThirdCategories(String cateId){
        ThirdCateRequest request = new ThirdCateRequest("ProductController.getCateThrAll");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCateId(cateId);
        requestClient.post("member/submit", request, new JsonCallback<ThirdCateResponse>(ThirdCateResponse.class) {
            @Override
            public void onData(ThirdCateResponse response) {
                thirdCategories = response.getData();
                // Cleared when an answer arrives, so the names are only this answer's, also when
                // two taps' answers overlap.
                thirdCategoryNames.clear();
                // On an empty answer the names are still cleared, but no picker opens, so the tap
                // shows nothing.
                if(ListUtils.isNotEmpty(thirdCategories)){
                    for (int i = 0; i < thirdCategories.size(); i++) {
                        // Each name comes from the entry's PcfBean, which also supplies the id
                        // when a pick is confirmed.
                        ThirdCateResponse.DataBean.PcfBean pb = thirdCategories.get(i).getPcf();
                        thirdCategoryNames.add(pb.getCateName());
                    }
                    showPicker();
                }
            }
        });
    }

    /**
     * 显示选择3级分类的弹窗
     */
    private void showPicker() {

        // 条件选择器
        pickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionSelect(int options1, int options2, int options3, View v) {
                // Only options1 matters, because setPicker gets one list and builds a single
                // wheel.
                selectedName = thirdCategoryNames.get(options1);
                selectedCateName = selectedName;
                // The picker's index is the entry's index, so a repeated name still gives the chosen
                // entry's id.
                selectedCateId = String.valueOf(thirdCategories.get(options1).getPcf().getId());
                // Message 1 is the case resultHandler handles, so after 500 ms it sets the result
                // and finishes.
                resultHandler.sendEmptyMessageDelayed(1, 500);
            }
        }).setLayoutRes(R.layout.layout_pickview_custom_options, new CustomLayoutListener() {
            @Override
            public void onCustomLayout(View v) {

               // Both views come from the custom layout, so its ids must match
               // R.layout.layout_pickview_custom_options.
               TextView tv_cancel = (TextView) v.findViewById(R.id.tv_cancel);
                RelativeLayout rl_confirm = (RelativeLayout) v.findViewById(R.id.rl_confirm);
                rl_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // submit runs before dismiss so the select listener gets the
                        // current wheel position.
                        pickerView.submit();
                        pickerView.dismiss();
                    }
                });

                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only hides the picker: the selection fields keep their earlier
                        // values and the screen stays open.
                        pickerView.dismiss();
                    }
                });
            }
        })
                .setDialogMode(false)
                .setDividerType(WheelView.DividerType.WRAP)
                .setRootView((FrameLayout) findViewById(R.id.ll_root))
                .setCenterTextColor(0xFF000000)
                .setOuterTextColor(0xFF000000)
                .setTextSize(16)
                .build();


        // A new picker is built on each answer, so each tap shows the names from its own answer.
        pickerView.setPicker(thirdCategoryNames);
        pickerView.show();
    }

    /**
     * Created while the activity is being built, so it uses the looper of the thread that creates
     * the activity.
     */
    private Handler resultHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The caller reads the pick from the extras "cateId" and "cateName" in its
                    // activity result.
                    Intent intent = new Intent();
                    intent.putExtra("cateId", selectedCateId);
                    intent.putExtra("cateName", selectedCateName);
                    setResult(RESULT_OK, intent);
                    close();
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
