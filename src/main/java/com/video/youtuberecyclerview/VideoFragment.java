/*
 * Shows a sliding tab strip over a ViewPager, with one VideoListFragment for each video channel of
 * type 2 in the local database, filtered by the saved language. The first lazyLoad loads the
 * channels and subscribes to bus events. After that, each recreated view reloads them, and a short
 * delay later the tab at selectedTab is reselected. An "update_lang" event saves the current tab's
 * channel id, finds that channel's position in the new language, and removes all child fragments.
 * Reselecting a tab posts a refresh event named after its channel id.
 */
package com.video.youtuberecyclerview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.adapter.SusPagerAdapter;
import com.lanlevio.common.base.BaseFragment;
import com.valvato.DBhelper;
import com.valvato.greenbean.ChannelItem;
import com.valvato.greenbean.ChannelItemDao;
import com.valvato.utils.SharedPrefUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A simple {@link Fragment} subclass.
 */
public class VideoFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private Context context;
    private SusPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<ChannelItem> channelItems;
    private List<String> titles;
    private List<String> channelIds;
    /**
     * Compared numerically with each channel to mark one fragment as selected; it is overwritten
     * from the current tab when the language changes.
     */
    private String selectedChannelId = "600";
    /**
     * When set, onPause refreshes the pager's adapter and then clears the flag, but only if a
     * pager with an adapter exists.
     */
    private boolean needsRefresh;
    private String language;
    /**
     * The tab index to reselect after the tabs are rebuilt; a language change sets it.
     */
    private int selectedTab;
    /**
     * Set by the first lazyLoad; it decides whether onViewCreated rebuilds the tabs itself.
     */
    private boolean tabsLoaded;
    private Subscription busSubscription;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment instance and its fields live through configuration changes, while the view
        // is recreated. That is why onViewCreated rebuilds the tabs when tabsLoaded is set.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The bind must happen before anything touches tabLayout or viewPager.
        unbinder = ButterKnife.bind(this, view);
        context = getContext();
        language = SharedPrefUtil.getString(context, "language", "en");
        if (tabsLoaded) {
            loadChannels();
            // setupViewPager has already attached the pager here; the runnable reads selectedTab
            // only when it runs, 233 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setCurrentTab(selectedTab);
                }
            }, 233);
        }
    }

    @Override
    protected void lazyLoad() {
        // This guard means the bus subscription is made once per fragment instance, since the
        // instance is retained.
        if (!tabsLoaded) {
            loadChannels();
            subscribeToLangChanges();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setCurrentTab(selectedTab);
                }
            }, 233);
            tabsLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("VideoFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The adapter returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every
        // page.
        if (needsRefresh) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
                needsRefresh = false;
            }
        }
        MobclickAgent.onPageEnd("VideoFragment");
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops the bus from calling into this fragment after it is destroyed.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    private void subscribeToLangChanges() {
        busSubscription = EventBus.getInstance()
                .toObservable(BusEvent.class)
                .subscribe(new Action1<BusEvent>() {
                    @Override
                    public void call(BusEvent busEvent) {
                        if (busEvent.getType().equals("update_lang")) {
                            // Saves the current tab's channel id so the matching tab can be found
                            // in the new language.
                            selectedChannelId = channelIds.get(tabLayout.getCurrentTab());
                            language = SharedPrefUtil.getString(context, "language", "en");
                            // channelItems holds every language, so this finds the same channel id
                            // in the new language. For example, channel "600" with language "hi"
                            // at position 3 gives selectedTab 3.
                            for (int i = 0; i < channelItems.size(); i++) {
                                if (channelItems.get(i).getChannelId().equals(selectedChannelId) && channelItems.get(i).getLang().equals(language)) {
                                    selectedTab = channelItems.get(i).getPosition();
                                    clearTabs();
                                    return;
                                }
                            }
                            // With no match, selectedTab keeps its old value.
                            clearTabs();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    /**
     * Removes every child fragment in a single transaction. Allowing state loss lets the commit go
     * through even after the state has been saved. It does not rebuild the tabs.
     */
    public void clearTabs() {
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            for (Fragment fragment : fragments)
                ft.remove(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadChannels() {
        fragments = new ArrayList<Fragment>();
        channelItems = new ArrayList<>();
        channelItems.clear();
        fragments.clear();

        // Every type-2 channel is loaded in ascending position order and kept unfiltered, so a
        // language change can search it.
        channelItems = DBhelper.getDaoSession(getActivity().getApplicationContext())
                .getChannelItemDao()
                .queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(2))
                .orderAsc(ChannelItemDao.Properties.Position)
                .list();
        // Any language other than hi, mr or ta falls back to en.
        if (language.equals("hi")) {
            filterChannelsByLang("hi");
        } else if (language.equals("mr")) {
            filterChannelsByLang("mr");
        } else if (language.equals("ta")) {
            filterChannelsByLang("ta");
        } else {
            filterChannelsByLang("en");
        }
        setupViewPager();
    }

    private void filterChannelsByLang(String filterLang) {
        // titles and channelIds are parallel lists: index i of each comes from the same item, in
        // position order.
        titles = new ArrayList<>();
        channelIds = new ArrayList<>();
        titles.clear();
        channelIds.clear();
        for (int i = 0; i < channelItems.size(); i++) {
            if (channelItems.get(i).getLang().equals(filterLang)) {
                titles.add(channelItems.get(i).getName());
                channelIds.add(channelItems.get(i).getChannelId());
            }
        }
    }

    private void setupViewPager() {
        for (int i = 0; i < titles.size(); i++) {
            // Entries with a null id get no fragment; the others are parsed as integers.
            if (channelIds.get(i) != null)
                addChannelFragment(fragments, Integer.valueOf(channelIds.get(i)), titles, i);
        }
        // The adapter returns the same fragment objects. POSITION_NONE makes every page count as
        // changed on notifyDataSetChanged.
        pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), context, titles, fragments) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the fragment count keeps every channel page alive.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // Marks the current tab as selected right away instead of waiting for a page change.
        tabLayout.onPageSelected(tabLayout.getCurrentTab());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // For example, reselecting the tab of channel "600" posts "tab_refresh600".
                EventBus.getInstance().post(new BusEvent("tab_refresh" + channelIds.get(position)));
            }
        });
    }

    private void addChannelFragment(List<Fragment> fList, Integer channel, List<String> tList, int pos) {
        if (channel != null) {
            // The fragment is flagged as selected when its channel equals selectedChannelId parsed
            // as an integer, for example "600" and 600.
            boolean selected = Integer.valueOf(selectedChannelId).equals(channel);
            VideoListFragment fragment = VideoListFragment.newInstance(channel, language, pos, selected);
            // The tag is taken from the last entry of tList, not from the entry at pos.
            fragment.setTag(tList.get(tList.size() - 1));
            fList.add(fragment);
        }
    }
}
