/*
 * Drives a two-pane category browser: the left list holds first-level categories, and the right
 * pane shows the children of the selected one grouped under title rows. initViews sets up the left
 * list and fetches its data; when that arrives, the first entry's children are requested, and each
 * left tap marks that row selected and requests its children. Both requests post to
 * "member/submit" with the token id and key from App.sp, and selectedCateId lets only the reply
 * for the latest selection reach the right pane. Each right-pane reply rebuilds the right adapter
 * and a three-column grid from scratch.
 */
package com.zendetro.taoqianmao.ui.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.callback.JsonCallback;
import app.util.RequestSender;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.CategoryLeftRequest;
import com.zendetro.taoqianmao.system.request.CategoryRightRequest;
import com.zendetro.taoqianmao.system.response.CategoryItem;
import com.zendetro.taoqianmao.system.response.CategoryLeftResponse;
import com.zendetro.taoqianmao.system.response.CategoryRightResponse;
import com.zendetro.taoqianmao.system.response.TitleItem;
import com.zendetro.taoqianmao.ui.adapter.CategoryLeftAdapter;
import com.zendetro.taoqianmao.ui.adapter.CategoryRightAdapter;
import com.torbeno.android.agm.lib.ui.base.defaults.fragment.BaseFullFragment;

import common.ListUtils;
import tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends BaseFullFragment {

    private RecyclerView leftList;
    private RecyclerView rightList;

    private CategoryLeftAdapter leftAdapter;
    private CategoryRightAdapter rightAdapter;
    private RequestSender httpClient;

    /**
     * The last left-pane reply's list; only its first entry is read here, to pick the category
     * loaded on start.
     */
    private List<CategoryLeftResponse.FirstCategory> leftCategories;
    // The first-level category whose children the right pane shows.
    private String selectedCateId;

    @Override
    protected void initLayout() {
        setContentLayout(R.layout.fragment_category);
        httpClient = RequestSender.getInstance();
    }

    @Override
    protected void initViews() {

        leftList = (RecyclerView) findView(R.id.rv_left);
        leftList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; setNewData fills it once the left reply arrives.
        leftAdapter = new CategoryLeftAdapter(null, getContext());
        leftList.setAdapter(leftAdapter);

        leftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the tapped row and redraws the whole list so the old highlight clears.
                leftAdapter.setSelectedPosition(position);
                leftAdapter.notifyDataSetChanged();
                CategoryLeftResponse.FirstCategory firstCategory = (CategoryLeftResponse.FirstCategory) adapter.getItem(position);
                // Ids are numbers in the response, but the request takes them as a string.
                loadRightCategories(String.valueOf(firstCategory.getId()));
            }
        });

        // No layout manager is set here; showRightCategories sets one together with each new
        // adapter.
        rightList = (RecyclerView) findView(R.id.rv_right);

        loadLeftCategories();
    }

    /**
     * 加载右侧详细类目列表
     *
     * @param cateId
     */
    private void loadRightCategories(final String cateId) {
        // Recorded before sending, so a reply for an earlier tap can be told apart from the
        // current one.
        selectedCateId = cateId;

        CategoryRightRequest request = new CategoryRightRequest("ProductController.getCateAll");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        request.setCateId(cateId);

        httpClient.post("member/submit", request, new JsonCallback<CategoryRightResponse>(CategoryRightResponse.class) {
            @Override
            public void onData(CategoryRightResponse data) {
                super.onData(data);
                // Example: tapping id 3 then id 7 leaves selectedCateId at "7"; if the reply for
                // "3" comes back last it is dropped, and the pane keeps the children of 7.
                if (cateId.equals(selectedCateId)) {
                    showRightCategories(data);
                }
            }
        });
    }

    /**
     * 加载左侧主要类目列表
     */
    private void loadLeftCategories() {

        CategoryLeftRequest request = new CategoryLeftRequest("ProductController.getCateAll");
        request.setAppTokenId(App.sp.getTokenId());
        request.setAppTokenKey(App.sp.getTokenKey());
        // The left pane always sends the fixed id "0", while the right pane sends a selected
        // first-level id.
        request.setCateId("0");
        httpClient.post("member/submit", request, new JsonCallback<CategoryLeftResponse>(CategoryLeftResponse.class) {
            @Override
            public void onData(CategoryLeftResponse data) {

                leftCategories = data.getData();

                // An empty reply leaves both panes as they were and requests no children.
                if (ListUtils.isNotEmpty(leftCategories)) {
                    leftAdapter.setNewData(leftCategories);
                    leftAdapter.notifyDataSetChanged();
                    long cateId = leftCategories.get(0).getId();
                    // Requesting the first entry's children fills the right pane on start without
                    // a tap.
                    loadRightCategories(String.valueOf(cateId));
                }
            }
        });
    }

    /**
     * 展示右侧详细类目列表
     *
     * @param data
     */
    private void showRightCategories(CategoryRightResponse data) {
        List<CategoryRightResponse.SecondCategory> responseData = data.getData();

        // An empty response empties the right pane.
        if (ListUtils.isNotEmpty(responseData)) {
            LogUtils.debug("UtilList.isNotEmpty(responseData)");
            List<MultiItemEntity> res = new ArrayList<>();

            // Each second-level category becomes one TitleItem, in response order, with its
            // third-level categories attached as sub-items.
            for (int i = 0; i < responseData.size(); i++) {
                LogUtils.debug(" responseData.size()=" + responseData.size());
                CategoryRightResponse.SecondCategory secondCategory = responseData.get(i);
                TitleItem item = new TitleItem(secondCategory.getCateName());
                LogUtils.debug(" secondCategory.getCateName() " + secondCategory.getCateName());

                //添加三级类目
                if (ListUtils.isNotEmpty(secondCategory.getList())) {
                    List<CategoryRightResponse.SecondCategory.Category> categoryList = secondCategory.getList();
                    LogUtils.debug(" categoryList.size() " + categoryList.size());

                    for (int j = 0; j < categoryList.size(); j++) {
                        CategoryRightResponse.SecondCategory.Category category = categoryList.get(j);
                        // The id is carried as a string alongside the name and image URL.
                        CategoryItem categoryItem = new CategoryItem(category.getCateName(),
                                category.getImgUrl(), String.valueOf(category.getId()));

                        LogUtils.debug("category.getCateName=" + category.getCateName());
                        item.addSubItem(categoryItem);
                    }
                }
                res.add(item);
            }
            // A new adapter is built per reply instead of updating the old one; getSpanSize below
            // reads this field, so it must point at the adapter now shown.
            rightAdapter = new CategoryRightAdapter(res, getContext());

            // Three columns: rows of type TYPE_DETAIL take one column each and every other row
            // takes the full width. Example: a title with five children lays out as a title row,
            // then three cells, then two.
            final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //类型为 2 的条目占一格，其余占满一行
                    return (rightAdapter.getItemViewType(position) == CategoryRightAdapter.TYPE_DETAIL) ? 1
                            : layoutManager.getSpanCount();
                }
            });
            rightList.setAdapter(rightAdapter);
            rightList.setLayoutManager(layoutManager);

            // Expanding every title after the adapter is attached turns the sub-items into rows;
            // without it only the title rows would appear.
            rightAdapter.expandAll();
        } else {
            rightList.setAdapter(null);
        }
    }
}
