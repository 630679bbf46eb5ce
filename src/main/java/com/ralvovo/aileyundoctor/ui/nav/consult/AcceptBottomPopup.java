/*
 * Lets the user pick one of two reasons in a bottom popup and send it as a withdrawal for an
 * order. The popup is built with a consult id and an order number. onCreate binds the views and
 * tracks which reason is checked in optionSel. Cancel just closes the popup. Confirm sends the
 * order number and reason through HttpApi.withdrawConsult; on success it broadcasts a refresh
 * event on EventBus for the consult and closes.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class AcceptBottomPopup extends BottomPopupView implements View.OnClickListener {
    private Context context;
    private String consultId;
    private String orderSn;
    /**
     * Text of the checked reason. onCreate sets it to the first button's text, so confirming
     * without touching the group sends the first reason.
     */
    private String optionSel;
    @BindView(R.id.reason_1)
    RadioButton reason_1;
    @BindView(R.id.reason_2)
    RadioButton reason_2;
    @BindView(R.id.reason_rg)
    RadioGroup reason_rg;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;
    /**
     * consultId is used only in the success event. orderSn is used only as the request argument.
     */
    public AcceptBottomPopup(Context context, String consultId,String orderSn) {
        super(context);
        this.context = context;
        this.consultId= consultId;
        this.orderSn=orderSn;

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.accept_bottom_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Must run before any view field is read, because the fields stay null until binding
        // assigns them.
        ButterKnife.bind(this);
        optionSel=reason_1.getText().toString();
        reason_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button turns white and the other turns grey. Any other id leaves
                // optionSel and both colours unchanged.
                switch (checkedId){
                    case R.id.reason_1:
                        reason_1.setTextColor(Color.WHITE);
                        reason_2.setTextColor(Color.parseColor("#999999"));
                        optionSel=reason_1.getText().toString();

                        break;
                    case R.id.reason_2:
                        reason_2.setTextColor(Color.WHITE);
                        reason_1.setTextColor(Color.parseColor("#999999"));
                        optionSel=reason_2.getText().toString();

                        break;
                }

            }
        });
    }

    @Override
    protected void onDismiss() {

    }

    @Override
    protected void onShow() {
        super.onShow();

    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    /**
     * Reached through the debounced listeners that the generated binding installs on cancel and
     * confirm.
     */
    @Override
    @OnClick({R.id.cancel, R.id.confirm})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel:
                // Closes without sending anything, so the chosen reason is discarded.
                dismiss();

                break;
            case R.id.confirm:
                // optionSel is read at the moment of the click and passed with orderSn. The same
                // value is put into the success event.
                HttpApi.getInstance(context).withdrawConsult(new HttpResponseHandler(new OnHTTPResponseListener() {


                    @Override
                    public void onSucess(Integer statusCode, Headers headers, String jsonString, HttpUrl requestUrl) {
                        // Event REFRESH_CONSULT_DETAIL_CODE carries consultId, status 7 and the chosen wording. The
                        // popup closes only after a successful response.
                        Map<String, Object> map = new HashMap<>();
                        map.put("consultId", consultId);
                        map.put("status", 7);
                        map.put("wording",optionSel);
                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.REFRESH_CONSULT_DETAIL_CODE, "刷新咨询详情列表", map));
                        dismiss();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        // The popup stays open on failure, so the user can press confirm again.
                        ToastUtils.showShort(errorMsg);

                    }

                    @Override
                    public void onComplete() {

                    }
                },context),orderSn,optionSel);
                break;
        }
    }
}
