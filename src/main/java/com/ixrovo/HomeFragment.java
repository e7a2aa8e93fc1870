/*
 * Shows the home screen's channel tabs: type 1 channel rows are read from the local database,
 * filtered by the saved language and turned into one page each, a VideoListFragment for show type
 * 2 and a HomeListFragment otherwise. loadChannels queries the rows, filterChannelsByLanguage
 * fills parallel lists of titles, channel ids and show types, and setupViewPager builds the pages
 * through addTabFragment and links pager and tabs. A bus subscription, made once per retained
 * instance, saves the current tab on a language change and shows or hides the title bar.
 * refreshPages rebuilds pages now or defers to onPause.
 */
package com.ixrovo;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanlevio.common.bus.BusEvent;
import com.lanlevio.common.bus.EventBus;
import com.lanlevio.common.adapter.SusPagerAdapter;
import com.lanlevio.common.base.BaseFragment;
import com.lanlevio.common.widget.TipImageView;
import com.valvato.DBhelper;
import com.valvato.greenbean.ChannelItem;
import com.valvato.greenbean.ChannelItemDao;
import com.valvato.utils.SharedPrefUtil;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ixrovo.ui.main.HomeListFragment;
import com.ixrovo.ui.setting.MeActivity;
import com.umeng.analytics.MobclickAgent;
import com.video.youtuberecyclerview.VideoListFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class HomeFragment extends BaseFragment {
    /**
     * Set from getContext() in onViewCreated and used for preference reads and writes, including
     * in the click and bus handlers.
     */
    private Context currentContext; //当前用户作用域

    @BindView(R.id.tabLayout)           //标签布局
            SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)           //关联fragment
            ViewPager viewPager;
    @BindView(R.id.setting)             //设置
            TipImageView mImgSetting;
    @BindView(R.id.ll_root)             //根布局
            LinearLayout mLayoutRoot;
    @BindView(R.id.fl_title)            //title
            FrameLayout mLayoutTitle;

    /**
     * Channel id of the page to open first; addTabFragment parses it with Integer.valueOf, so it
     * must hold a decimal integer or page creation throws NumberFormatException.
     */
    private String currentCid = "7";  //当前cid
    /**
     * Position of the current channel in the newly chosen language, found by the update_lang
     * handler and saved to preferences.
     */
    private int currentPosition;
    /**
     * tabTitles, tabChannelIds and tabShowTypes are parallel lists: index i in each describes the
     * same channel and the same tab.
     */
    private List<String> tabTitles;


    private Subscription eventSubscription;
    private Unbinder unbinder;
    private SusPagerAdapter pagerAdapter;
    /**
     * Pages in tab order, rebuilt with new instances on every loadChannels call.
     */
    private List<Fragment> fragments;
    /**
     * All type 1 channel rows in every language, ordered by position; the update_lang handler
     * searches it for the current channel in the new language.
     */
    private List<ChannelItem> channelItems;
    private List<String> tabChannelIds;
    private List<Integer> tabShowTypes;
    private String language;
    /**
     * Set at the end of the first onViewCreated; since the instance is retained it stays true when
     * the view is recreated, and refreshPages does nothing while it is false.
     */
    private boolean initialized;
    /**
     * Set by refreshPages when the rebuild could not run at once; onPause performs it and clears
     * the flag.
     */
    private boolean pendingRefresh;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so fields such as initialized,
        // eventSubscription and currentCid survive while the view is rebuilt.
        setRetainInstance(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the annotated view fields to this view; onDestroy releases the binding through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        currentContext = getContext();

        // Read before loadChannels, which picks the tab language from this field.
        language = SharedPrefUtil.getString(currentContext, "language", "en");

        mImgSetting.setVisibility(View.VISIBLE);
        mImgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the stored flag keeps the settings dot from being shown again on the
                // next first initialization, which reads this flag.
                SharedPrefUtil.saveBoolean(currentContext, "show_update_dot_tab", false);
                setTipVisible(false);
                startActivity(new Intent(getActivity(), MeActivity.class));
            }
        });

        // This block runs once per fragment instance. Because the instance is retained, the bus
        // subscription and the saved tab are not applied again when the view is recreated; the
        // new ViewPager and tab layout get the pages from loadChannels in the else branch.
        if (!initialized) {
            subscribeEvents();
            // Restored before loadChannels so that addTabFragment marks the page with this channel
            // id as the initial current one.
            currentCid = SharedPrefUtil.getString(currentContext, "current_tab_cid", "7");
            loadChannels();
            // Selected after loadChannels has attached the pager, so the saved index refers to the
            // rebuilt tabs.
            tabLayout.setCurrentTab(SharedPrefUtil.getInt(currentContext, "current_tab_position", 0));
            // The saved tab is reset to its defaults right after use, so a later first
            // initialization opens cid 7 at tab 0 unless another update_lang event stores new
            // values.
            SharedPrefUtil.saveString(currentContext, "current_tab_cid", "7");
            SharedPrefUtil.saveInt(currentContext, "current_tab_position", 0);
            if (SharedPrefUtil.getBoolean(currentContext, "show_update_dot_tab", false)) {
                setTipVisible(true);
            }
            initialized = true;
        } else {
            loadChannels();
        }

        // enable transitionAnim
        LayoutTransition transition = new LayoutTransition();
        // New children fade in to full alpha, and removed children fade from 1 to 0.6 before they
        // go.
        transition.setAnimator(LayoutTransition.APPEARING, ObjectAnimator.ofFloat(null, "alpha", 1));
        transition.setAnimator(LayoutTransition.DISAPPEARING, ObjectAnimator.ofFloat(null, "alpha", 1, 0.6f));
        mLayoutRoot.setLayoutTransition(transition);
    }


    @Override
    public void onResume() {
        super.onResume();
        // open analytics
        MobclickAgent.onPageStart("HomeFragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        // Applies a rebuild that refreshPages deferred; the null checks cover the view not being
        // created yet or already unbound.
        if (pendingRefresh && viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
            pendingRefresh = false;
        }
        // close analytics
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onDestroy() {
        // Unsubscribed here rather than when the view is destroyed, because the subscription is
        // made once per retained instance, not once per view.
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
        // Releases the bindings made in onViewCreated, nulling the view fields that the null
        // checks elsewhere test.
        unbinder.unbind();
        super.onDestroy();
    }

    private void subscribeEvents() {
        // Each BusEvent posted on the shared bus is dispatched by its type string; other types are
        // ignored.
        eventSubscription = EventBus.getInstance().toObservable(BusEvent.class).subscribe(new Action1<BusEvent>() {
            @Override
            public void call(BusEvent busEvent) {
                onBusEvent(busEvent);
            }

            public void onBusEvent(BusEvent event) {
                if (event.getType().equals("update_lang")) {
                    // Takes the channel id of the selected tab, finds the row with that id in the
                    // new language and saves its position and id, so the next first initialization
                    // can reopen that channel. For example, with the selected tab on channel "12"
                    // and the language switched to "hi", the position of the "hi" row for channel
                    // 12 is saved; if no such row exists, nothing is saved.
                    currentCid = tabChannelIds.get(tabLayout.getCurrentTab());
                    language = SharedPrefUtil.getString(currentContext, "language", "en");
                    for (int i = 0; i < channelItems.size(); i++) {
                        if (channelItems.get(i).getChannelId().equals(currentCid) && channelItems.get(i).getLang().equals(language)) {
                            currentPosition = channelItems.get(i).getPosition();
                            SharedPrefUtil.saveInt(currentContext, "current_tab_position", currentPosition);
                            SharedPrefUtil.saveString(currentContext, "current_tab_cid", currentCid);
                            break;
                        }
                    }
                }else if (event.getType().equals("show_title_bar")) {
                    // mLayoutTitle is null once the view is unbound, and the visibility checks
                    // turn repeated show or hide events into no-ops.
                    if (mLayoutTitle != null && mLayoutTitle.getVisibility() == View.GONE) {
                        mLayoutTitle.setVisibility(View.VISIBLE);
                    }
                } else if (event.getType().equals("hide_title_bar")) {
                    if (mLayoutTitle != null && mLayoutTitle.getVisibility() == View.VISIBLE) {
                        mLayoutTitle.setVisibility(View.GONE);
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onBusEventError(throwable);
            }

            // Errors from the bus stream arrive here and are not acted on.
            public void onBusEventError(Throwable error) {

            }
        });
    }

    private void loadChannels() {
        fragments = new ArrayList<>();
        channelItems = new ArrayList<>();
        channelItems.clear();
        fragments.clear();
        // Replaces the lists created above with the query result: every row of type 1 in all
        // languages, in ascending position order.
        channelItems = DBhelper.getDaoSession(getActivity().getApplicationContext()).getChannelItemDao().queryBuilder()
                .where(ChannelItemDao.Properties.Type.eq(1))
                .orderAsc(ChannelItemDao.Properties.Position).list();

        // Only hi, mr and ta get their own tabs; any other saved value, including the default en,
        // gets the en tabs, while addTabFragment still passes the saved value itself to each page.
        if (language.equals("hi")) {
            filterChannelsByLanguage("hi");
        } else if (language.equals("mr")) {
            filterChannelsByLanguage("mr");
        } else if (language.equals("ta")) {
            filterChannelsByLanguage("ta");
        } else {
            filterChannelsByLanguage("en");
        }
        setupViewPager();
    }


    /**
     * The parameter hides the language field, so the filter uses the value chosen in loadChannels.
     */
    private void filterChannelsByLanguage(String language) {
        tabTitles = new ArrayList<>();
        tabChannelIds = new ArrayList<>();
        tabShowTypes = new ArrayList<>();
        tabTitles.clear();
        tabChannelIds.clear();
        tabShowTypes.clear();
        // Rows keep the database order, so tabs appear in ascending position.
        for (int i = 0; i < channelItems.size(); i++) {
            if (channelItems.get(i).getLang().equals(language)) {
                tabTitles.add(channelItems.get(i).getName());
                tabChannelIds.add(channelItems.get(i).getChannelId());
                tabShowTypes.add(channelItems.get(i).getShowType());
            }
        }
    }

    private void setupViewPager() {
        for (int i = 0; i < tabChannelIds.size(); i++) {
            if (tabChannelIds.get(i) != null) {
                // Each channel id string is parsed with Integer.valueOf, and the loop index i
                // becomes the page position; rows with a null id get no page.
                addTabFragment(fragments, Integer.valueOf(tabChannelIds.get(i)), tabTitles, i, tabShowTypes.get(i));
            }
        }
        // getItemPosition returns POSITION_NONE, so each notifyDataSetChanged makes the ViewPager
        // treat every page as changed and recreate its views; refreshPages and onPause rely on
        // this.
        pagerAdapter = new SusPagerAdapter(getChildFragmentManager(), currentContext, tabTitles, fragments) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }

            @Override
            protected Fragment getFragment(int position) {
                return fragments.get(position);
            }

        };
        viewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive while off screen instead of
        // destroying and recreating pages on swipes.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(viewPager);
        // Applies the selection state for the current tab to the tabs just built from the pager.
        tabLayout.onPageSelected(tabLayout.getCurrentTab());
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }


            @Override
            public void onTabReselect(int position) {
                // Reselecting a tab posts "tab_refresh" followed by its channel id, for example
                // "tab_refresh12" for channel 12, so a listener can tell which channel to reload.
                EventBus.getInstance().post(new BusEvent("tab_refresh" + tabChannelIds.get(position)));
            }
        });
    }

    /**
     * Pages whose channel id equals currentCid get initCurrent true; with currentCid "7", only the
     * channel 7 page does. showType 2 picks VideoListFragment, and any other value picks
     * HomeListFragment.
     */
    private void addTabFragment(List<Fragment> fragmentList, Integer channelId, List<String> title, int position, int showType) {
        if (channelId != null) {
            boolean initCurrent = Integer.valueOf(currentCid).equals(channelId);
            if (showType == 2) {
                VideoListFragment page = VideoListFragment.newInstance(channelId, language, position, initCurrent);
                page.setTag(title.get(position));
                fragmentList.add(page);
            } else {
                HomeListFragment page = HomeListFragment.newInstance(channelId, language, position, initCurrent);
                page.setPageTitle(title.get(position));
                fragmentList.add(page);
            }

        }
    }

    /**
     * Requests a rebuild of all pages, and does nothing before the first initialization. The
     * rebuild runs at once only while the fragment is not visible to the user and the pager has an
     * adapter; otherwise the request waits for onPause.
     */
    public void refreshPages() {

        if (initialized) {
            if (!getUserVisibleHint() && viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
            } else {
                pendingRefresh = true;
            }
        }
    }

    public void setTipVisible(boolean visible) {
        // The null check covers calls made before the view is bound or after it is unbound.
        if (null != mImgSetting)
            mImgSetting.setTipVisibility(visible);
    }

}
