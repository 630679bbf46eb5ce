/*
 * Shows one page of rows in a vertical RecyclerView inside a SmartRefreshLayout. newInstance
 * writes the screen name and a type into the arguments, and initBundle reads them back. initWidget
 * builds the adapter over the data list, registers with EventBus and routes pull-to-refresh and
 * load-more to onRefresh and onLoadMore, which adjust pageNum and call initData. initData branches
 * on the screen name. A 2002 bus event removes a row from the visible page, and onDestroy ends the
 * EventBus registration made in initWidget.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.MyDividerItemDecoration;
import com.ralvovo.ileyunlibrary.base.BaseFragment;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FocusCollectSubFragment extends BaseFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.base_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.sm_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Argument key written by newInstance and read by initBundle; the "type" key is likewise a
     * literal used in both places.
     */
    private static final String NAME = "NAME";
    private String name;
    /**
     * The list handed to MyCollectAdapter in initWidget; onRefresh clears it and onMessageEvent
     * removes from it.
     */
    List<MyCollectItem> data = new ArrayList<>();
    private MyCollectAdapter myCollectAdapter;
    /**
     * Page counter that starts at 1, is reset to 1 by onRefresh and is raised by onLoadMore;
     * pageSize holds 20.
     */
    private Integer pageNum = 1;
    private Integer pageSize = 20;
    private boolean searchFlag = false;
    private String type;

    public static FocusCollectSubFragment newInstance(String name , String type) {
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString("type",type);
        FocusCollectSubFragment fragment = new FocusCollectSubFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_sub_collect;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh restarts at page 1 and empties the list first, so the reloaded first page
        // replaces the old rows instead of being added after them.
        pageNum = 1;
        data.clear();
        initData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page, e.g. 1 becomes 2.
        pageNum++;
        // initData runs again with the raised page number.
        initData();
    }

    @Override
    protected void initBundle(Bundle bundle) {
        name = bundle.getString(NAME);
        type = bundle.getString("type");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        myCollectAdapter = new MyCollectAdapter(data);
        // EventBus rejects a second registration of the same subscriber, so this must run once per
        // instance and be matched by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        myCollectAdapter.openLoadAnimation();
        myCollectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                view.getId();
            }
        });
        myCollectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HashMap<String, Object> params = new HashMap<>();
                switch (name) {
                    case "我的咨询":
                        break;
                    case "我的预约":
                        break;
                    default:
                        break;
                }
            }
        });
        // Vertical list that is not reversed; the divider decoration is built with the same
        // orientation.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        MyDividerItemDecoration myDividerItemDecoration = new MyDividerItemDecoration(getActivity(), OrientationHelper.VERTICAL, false);
        myDividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divide_line));
        mRecyclerView.addItemDecoration(myDividerItemDecoration);
        mRecyclerView.setAdapter(myCollectAdapter);

        // Looks up the same sm_refresh id that the view binding assigns.
        mSmartRefreshLayout = findView(R.id.sm_refresh);
        // This fragment implements OnRefreshLoadMoreListener, so it serves as both the refresh and
        // the load-more listener.
        mSmartRefreshLayout.setOnRefreshListener(this);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        mSmartRefreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
    }

    @Override
    protected void initData() {
        switch (name) {
            case "关注收藏":
                break;
            case "我的记录":

                break;
            case "我的预约":
                break;
            case "我的咨询":
                break;
            default:
                break;
        }
    }

    /**
     * MAIN delivery runs this handler on the UI thread, where the list and adapter are changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Code 2002 carries the index of the row to remove on the page being shown; the other
        // pages keep their rows. The cast unboxes an Integer, and remove(int) deletes by index, so
        // a position outside data throws.
        if (event.getCode() == 2002 && getUserVisibleHint()) {
            int position = (int) event.getObject();
            data.remove(position);
            myCollectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops bus events from reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
