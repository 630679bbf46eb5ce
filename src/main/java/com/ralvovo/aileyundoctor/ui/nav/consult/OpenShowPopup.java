/*
 * A bottom popup that lets the user pick any number of question types for a consultation and
 * submit them. The constructor stores the consultation id and the type list. onCreate binds the
 * views and fills a flow layout with the types' names in list order, so a selected position is
 * also an index into tagTypes. Confirm turns the selected positions into type ids and sends them
 * with the consultation id, dismissing only on success; cancel dismisses at once.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.OpenQuestionTypeBean;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.lxj.xpopup.core.BottomPopupView;
import com.zhengsr.tablib.view.adapter.LabelFlowAdapter;
import com.zhengsr.tablib.view.flow.LabelFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class OpenShowPopup extends BottomPopupView implements View.OnClickListener {

    @BindView(R.id.tag_type)
    LabelFlowLayout labelFlowLayout;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.confirm)
    TextView confirm;

    private Context context;

    public OpenShowPopup(Context context, String consultId, List<OpenQuestionTypeBean> tagTypes) {
        super(context);
        this.context = context;
        this.consultId = consultId;
        this.tagTypes = tagTypes;
    }


    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding must come first, because labelFlowLayout stays null until the binder runs.
        ButterKnife.bind(this);
        List<String> list = new ArrayList<>();
        // With no type list, the layout gets no adapter and shows no labels.
        if (tagTypes != null) {
            for (int i = 0; i < tagTypes.size(); i++) {
                list.add(tagTypes.get(i).getName());
            }
            // A cap of 1000 makes the layout multi-select in practice.
            labelFlowLayout.setMaxSelectCount(1000);
            labelFlowLayout.setAdapter(new LabelFlowAdapter<String>(R.layout.tag_item_layout, list) {
                @Override
                public void bindView(View view, String s, int i) {
                    setText(view, R.id.tag_tv, s);
                }
            });
        }
    }

    private String consultId;
    private String flag;
    private List<OpenQuestionTypeBean> tagTypes;

    @Override
    protected void onShow() {
        super.onShow();
    }


    @Override
    protected void onDismiss() {
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.show_bottom_popup;
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @OnClick({R.id.cancel, R.id.confirm})
    @Override
    public void onClick(View view) {
        // Reached through the binder's listeners on the cancel and confirm views.
        switch (view.getId()) {
            case R.id.confirm:
                JSONArray typeIds = new JSONArray();
                // getSelecteds holds positions in the label list, which map back to tagTypes. For
                // example, selecting the first and third labels sends the ids of tagTypes[0] and
                // tagTypes[2].
                for (int i = 0; i < labelFlowLayout.getSelecteds().size(); i++) {
                    typeIds.add(tagTypes.get(labelFlowLayout.getSelecteds().get(i)).getId());
                }
                HttpApi.getInstance(context).openQuestion(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer statusCode, Headers headers, String result, HttpUrl url) {
                        dismiss();
                    }

                    @Override
                    public void onFault(String errorMsg) {
                            // On failure the popup stays open and shows the error, so the same
                            // selection can be sent again.
                            ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, getContext(), false), consultId, typeIds);
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }
}
