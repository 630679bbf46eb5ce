/*
 * Collects a person's verification details: name, gender and ID fields, picker rows for unit,
 * clinic and title, and a five-column grid of picture URLs, shown with a progress seek bar and
 * three step layouts. initWidget registers with EventBus and builds the grid adapter over the
 * shared pics list. It adds a footer whose tap opens the gallery and uploads each picked image. A
 * successful upload posts the returned path on the bus instead of editing pics. onMessageEvent,
 * running on the main thread, appends that path and refreshes the grid, and it also writes other
 * received values into the clinic and title rows. The bus registration made in initWidget is
 * undone in onDestroy.
 */
package com.ralvovo.aileyundoctor.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.ui.hospital.HospitalListActivity;
import com.ralvovo.aileyundoctor.ui.hospital.PopUpSelectActivity;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.aileyundoctor.util.GlideEngine;
import com.ralvovo.aileyundoctor.util.WebUiHelp;
import com.ralvovo.ileyunlibrary.bean.old.FileEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.indicate.IndicatorSeekBar;
import com.ralvovo.ileyunlibrary.widget.widget.PreferenceRightDetailView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.orhanobut.logger.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonVerifyActivity extends BackActivity implements View.OnClickListener {

    @BindView(R.id.seekBar)
    IndicatorSeekBar indicatorSeekBar;
    @BindView(R.id.step1)
    RelativeLayout step1Rl;
    @BindView(R.id.step2)
    RelativeLayout step2Rl;
    @BindView(R.id.step3)
    RelativeLayout step3Rl;


    @BindView(R.id.iv_user_img)
    CircleImageView circleImageView;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rg_gender)
    RadioGroup rg_gender;
    @BindView(R.id.rb_male)
    RadioButton rb_male;
    @BindView(R.id.rb_female)
    RadioButton rb_female;
    @BindView(R.id.et_id)
    EditText et_id;
    @BindView(R.id.pr_unit)
    PreferenceRightDetailView pr_unit;
    @BindView(R.id.pr_clinic)
    PreferenceRightDetailView pr_clinic;
    @BindView(R.id.pr_title)
    PreferenceRightDetailView pr_title;
    @BindView(R.id.next)
    TextView next;

    @BindView(R.id.pic_rv)
    RecyclerView pic_rv;
    @BindView(R.id.cert_count)
    TextView cert_count;
    @BindView(R.id.good_at)
    PreferenceRightDetailView good_at;
    @BindView(R.id.et_brief)
    EditText et_brief;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.cb_submit_status)
    CheckBox cb_submit_status;
    @BindView(R.id.word)
    TextView word;

    /**
     * Seek bar values for the three steps; initWidget starts the bar at the first entry, 30.
     */
    private int[] progress = {30, 60, 100};

    /**
     * 入口
     *
     * @param context 句柄
     */
    public static void show(Context context) {
        // Plain launch with no extras; nothing is read from the intent.
        Intent intent = new Intent(context, PersonVerifyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_person_verify;
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // Returning this sends the icon's clicks through the same onClick switch as the bound
        // views.
        return this;
    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        indicatorSeekBar.setEnabled(true);
        indicatorSeekBar.setProgress(progress[0]);
        // Pairs with the unregister in onDestroy. Upload results and picker values reach
        // onMessageEvent only while this registration is active.
        EventBus.getDefault().register(this);

        // Five cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        // initData and onMessageEvent both change pics and then call notifyDataSetChanged on this
        // adapter to show the change.
        picGridAdapter = new PicGridAdapter(R.layout.item_img_pic, pics);
        // Checked once, when initWidget runs; the check is not repeated as pics grows, so the
        // footer stays in place.
        if (pics.size() < 3) {
            picGridAdapter.addFooterView(getHeaderView(R.layout.item_add_pic, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PictureSelector.create(PersonVerifyActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // Each picked image is uploaded on its own. An exception for
                                    // one image is logged and the loop goes on with the next.
                                    for (int i = 0; i < result.size(); i++) {
                                        try {
                                            // 优先使用真实路径，为空时使用原图路径
                                            String path = result.get(i).getRealPath();
                                            if (TextUtils.isEmpty(path)) {
                                                path = result.get(i).getPath();
                                            }

                                            // A null part skips this image, and no request is
                                            // sent.
                                            MultipartBody.Part filePart = WebUiHelp.uploadPic(FileUtils.getFileByPath(path), result.get(i).getMimeType());
                                            if (filePart != null) {
                                                // The return value is discarded; uploadImage below
                                                // is called statically.
                                                HttpApi.getInstance(PersonVerifyActivity.this);
                                                // onComplete and onFault are empty, so a failed
                                                // upload changes nothing on screen and pics keeps
                                                // its old contents.
                                                HttpApi.uploadImage(new HttpResponseHandler(new OnHTTPResponseListener() {

                                                    @Override
                                                    public void onComplete() {
                                                    }

                                                    @Override
                                                    public void onFault(String errMsg) {

                                                    }

                                                    @Override
                                                    public void onSucess(Integer tag, Headers headers, String response, HttpUrl requestUrl) {
                                                        // On success the returned file path is posted on the
                                                        // bus with code 20011; onMessageEvent adds it to pics.
                                                        FileEntity fileEntity = JSONObject.parseObject(response, FileEntity.class);
                                                        String path = fileEntity.getFilePath();
                                                        // Posting instead of touching pics here hands the
                                                        // update to onMessageEvent. Its MAIN thread mode
                                                        // puts the list change and the adapter refresh on
                                                        // the UI thread, whatever thread this callback runs
                                                        // on.
                                                        EventBus.getDefault().post(new BusMessageEvent(UserConstants.PIC_SELECT_CODE, "图片选择", path));
                                                    }
                                                }, PersonVerifyActivity.this, false), filePart);
                                            }
                                        } catch (Exception e) {
                                            Logger.e(e.getMessage());
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                }
            }));
        }
        // position indexes pics directly, so it is expected to fall within the picture items and
        // not the footer.
        picGridAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //放大预览图片
                ImageGalleryActivity.show(PersonVerifyActivity.this, pics.get(position));
            }
        });

        pic_rv.setAdapter(picGridAdapter);
        pic_rv.setLayoutManager(gridLayoutManager);
    }

    /**
     * Inflates with no parent and hooks the listener to the img_add child. The given layout must
     * contain that id, or setOnClickListener is called on null. initWidget adds the result as a
     * footer.
     */
    private View getHeaderView(int resId, View.OnClickListener onClickListener) {
        View headView = getLayoutInflater().inflate(resId, null);
        headView.findViewById(R.id.img_add).setOnClickListener(onClickListener);
        return headView;
    }

    @Override
    protected void initData() {
        // Appends the same URL three times on every call. A code-2000 bus event calls this again,
        // so pics grows by three each time instead of being replaced: 3 after the first call, 6
        // after one such event.
        super.initData();
        for (int i = 0; i < 3; i++) {
            pics.add("https://files.example/file/20200327/B8604EB1E2B64286A313FDACB3D527CC.png");
        }
        // A full refresh, since three items were added at once.
        picGridAdapter.notifyDataSetChanged();
    }

    private PicGridAdapter picGridAdapter;
    /**
     * Picture URLs shown in the grid, previewed by position and appended to by initData and
     * onMessageEvent. The list starts empty, so initWidget's footer check passes if nothing was
     * added before it runs.
     */
    private List<String> pics = new ArrayList<>();


    /**
     * Taps from the bound views and from the icon all land in this one switch, keyed on the view
     * id. pr_unit opens the hospital list, while pr_clinic and pr_title open the same pop-up
     * selector, told apart only by the title string passed in.
     */
    @OnClick({R.id.left_iv_icon, R.id.pr_unit, R.id.pr_clinic, R.id.pr_title, R.id.iv_user_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv_icon:
                //返回
                finish();
                break;
            case R.id.pr_unit:
                HospitalListActivity.show(this, "选择医院");
                break;
            case R.id.pr_clinic:
                PopUpSelectActivity.show(this, "选择科室");
                break;
            case R.id.pr_title:
                PopUpSelectActivity.show(this, "职业");
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep the activity reachable and keep delivering events to
        // it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because initData changes the adapter. A null event is ignored.
     * Code 20011 adds an uploaded picture; 300001 and 300002 show the department and title picked in
     * PopUpSelectActivity; 20051 and 20061 are accepted but take no action.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Code 2000 is handled ahead of the switch and reloads the picture list through initData.
        if (event != null && event.getCode() == 2000) {
            initData();
        } else if (event != null) {
            switch (event.getCode()) {
                case UserConstants.PIC_SELECT_CODE:
                    // getObject must be non-null here and in the two cases below, since toString
                    // is called on it directly. The string is appended as one picture URL.
                    pics.add(event.getObject().toString());
                    picGridAdapter.notifyDataSetChanged();
                    break;
                case UserConstants.CLINIC_SELECT_CODE:
                    pr_clinic.setContent(event.getObject().toString());
                    break;
                case UserConstants.JOB_SELECT_CODE:
                    pr_title.setContent(event.getObject().toString());
                    break;
                case 20051:
                    break;
                case 20061:

                    break;
            }
        }
    }

}
