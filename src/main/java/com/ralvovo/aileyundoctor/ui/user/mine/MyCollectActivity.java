/*
 * Full-screen host for FocusCollectFragment. show starts it with a "name" extra, initBundle reads
 * that extra back, getTitleRes uses it as the title, and initWidget passes it on to the fragment
 * in a fresh bundle. Both the left title-bar icon and the back key finish the activity.
 */
package com.ralvovo.aileyundoctor.ui.user.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.widget.widget.TitleBar;

public class MyCollectActivity extends BackActivity implements View.OnClickListener {
    @BindView(R.id.back_title_bar)
    TitleBar mTitleBar;
    private FragmentManager mFragmentManager;
    private String name;
    private FocusCollectFragment focusCollectFragment;

    /**
     * A null or empty name starts nothing; for example, show(ctx, "") returns at once, while
     * show(ctx, "我的评论") opens the screen with three comment tabs.
     */
    public static void show(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        Intent intent = new Intent(context, MyCollectActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        return true;
    }

    @Override
    protected String getTitleRes() {
        // The title text is the raw name string, not a resource id.
        return name;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Bundle bnd = new Bundle();
        bnd.putString("name", name);
        // The fragment reads the name under the same "name" key that is set on the line above.
        addFragment(R.id.container_framelayout, FocusCollectFragment.getInstance(bnd));
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    /**
     * The binding's listener on left_iv_icon calls this method, and getIconClickListener also
     * hands this activity out as the icon listener; only left_iv_icon has an effect.
     */
    @Override
    @OnClick({R.id.left_iv_icon})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv_icon:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Finishes directly rather than calling super.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }
}
