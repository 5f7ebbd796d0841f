/*
 * Shows a left-hand list of anchor categories next to a child list fragment on the right. On
 * creation it inflates the layout and wires up the adapter. It then schedules the category
 * request. On success it fills the adapter and adds the child fragment for the selected category.
 * An empty or failed response shows a retry view instead. Tapping a category highlights it and
 * posts a refresh event, keyed by sign and carrying the chosen id, so the existing child reloads
 * instead of being replaced.
 */
package com.zenbefen.android.factory.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.ModCommunityStyle3AnchorLeftAdapter;
import com.zenbefen.android.factory.base.BaseFragment;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.manager.FixedLinearLayoutManager;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.CommunityJsonParse;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.ArrayList;

public class ModCommunityStyle3ClassifyAnchorFragment extends BaseFragment {

    /**
     * Action name that refreshContent passes to EventUtil.post together with sign.
     */
    public static final String SUB_ACTION_REFRESH_CONTENT = "SUB_ACTION_REFRESH_CONTENT";

    private RecyclerView leftRecycleView;
    private ModCommunityStyle3AnchorLeftAdapter leftAdapter;
    private ArrayList<CommunityColumnBean> leftBeans;
    /**
     * Index into leftBeans of the selected category; it drives both the adapter highlight and the
     * id sent to the child.
     */
    private int showPosition = 0;
    /**
     * Runs the delayed retry from the error view; onDestroy clears it and sets it to null.
     */
    private Handler mHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.community3_fragment_classifyanchor, null);
        initBaseViews();
        initViews();
        setListener();
        // The first category request is started through the thread pool 100 ms after scheduling,
        // rather than inline before the view is returned.
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loadLeftColumn();
            }
        }, 100L);

        return mContentView;
    }

    private void initViews() {
        leftRecycleView = (RecyclerView) mContentView.findViewById(R.id.left);
        leftRecycleView.setLayoutManager(new FixedLinearLayoutManager(mContext));
        leftAdapter = new ModCommunityStyle3AnchorLeftAdapter(mContext, sign);
        leftRecycleView.setAdapter(leftAdapter);
    }

    private void setListener() {
        leftAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void setOnItemClickListener(int position) {
                leftBeans.get(position);

                // Store the selection first, because refreshContent reads showPosition to pick the
                // id.
                showPosition = position;
                leftAdapter.setSelected(showPosition);
                refreshContent();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Dropping pending callbacks stops a queued retry from calling loadLeftColumn after
            // destruction.
            mHandler.removeCallbacksAndMessages(null);
            mHandler=null;
        }
    }

    /**
     * 加载左侧分类栏目
     */
    private void loadLeftColumn() {
        // Resolves the request URL from the api_data configuration under the key
        // "anchor_category_list".
        String mLeftUrl = ConfigureUtils.getUrl(api_data, "anchor_category_list");
        mDataRequestUtil.request(mLeftUrl, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // An empty body and an empty parsed list both lead to the error view, the same as
                // a network error.
                if (TextUtils.isEmpty(response)) {
                    showError();
                } else {
                    // This local list shadows the field; the field is assigned only in showData.
                    ArrayList<CommunityColumnBean> leftBeans = CommunityJsonParse.getColumnData(response);
                    if (ListUtils.isEmpty(leftBeans)) {
                        showError();
                    } else {
                        showData(leftBeans);
                    }
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                showError();
            }
        });
    }

    private void showData(ArrayList<CommunityColumnBean> beans) {
        leftBeans = beans;

        // The branch would pick index 1 when the first id is "0" and more items follow, e.g. ids
        // ["0","5"] give 1. The next assignment resets it to 0 in every case.
        if (!TextUtils.equals(beans.get(0).getId(), "0")) {
            showPosition = 0;
        } else if (beans.size() > 1) {//id为0的在第一个，显示第二位
            showPosition = 1;
        } else {
            showPosition = 0;
        }
        showPosition=0;//默认显示第1个
        leftAdapter.appendData(beans);
        // If building or committing the transaction throws, the exception is swallowed and the
        // list still gets its selection and content view.
        try{
            FragmentTransaction ts = getChildFragmentManager().beginTransaction();
            ModCommunityStyle3AnchorFragment fragment = new ModCommunityStyle3AnchorFragment();
            Bundle bundle = new Bundle();
            bundle.putString("sign", sign);
            bundle.putString("id", beans.get(showPosition).getId());
            fragment.setArguments(bundle);
            // The child is added once here; later selections reach it only through the event
            // posted in refreshContent.
            ts.add(R.id.list_right_container, fragment);
            ts.commit();
        }catch (Exception e){

        }

        leftAdapter.setSelected(showPosition);

        showContentView(false, null);
    }

    /**
     * The child list (same sign) takes the id as its category and reloads.
     */
    private void refreshContent() {
        Bundle bundle = new Bundle();
        // Sends the id at showPosition; sign is used as the event channel so the matching child
        // receives it.
        bundle.putString("id", leftBeans.get(showPosition).getId());
        EventUtil.getInstance().post(sign, SUB_ACTION_REFRESH_CONTENT, bundle);
    }

    private void showError() {
        showLoadingFailureContainer(false, mContentView);
        // A new listener is set on each error. A tap shows the request layout and reloads the
        // categories after 500 ms through mHandler.
        mLoadingFailureLayout.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Util.setVisibility(mRequestLayout, View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadLeftColumn();
                    }
                }, 500);
            }
        });
    }

}
