/*
 * Fetches the silver, golden and black member card info and shows the three cards in a ViewPager
 * that wraps around. Five pages are built: the real cards sit at indexes 1 to 3, with a copy of
 * the black card at 0 and a copy of the silver card at 4, and the pager starts at 1.
 * PageChangeListener records where to land when a copy is selected. Once scrolling goes idle, it
 * jumps without animation to the matching real page, so a swipe past either end continues on the
 * other side.
 */
package com.zendetro.taoqianmao.ui.activity;

import android.content.Context;
import android.support.v4.view.ViewPager;

import app.util.RequestSender;

import app.callback.JsonCallback;

import com.zendetro.taoqianmao.R;
import com.zendetro.taoqianmao.system.globe.App;
import com.zendetro.taoqianmao.system.request.MemberCardRequest;
import com.zendetro.taoqianmao.system.response.MemberCardInfoResponse;
import com.zendetro.taoqianmao.ui.adapter.TabFragmentAdapter;
import com.zendetro.taoqianmao.ui.fragment.OneFragment;
import com.zendetro.taoqianmao.ui.fragment.ThreeFragment;
import com.zendetro.taoqianmao.ui.fragment.TwoFragment;
import com.torbeno.android.agm.lib.ui.base.BaseFragment;
import com.torbeno.android.agm.lib.ui.base.defaults.activity.BaseCustomFullActivity;

import java.util.ArrayList;
import java.util.List;

public class OpenMemberActivity extends BaseCustomFullActivity {
    /**
     * Bounds of the real pages in the five-page list; indexes 0 and 4 hold the copies.
     */
    private static final int MIN_PAGE_INDEX = 1;
    private static final int MAX_PAGE_INDEX=3;
    private ViewPager viewPager;
    private TabFragmentAdapter pagerAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    private RequestSender apiClient;
    private Context context;

    @Override
    protected void initLayout() {
        // 设置主题
        setTranslucentStatus(true);
        setStatusBarColor(this.getResources().getColor(R.color.status_bar_color));
        setContentView(R.layout.activity_open_member);
        this.context = this;
        apiClient = RequestSender.getInstance();
    }

    /**
     * Shared by the listener: onPageSelected sets both, and onPageScrollStateChanged acts on them
     * once the pager is idle.
     */
    private boolean pendingScroll = false;
    private int targetPage = MIN_PAGE_INDEX;

    @Override
    protected void initViews() {
        viewPager = (ViewPager) findViewById(R.id.vp_content);
        loadCardInfo();
    }

    private void loadCardInfo() {
        MemberCardRequest memberCardRequest = new MemberCardRequest("AuthInfoController.getCardTypeInfo");
        memberCardRequest.setAppTokenId(App.sp.getTokenId());
        memberCardRequest.setAppTokenKey(App.sp.getTokenKey());
        memberCardRequest.setCusId(App.sp.getCusId());
        apiClient.post("member/submit", memberCardRequest, new JsonCallback<MemberCardInfoResponse>(MemberCardInfoResponse.class) {
            @Override
            public void onData(MemberCardInfoResponse data) {
                super.onData(data);
                MemberCardInfoResponse.CardInfo cardInfo = data.getData();
                // Without card info the pager never gets an adapter and stays empty.
                if (cardInfo != null) {
                    setupFragments(cardInfo);
                }
            }
        });
    }

    private void setupFragments(MemberCardInfoResponse.CardInfo cardInfo) {
        MemberCardInfoResponse.CardInfo.SilverCardBean silverCardBean = cardInfo.getSilverCard();
        MemberCardInfoResponse.CardInfo.GoldenCardBean goldenCardBean = cardInfo.getGoldenCard();
        MemberCardInfoResponse.CardInfo.BlackCardBean blackCardBean = cardInfo.getBlackCard();
        // 首尾各多放一页，用于循环滑动
        fragments.add(new ThreeFragment(blackCardBean));
        fragments.add(new OneFragment(silverCardBean));
        fragments.add(new TwoFragment(goldenCardBean));
        fragments.add(new ThreeFragment(blackCardBean));
        fragments.add(new OneFragment(silverCardBean));
        pagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // false skips the animation, so the first real card shows directly instead of sliding in
        // from the copy at 0.
        viewPager.setCurrentItem(MIN_PAGE_INDEX, false);
    }

    private final class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // 只在state为0的时候执行滚到第一页或者最后一页的操作
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Waiting for idle lets the swipe animation finish before the instant jump, so the
                // swap from a copy to its real page is not visible.
                if (pendingScroll) {
                    pendingScroll = false;
                    viewPager.setCurrentItem(targetPage, false);
                }
            }
        }

        @Override
        public void onPageSelected(int page) {
            // Example: swiping forward from page 3 selects 4, which is above MAX_PAGE_INDEX, so
            // targetPage becomes 1. Swiping back from 1 selects 0, which gives 3. A real page
            // keeps its own index, so the later jump goes to the page already shown.
            pendingScroll = true;
            if (page > MAX_PAGE_INDEX) {
                targetPage = MIN_PAGE_INDEX;
            } else if (page < MIN_PAGE_INDEX) {
                targetPage = MAX_PAGE_INDEX;
            } else {
                targetPage = page;
            }
        }
    }
}
