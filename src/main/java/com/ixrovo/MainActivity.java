package com.ixrovo;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlevio.common.base.BaseActivity;
import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.valvato.Constant;
import com.video.youtuberecyclerview.VideoFragment;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The main screen: the Home tab (HomeFragment) and the Video tab (VideoFragment) in main_container,
 * switched by the bottom tab bar. Both tabs stay alive; the hidden one and its pages are not
 * visible to the user. Tapping the shown tab again refreshes its list.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_tab_layout)
    RelativeLayout mTabContainer;
    @BindView(R.id.main_container)
    FrameLayout mMainContainer;

    private HomeFragment homeFragment;
    private Fragment[] tabFragments;
    private View[] tabs;
    private View[] tabIcons;
    private int currentTab;
    private Subscription eventSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        // A recreated screen (e.g. the screen turned) gets its tabs back from the fragment manager.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home");
        VideoFragment videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentByTag("video");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            videoFragment = new VideoFragment();
            // The Video tab builds its channels when it is first shown.
            videoFragment.setUserVisibleHint(false);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, homeFragment, "home")
                    .add(R.id.main_container, videoFragment, "video")
                    .hide(videoFragment)
                    .commit();
        }
        tabFragments = new Fragment[]{homeFragment, videoFragment};
        currentTab = homeFragment.isHidden() ? 1 : 0;

        tabs = new View[]{mTabContainer.findViewById(R.id.tab_home), mTabContainer.findViewById(R.id.tab_video)};
        tabIcons = new View[]{mTabContainer.findViewById(R.id.tab_home_icon), mTabContainer.findViewById(R.id.tab_video_icon)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        tabs[currentTab].setSelected(true);
        subscribeEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a language change in the settings the tabs are built anew, in the new language.
        if (Constant.CHANGE_LAN) {
            Constant.CHANGE_LAN = false;
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void selectTab(int index) {
        if (index == currentTab) {
            // The shown tab's list refreshes; its icon turns until "bottom_refresh_c" tells the end.
            tabIcons[index].startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_refresh));
            EventBus.getInstance().post(new BusEvent("bottom_refresh", index));
            return;
        }
        // The players of the tab left behind stop.
        EventBus.getInstance().post(new BusEvent("release_youtube_fragment", index));
        getSupportFragmentManager().beginTransaction().hide(tabFragments[currentTab]).show(tabFragments[index]).commit();
        setTabVisible(tabFragments[currentTab], false);
        setTabVisible(tabFragments[index], true);
        tabs[currentTab].setSelected(false);
        tabs[index].setSelected(true);
        currentTab = index;
    }

    /**
     * A hidden tab's pages are not visible to the user, so the events meant for the page on screen
     * ("dislike", "report", "bottom_refresh") pass them by; of a shown tab, the page its pager shows
     * (the one with its menu visible) is.
     */
    private void setTabVisible(Fragment tab, boolean visible) {
        tab.setUserVisibleHint(visible);
        for (Fragment page : tab.getChildFragmentManager().getFragments()) {
            page.setUserVisibleHint(visible && page.isMenuVisible());
        }
    }

    private void subscribeEvents() {
        eventSubscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent event) {
                if (event.getType().equals("bottom_refresh_c")) {
                    tabIcons[currentTab].clearAnimation();
                } else if (event.getType().equals("sync_channel_data")) {
                    // The channel table was built anew.
                    homeFragment.refreshPages();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }
}
