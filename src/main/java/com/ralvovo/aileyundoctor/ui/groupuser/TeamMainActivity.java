/*
 * Hosts two GroupUserFragment pages, 0 and 1, under a sliding tab strip titled from the tab_team
 * array, and opens the doctor search screen from the add button. The activity registers on
 * EventBus in initWidget and unregisters in onDestroy. Between the two, a SHOW_BUTTON event is the
 * only thing here that makes the add button visible.
 */
package com.ralvovo.aileyundoctor.ui.groupuser;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.tablayout.SlidingTabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

/**
 * The doctor's team: page 0 lists my team's members, page 1 the teams I have joined. The add
 * button shows once the members have loaded (event 300124) and opens the add screen.
 */
public class TeamMainActivity extends BackActivity implements View.OnClickListener {
    /**
     * Only onMessageEvent changes its visibility; a click opens the search screen.
     */
    private View mAddButton;

    public static void show(Context context) {
        context.startActivity(new Intent(context, TeamMainActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_team_main;
    }

    @Override
    protected String getTitleRes() {
        return "我的团队";
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // This activity is its own listener, so a click on the base's left icon reaches onClick
        // and is recognised by the left_iv_icon id.
        return this;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The registration lasts until onDestroy, so events are also delivered while the activity
        // is stopped.
        EventBus.getDefault().register(this);
        mAddButton = findViewById(R.id.add_member_tv);
        mAddButton.setOnClickListener(this);
        String[] titles = getResources().getStringArray(R.array.tab_team);
        GroupUserPageAdapter adapter = new GroupUserPageAdapter(getSupportFragmentManager());
        // Titles and fragments are handed to the adapter separately, so their orders must match:
        // title 0 for the members page and title 1 for the joined teams.
        adapter.reset(titles);
        adapter.reset(Arrays.<Fragment>asList(GroupUserFragment.newInstance(0), GroupUserFragment.newInstance(1)));
        ViewPager pager = findViewById(R.id.team_vp);
        pager.setAdapter(adapter);
        ((SlidingTabLayout) findViewById(R.id.team_tab)).setViewPager(pager, titles, this, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_iv_icon) {
            finish();
        } else if (v.getId() == R.id.add_member_tv) {
            ConsultSearchgroupUserActivity.show(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Other event codes are ignored, and a null event is tolerated.
        if (event != null && event.getCode() == UserConstants.SHOW_BUTTON) {
            mAddButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
