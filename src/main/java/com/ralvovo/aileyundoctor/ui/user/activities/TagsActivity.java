/*
 * Lets the user pick, create and delete tags for one member. show starts the screen with the
 * member id and a title name, which initBundle reads back; initData fetches every tag from the
 * server into list and builds a TagAdapter over it for the flow layout. Tapping a tag assigns it
 * to the member, posts a group-update event carrying the tag name and closes the screen. The add
 * button creates a tag and then reloads through initData, and the remove control deletes on the
 * server before trimming list. Each tag handler indexes list by the position the flow layout
 * reports, so list must match the adapter on screen.
 */
package com.ralvovo.aileyundoctor.ui.user.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.ui.user.bean.GroupBean;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.flowlayout.FlowLayout;
import com.ralvovo.ileyunlibrary.widget.widget.flowlayout.TagAdapter;
import com.ralvovo.ileyunlibrary.widget.widget.flowlayout.TagFlowLayout;

import java.util.Iterator;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;

public class TagsActivity extends BackActivity implements View.OnClickListener {


@BindView(R.id.tag_member)
    TagFlowLayout tagFlowLayout;
@BindView(R.id.tag_add_et)
    EditText etAddTag;
@BindView(R.id.tv_tag_add)
    TextView tvTagAdd;
    private String name;
    private Long memberId;
    private Long id;

    TagAdapter tagAdapter;
    /**
     * Tags from the last successful load; a reload replaces the list instead of merging, and a
     * removal trims it in place.
     */
    private List<GroupBean> list;
    /**
     * initBundle reads both extras back; name becomes the screen title.
     */
    public static void show(Context context, Long memberId,String name){
        Intent intent=new Intent(context,TagsActivity.class);
        intent.putExtra("memberId",memberId);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        // Bundle.getLong returns 0 when the extra is absent.
        memberId=bundle.getLong("memberId");
        name=bundle.getString("name");
        return true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_tags;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setSwipeBackEnable(true);

        // Only one tag can be selected at a time, matching the single tag each click assigns.
        tagFlowLayout.setMaxSelectCount(1);

        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, final int position, FlowLayout parent) { HttpApi.addUserMemberTag(
                        new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                                // The event carries the chosen tag's name, and finish follows it,
                                // so the screen closes only after a successful assignment.
                                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_PATIENT_GROUP_CODE,"更新患者分组",list.get(position).getTagName()));
                                finish();
                            }

                            @Override
                            public void onFault(String response) {
                                // A failed assignment keeps the screen open and shows the server's
                                // message.
                                ToastUtils.showShort(response);
                            }

                            @Override
                            public void onComplete() {

                            }
                        },TagsActivity.this), memberId,list.get(position).getId(),null,null);

                return true;
            }
        });
        tagFlowLayout.setOnTagRemoveClickListener(new TagFlowLayout.OnTagRemoveClickListener() {
            @Override
            public boolean onTagRemoveClick(View tag, final int position, FlowLayout parent) {
                // Deletion goes to the server first; list and the layout change only in
                // removeUserTag's success callback.
                removeUserTag(list.get(position).getId());
                return false;
            }
        });
        tvTagAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent for a blank field. The text sent is trimmed.
                if (!(TextUtils.isEmpty(etAddTag.getText().toString().trim()))){
                    HttpApi.getInstance(TagsActivity.this);
                    HttpApi.addUserTag(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                            // Reloading instead of appending rebuilds list and the adapter from
                            // what the server now returns, new tag included.
                            initData();
                        }

                        @Override
                        public void onFault(String response) {
                            ToastUtils.showShort(response);
                        }

                        @Override
                        public void onComplete() {

                        }
                    },TagsActivity.this),etAddTag.getText().toString().trim(),null);

                }
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();
        HttpApi.getInstance(this);
        HttpApi.getUserTags(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                if (!TextUtils.isEmpty(response)){
                    list = JSON.parseArray(response, GroupBean.class);
                    tagAdapter = new TagAdapter<GroupBean>(list) {
                        @Override
                        public View getView(FlowLayout parent, int position, GroupBean tag) {
                            // attachToRoot is false because the flow layout adds the returned view
                            // itself; tagFlowLayout is passed only so the layout params are right.
                            View itemView = LayoutInflater.from(TagsActivity.this).inflate(R.layout.item_searchtag , tagFlowLayout, false);
                            CheckBox checkBox = itemView.findViewById(R.id.cb_tag);
                            checkBox.setText(tag.getTagName());
                            // Each tag starts unchecked, so no earlier choice shows after a load.
                            checkBox.setChecked(false);
                            return itemView;
                        }
                    };
                    tagFlowLayout.setAdapter(tagAdapter);


                }
            }

            @Override
            public void onFault(String response) {

            }

            @Override
            public void onComplete() {

            }
        },this),null);
    }

    /**
     * On success, posts a group-update event with an empty tag name, drops the matching entry from
     * list and asks the flow layout to redraw.
     */
    private void removeUserTag(final Long id) {
        HttpApi.getInstance(this);
        HttpApi.removeUserTag(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer requestId, Headers headers, String response, HttpUrl url) {
                EventBus.getDefault().post(new BusMessageEvent(UserConstants.UPDATE_PATIENT_GROUP_CODE,"更新患者分组",""));

                for (Iterator<GroupBean> iter = list.iterator(); iter.hasNext();) {
                    GroupBean element = iter.next();
                    // Comparing int values avoids == on two Long objects, which tests identity;
                    // two separate Long instances holding 500 would fail a reference check but
                    // match here.
                    if(element.getId().intValue() == id.intValue()) {
                        // Removing through the iterator avoids a ConcurrentModificationException;
                        // break stops at the first match, so a second entry with the same id would
                        // stay.
                        iter.remove();
                        break;
                    }
                }
                tagFlowLayout.onChanged();
            }

            @Override
            public void onFault(String response) {
                ToastUtils.showShort(response);
            }

            @Override
            public void onComplete() {

            }
        },this),id);
    }


    @Override
    protected String getTitleRes() {
        // The title is the name given to show.
        return name;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        return this;
    }

    @OnClick({R.id.left_iv_icon})
    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.left_iv_icon){
            finish();
        }

    }
}
