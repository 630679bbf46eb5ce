/*
 * Screen offering a newer version. The Version travels as JSON text in the "version" extra and is
 * parsed back in initWidget to fill the message; each of the three buttons closes the screen after
 * its action.
 */
package com.ralvovo.aileyundoctor.update;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.model.Version;
import com.ralvovo.ileyunlibrary.util.MarketUtil;

/**
 * Tells of a newer version: update opens the store page, later closes, "don't remind" turns the
 * update prompt off.
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener {
    public static void show(Context context, Version version) {
        Intent intent = new Intent(context, UpdateActivity.class);
        // initWidget reads this key and parses it back with the same library.
        intent.putExtra("version", JSON.toJSONString(version));
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_update;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Version version = JSON.parseObject(getIntent().getStringExtra("version"), Version.class);
        ((TextView) findViewById(R.id.tv_update_info)).setText(getString(R.string.update_new_version, version.getVersionCode()));
        findViewById(R.id.btn_update).setOnClickListener(this);
        findViewById(R.id.btn_later).setOnClickListener(this);
        findViewById(R.id.btn_no_remind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_update) {
            // Opens the store entry for this app's own package name.
            MarketUtil.getTools().startMarket(this, getPackageName());
        } else if (id == R.id.btn_no_remind) {
            QYSharedPreference.getInstance().putShowUpdate(false);
        }
        // Runs for every button, so "later" only closes and the other two close after their
        // action.
        finish();
    }
}
