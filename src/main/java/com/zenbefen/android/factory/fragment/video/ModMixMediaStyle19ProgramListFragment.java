/*
 * Programme guide for one channel: a horizontal date strip on top, and below it seven day-page
 * child fragments stacked in one container, of which only the selected page is shown. Index 0 is
 * tomorrow, 1 is today, 2 is yesterday, and higher indices go further back; a page's index is
 * turned into the request's zone parameter as TODAY_INDEX - index. Each page caches its list, so
 * choosing a date sends a request only when that page is empty. Today's live programmes are posted
 * as a sticky "action_play_program" event, and an "action_playing_click" event resets the playing
 * selection on every page except the clicked one.
 */
package com.zenbefen.android.factory.fragment.video;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenbefen.android.factory.adapter.ModMixMedia19ProgramDateAdapter;
import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.interfaces.OnProgramDateClickListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.parse.MixMediaJsonParse;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.views.recyclerview.RecyclerViewLayout;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.HGLNet;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目列表
 */

public class ModMixMediaStyle19ProgramListFragment extends BaseSimpleFragment {
    /**
     * Position of today both in the date strip and in programSubListFragments; it also gives zone
     * 0.
     */
    private static final int TODAY_INDEX = 1;
    /**
     * Bounds for the number of dates that resetDateRecyclerView may show; seven day pages are
     * created regardless.
     */
    private static final int MIN_DAYS_FOR_PROGRAM = 3;
    private static final int MAX_DAYS_FOR_PROGRAM = 7;

    /**
     * One page per date position, with the list index matching each page's own index; null until
     * initProgramInfo runs.
     */
    private List<ModMixMediaStyle19ProgramSubListFragment> programSubListFragments;

    private RecyclerViewLayout recyclerViewLayout;

    private ModMixMedia19ProgramDateAdapter adapter;

    /**
     * Taken from the "id" argument and later replaced by refreshProgramList; it is sent as
     * channel_id in every programme request.
     */
    private String currentChannelId;

    /**
     * Written only by resetDateRecyclerView; initDateRecyclerView builds its labels from
     * MAX_DAYS_FOR_PROGRAM and does not read this field.
     */
    private int daysForProgram = MIN_DAYS_FOR_PROGRAM;

    @Override
    protected View getContentView(LayoutInflater layoutInflater) {
        mContentView = layoutInflater.inflate(R.layout.mix_media_style_19_program_list_fragment, null);
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
        // initProgramInfo runs before today's programmes are asked for. getProgramData returns
        // early until the sub-fragment list exists.
        registerEventBus();
        // The channel id is read first because the first programme request at the end of this
        // method uses it.
        getCurrentChannelId();
        initView();
        initDateRecyclerView();
        initProgramInfo();
        getProgramData(currentChannelId, TODAY_INDEX);
        return mContentView;
    }

    @Override
    public void left2Right() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in getContentView, so events stop reaching this fragment
        // once it is destroyed.
        unregisterEventBus();
    }

    /**
     * 获取当前展示的channel的id
     */
    private void getCurrentChannelId() {
        // Without arguments currentChannelId stays null, and the string concatenation in
        // getProgramData then writes the text null into the URL.
        if (getArguments() == null)
            return;

        currentChannelId = getArguments().getString("id");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        recyclerViewLayout = mContentView.findViewById(R.id.rvl_program_date);
        // Replaces the list's layout manager with a horizontal one so that the dates form a single
        // row.
        recyclerViewLayout.getRecyclerview().setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 初始化日期选择列表
     */
    private void initDateRecyclerView() {
        // Always seven labels, from tomorrow back to five days before today.
        ArrayList<String> datas = getDateList(MAX_DAYS_FOR_PROGRAM);
        recyclerViewLayout.setPullRefreshEnable(false);
        recyclerViewLayout.setPullLoadEnable(false);

        adapter = new ModMixMedia19ProgramDateAdapter(mContext);
        adapter.setListener(new OnProgramDateClickListener() {
            @Override
            public void onProgramDateClick(int index) {
                // The clicked date position is used directly as the page index, which holds
                // because labels and pages share the same order.
                getProgramData(currentChannelId, index);
            }
        });
        recyclerViewLayout.setAdapter(adapter);
        // Today is marked as selected before the labels are appended, so it is highlighted on the
        // first draw.
        adapter.setCurrentSelectPosition(TODAY_INDEX);
        adapter.appendData(datas);
        recyclerViewLayout.showData(true);
    }

    /**
     * 更换展示的时间范围
     *
     * @param duration 时长（小时）
     */
    public void resetDateRecyclerView(String duration) {
        // Converts hours to whole days and clamps the result to 3..7; for example "120" gives 5,
        // "24" gives 1 and is raised to 3, and "240" gives 10 and is capped at 7.
        daysForProgram = Math.min(Math.max(ConvertUtils.toInt(duration) / 24, MIN_DAYS_FOR_PROGRAM), MAX_DAYS_FOR_PROGRAM);
        // The day count is stored even when the strip is not built yet, but nothing redraws it in
        // that case.
        if (adapter == null) {
            return;
        }
        adapter.clearData();
        ArrayList<String> dateList = getDateList(daysForProgram);
        adapter.appendData(dateList);
        adapter.notifyDataSetChanged();
        // Returns to today's page and requests it again; if today is already cached, the page is
        // only shown.
        getProgramData(currentChannelId, TODAY_INDEX);
    }

    /**
     * 显示明天、今天和昨天，其余显示为月-日
     */
    private ArrayList<String> getDateList(int num) {
        ArrayList<String> datas = new ArrayList<>();
        for (int i = 0; i < num; i++) {
            String timeText = null;
            switch (i) {
                case 0:
                    timeText = "明天";
                    break;
                case 1:
                    timeText = "今天";
                    break;
                case 2:
                    timeText = "昨天";
                    break;
                default:
                    // Entry i is i - 1 days before now; for i = 3 that is 2 × 86,400,000 =
                    // 172,800,000 ms back, formatted as month-day. With at most seven entries the
                    // int product peaks at 432,000,000, within int range.
                    timeText = DataConvertUtil.timestampToString(System.currentTimeMillis() - (i - 1) * 24 * 60 * 60 * 1000, "MM-dd");
                    break;
            }
            datas.add(timeText);
        }
        return datas;
    }

    /**
     * 初始化节目单Fragment
     */
    private void initProgramInfo() {
        // Creates all seven pages whatever daysForProgram holds, so any date index from the strip
        // has a page.
        programSubListFragments = new ArrayList<>();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < MAX_DAYS_FOR_PROGRAM; i++) {
            ModMixMediaStyle19ProgramSubListFragment programInfoFragment = new ModMixMediaStyle19ProgramSubListFragment();
            // The index is set before the page is added because the page copies it into its
            // adapter when it builds its view.
            programInfoFragment.setIndex(i);
            // Every page shares this fragment's argument bundle, including the channel id.
            programInfoFragment.setArguments(getArguments());
            transaction.add(R.id.fl_program_list, programInfoFragment);
            programSubListFragments.add(programInfoFragment);

        }
        // The commit is queued, so the pages' views are created later; a programme response can
        // therefore reach a page before it has an adapter, which showData guards against.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 展示节目单
     */
    private void showProgramInfo(int index) {
        // Skips the transactions when this fragment is no longer attached, since network callbacks
        // can arrive after that point.
        if (!isAdded())
            return;

        // Commits one show or hide transaction per page, which leaves exactly the chosen index
        // visible.
        for (int i = 0; i < MAX_DAYS_FOR_PROGRAM; i++) {
            if (i == index) {
                showFragment(programSubListFragments.get(i));
            } else {
                hideFragment(programSubListFragments.get(i));
            }
        }
    }

    private void showFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
    }

    private void hideFragment(Fragment fragment) {
        getChildFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
    }

    /**
     * 获取节目数据
     */
    private void getProgramData(String channelId, int index) {
        // Returns while the pages do not exist yet, meaning before initProgramInfo.
        if (ListUtils.isEmpty(programSubListFragments))
            return;

        // index must lie in 0..6, or the list lookup throws.
        ModMixMediaStyle19ProgramSubListFragment fragment = programSubListFragments.get(index);
        // A page that already holds data is shown without a request; an empty server result leaves
        // the page empty, so the next selection asks again.
        if (!fragment.checkCurrentDataEmpty()) {
            showProgramInfo(index);
            return;
        }

        // zone = 1 - index: tomorrow (0) gives 1, today (1) gives 0, and index 3 gives -2.
        String url = ConfigureUtils.getUrl(api_data, "program") + "&channel_id=" + channelId + "&zone=" + (TODAY_INDEX - index);
        // The page is shown before the response arrives, so its loading or failure state appears
        // on the date the user chose.
        showProgramInfo(index);
        DataRequestUtil.getInstance(mContext.getApplicationContext()).request(url, (HGLNet.SuccessResponseListener) response -> {
            if (!ValidateHelper.isValidData(mContext, response)) {
                fragment.showFailure();
                return;
            }
            ArrayList<PlayBean> programBeans = MixMediaJsonParse.parseProgramData(response);
            if (ListUtils.isEmpty(programBeans)) {
                fragment.showSuccess();
            } else {
                // Live detection applies only to today's page; each live programme found is posted
                // as its own sticky event.
                if (index == TODAY_INDEX) {
                    for (PlayBean programBean : programBeans) {
                        if (programBean.isLive()) {
                            //如果是直播的，则发送Event
                            EventUtil.getInstance().postSticky("action_play_program", programBean);
                        }
                    }
                }
                fragment.setData(programBeans);
                fragment.showData();

                // Shown again after the data is set, in case another date was selected while the
                // request was running.
                showProgramInfo(index);
            }
        }, error -> {
            fragment.showFailure();
        });
    }


    /**
     * 切换节目单的channelid
     */
    public void refreshProgramList(MixMediaBean mixMediaBean) {
        // Switching channel rebuilds the dates with today selected, drops every cached day and
        // shows today's page. It then requests today's data.
        currentChannelId = mixMediaBean.getId();
        // Rebuilding the strip resets it to seven labels with today selected, whatever
        // resetDateRecyclerView set before.
        initDateRecyclerView();
        if (!ListUtils.isEmpty(programSubListFragments)) {
            for (ModMixMediaStyle19ProgramSubListFragment programSubListFragment : programSubListFragments) {
                programSubListFragment.clearData();
            }
        }
        showProgramInfo(TODAY_INDEX);
        getProgramData(currentChannelId, TODAY_INDEX);

        // Runs after the request has been sent and before its response arrives; each page's
        // playing selection is set to -1 and its clicked state cleared, then redrawn.
        for (ModMixMediaStyle19ProgramSubListFragment fragment : programSubListFragments) {
            fragment.resetAdapterSelected(-1);
            fragment.resetAdapterAfterClicked();
            fragment.notifyAdapter();
        }
    }

    @Override
    public void onEventMainThread(EventBean paramEventBean) {
        // Lets the base class handle the event first; only the action below is handled here.
        super.onEventMainThread(paramEventBean);
        String action = paramEventBean.action;
        switch (action) {
            case "action_playing_click":
                //除被点击的fragment外，其余fragment的选中状态重置为 -2
                int selectAdapterkeyindex = (int) paramEventBean.object;
                // The page whose index equals the event's value is the one clicked, so it keeps
                // its selection while all the others get -2.
                for (ModMixMediaStyle19ProgramSubListFragment programSubListFragment : programSubListFragments) {
                    if (programSubListFragment.getIndex() == selectAdapterkeyindex) {
                        continue;
                    }
                    programSubListFragment.resetAdapterSelected(-2);
                    programSubListFragment.notifyAdapter();
                }
                break;
        }
    }

    private void registerEventBus() {
        EventUtil.getInstance().register(this);
    }

    private void unregisterEventBus() {
        EventUtil.getInstance().unregister(this);
    }
}
