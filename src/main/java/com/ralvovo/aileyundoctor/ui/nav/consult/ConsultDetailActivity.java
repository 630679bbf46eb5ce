/*
 * Opens a consult detail screen for one patient. It first fetches the patient's status and only
 * then shows the detail fragment. show packs the ids into the intent as strings, and initBundle
 * reads memberId, userId and pos back. initWidget requests the patient status with memberId and
 * userId. A non-empty reply is parsed into a ConsultPatientBean and passed, together with pos, to
 * a new ConsultDetailFragment placed in fl_content.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultPatientBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class ConsultDetailActivity extends BackActivity {
    @BindView(R.id.fl_content)
    FrameLayout flContent;

    public String memberId;
    public String userId;
    public Integer pos;


    /**
     * Each Long id is turned into a string extra, and a null id stays null. The fragment later
     * reads id and unitId straight from this intent.
     */
    public static void show(Context context, Long memberId, Long userId, Long id, Long unitId, Integer pos) {
        Intent intent = new Intent(context, ConsultDetailActivity.class);
        intent.putExtra("memberId", memberId == null ? null : memberId.toString());
        intent.putExtra("userId", userId == null ? null : userId.toString());
        intent.putExtra("id", id == null ? null : id.toString());
        intent.putExtra("unitId", unitId == null ? null : unitId.toString());
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        // Applied before the layout id is returned: the soft keyboard pans the window instead of
        // resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_consult_detail;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // id and unitId are not read here; ConsultDetailFragment takes them from the intent
        // itself.
        memberId = bundle.getString("memberId");
        userId = bundle.getString("userId");
        // getInt returns 0 when pos is missing or null, so pos is never null after this line.
        pos = bundle.getInt("pos");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();


        HttpApi.getInstance(this).getPatientStatus(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer statusCode, Headers headers, String jsonString, HttpUrl requestUrl) {
                // An empty reply adds no fragment, and onFault does nothing, so in either case the
                // content area stays blank.
                if (!TextUtils.isEmpty(jsonString)) {
                    ConsultPatientBean consultPatientBean = JSON.parseObject(jsonString, ConsultPatientBean.class);
                    ConsultDetailFragment fragment = new ConsultDetailFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("consultPatientBean", consultPatientBean);
                    // pos is unboxed here. It is safe only because initBundle always assigns it
                    // from getInt.
                    bundle.putInt("pos", pos);
                    fragment.setArguments(bundle);

                    addFragment(R.id.fl_content, fragment);
                }
            }

            @Override
            public void onFault(String errorMsg) {

            }

            @Override
            public void onComplete() {

            }

        }, ConsultDetailActivity.this, false), memberId, userId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
