/*
 * Edits the consultation settings for one of four services, chosen by the "name" extra, which also
 * becomes the screen title: 图文咨询设置, 视频咨询设置, 远程门诊设置 or 精准预约设置. initWidget shows only the matching
 * config panel and builds a seven-day list of PbDetailItemBean rows in the shared field list. It
 * then fills the panel from the server through HttpApi: updateItems for the first two,
 * getOpenReserve for 精准预约设置, and the Cloud extra for 远程门诊设置. Tapping a day opens an XPopup, and
 * edits come back as BusMessageEvent codes handled in onMessageEvent, which call add, edit or
 * delete endpoints and then reload the grid. The save button validates the price and posts the
 * visible panel's fields. EventBus registration in initWidget and unregistration in onDestroy
 * bracket the screen's life, and list must exist before any reload or event touches it.
 */
package com.ralvovo.aileyundoctor.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.adapter.QueueAdapter;
import com.ralvovo.aileyundoctor.bean.Cloud;
import com.ralvovo.aileyundoctor.bean.PbDetailBean;
import com.ralvovo.aileyundoctor.bean.PbDetailChildItemYCMZBean;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.aileyundoctor.bean.PbEntity;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.BackActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.ralvovo.ileyunlibrary.util.Util;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.HttpUrl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultSettingActivity extends BackActivity implements View.OnClickListener {
    /**
     * Set from the "name" extra in initBundle and used as the title and as the selector in
     * initWidget, the save button and updateItems. It must equal one of the four case strings
     * exactly for any panel to be set up, and a null value makes the switch in initWidget throw
     * NullPointerException.
     */
    private String name;

    @Override
    protected boolean initBundle(Bundle bundle) {
        name = bundle.getString("name");
        // Stays null when the screen is opened through the two-argument show, since that overload
        // puts no "cloud" extra.
        cloud = (Cloud) bundle.getSerializable("cloud");
        return super.initBundle(bundle);
    }

    @Override
    protected String getTitleRes() {
        return name;
    }

    /**
     * Opens the screen without a Cloud extra; for 远程门诊设置 the box then starts unchecked, the price
     * stays empty, the seven days carry no lists, and saving is refused with a toast.
     */
    public static void show(Context context, String name){
        Intent intent = new Intent(context,ConsultSettingActivity.class);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }

    /**
     * Passes cloud as a Serializable extra, read back in initBundle; 远程门诊设置 takes its switch
     * state, price, per-day lists and save target from it.
     */
    public static void show(Context context, String name, Cloud cloud){
        Intent intent = new Intent(context,ConsultSettingActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("cloud",cloud);
        context.startActivity(intent);
    }



    @BindView(R.id.rl_setting)
    RelativeLayout rl_setting;
    @Override
    protected void initWidget() {
        super.initWidget();
        // Registering before any day popup can be opened lets onMessageEvent receive the
        // BusMessageEvents that drive schedule changes; onDestroy undoes this.
        EventBus.getDefault().register(this);
        // list is created once here and afterwards only cleared and refilled, never reassigned, so
        // the reference handed to each QueueAdapter stays the one that reloads update.
        list = new ArrayList<>();
        // A name matching none of the cases reaches default, which changes no panel and loads
        // nothing.
        switch (name){
            case "图文咨询设置":
                twConfig.setVisibility(View.VISIBLE);
                jzyyConfig.setVisibility(View.GONE);
                spwzConfig.setVisibility(View.GONE);
                ycmzConfig.setVisibility(View.GONE);
                // The text consult panel has no day grid; updateItems fills its checkboxes, price,
                // time range and round count once the response arrives.
                updateItems();
                break;
            case "视频咨询设置":
                twConfig.setVisibility(View.GONE);
                jzyyConfig.setVisibility(View.GONE);
                spwzConfig.setVisibility(View.VISIBLE);
                ycmzConfig.setVisibility(View.GONE);
                // The video day grid is built entirely inside updateItems' success callback, so
                // rv_queue stays empty until the server answers.
                updateItems();
                break;
            case "远程门诊设置":
                twConfig.setVisibility(View.GONE);
                jzyyConfig.setVisibility(View.GONE);
                spwzConfig.setVisibility(View.GONE);
                ycmzConfig.setVisibility(View.VISIBLE);
                // The open state comes only from the Cloud passed in; getIsOpen must be exactly 1
                // to check the box, and a missing Cloud or consult user leaves it unchecked.
                if (cloud != null && cloud.getConsultUser() != null && cloud.getConsultUser().getIsOpen()==1){
                    ycmz_cb.setChecked(true);
                }else{
                    ycmz_cb.setChecked(false);
                }
                if (cloud != null && cloud.getConsultUser() != null && !TextUtils.isEmpty(cloud.getConsultUser().getPrice())){
                    ycmz_et_price.setText(cloud.getConsultUser().getPrice());
                }
                // Seven rows starting tomorrow: offset i + 1 runs from 1 to 7, whereas the video
                // grid in updateItems starts today with offset 0.
                for (int i = 0; i < 7; i++) {
                    String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i + 1, "yyyy-MM-dd");
                    PbDetailItemBean item = new PbDetailItemBean();
                    item.setSubjectsDate(dateAfterOrBefore);
                    item.setStatus(0);
                    item.setType(3);
                    // Map keys are dates without dashes, so a yyyy-MM-dd string becomes yyyyMMdd
                    // before lookup. The value is written to JSON and parsed back as a list of
                    // PbDetailChildItemYCMZBean, turning whatever the map holds into typed beans
                    // for the row.
                    if (cloud != null && cloud.getMap() != null && cloud.getMap().containsKey(dateAfterOrBefore.replace("-", ""))){
                        item.setList(JSON.parseArray(JSON.toJSONString(cloud.getMap().get(dateAfterOrBefore.replace("-", ""))), PbDetailChildItemYCMZBean.class));
                    }
                    list.add(item);
                }
                // Two columns, vertical scrolling and no reversal; spanCount is set to the same 2
                // because the decoration reads the field rather than the layout manager.
                gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
                spanCount = 2;
                itemWidth = Util.dip2px(this, 60);
                screenWidth = Util.getScreenWidth(this);
                // space is the width left after reserving four item widths (itemWidth * spanCount
                // * 2). Example: a screen width of 1080 and an itemWidth of 180 give 1080 - 180 *
                // 2 * 2 = 360.
                space = screenWidth - itemWidth * spanCount * 2;
                // The single itemDecoration field is shared by every grid on this screen; removing
                // the earlier one first keeps offsets from stacking if this setup runs again.
                if (itemDecoration != null) {
                    rv_ycmz_queue.removeItemDecoration(itemDecoration);
                }
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        // Reads the space and spanCount fields when offsets are computed.
                        // Continuing the example, 360 / (2 + 2) = 90, so column 0 gets left 90 / 2
                        // / 4 = 11 and right 90 / 4 = 22 after integer division, and column 1 the
                        // mirror, 22 and 11, leaving 44 between the columns and 11 at each screen
                        // edge.
                        int totalWidthSpace = space / (spanCount + 2);
                        // getChildLayoutPosition modulo spanCount gives the column: even positions
                        // are the left column, odd positions the right one.
                        int column = parent.getChildLayoutPosition(view) % spanCount;
                        // A fixed 5 pixels above and below each cell, independent of screen width.
                        outRect.top = 5;
                        outRect.bottom = 5;
                        if (column == 0) {
                            outRect.left = totalWidthSpace / 2 / 4;
                            outRect.right = totalWidthSpace / 4;
                        } else {
                            outRect.left = totalWidthSpace / 4;
                            outRect.right = totalWidthSpace / 2 / 4;
                        }
                    }
                };

                rv_ycmz_queue.addItemDecoration(itemDecoration);
                rv_ycmz_queue.setHasFixedSize(true);
                queueAdapter = new QueueAdapter(R.layout.item_ycmz_queue_list, list);
                rv_ycmz_queue.setAdapter(queueAdapter);
                // Stores the row index on the item before the popup opens; code 1560 in
                // onMessageEvent uses item.getPos() to write the edited day list back into that
                // row of list.
                queueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ycmz_et_price.clearFocus();
                        list.get(position).setPos(position);
                        new XPopup.Builder(ConsultSettingActivity.this).autoDismiss(true).hasShadowBg(false)
                                .asCustom(new ReversePickPopUpYCMZ(ConsultSettingActivity.this, 3, list.get(position))).show();
                    }
                });

                rv_ycmz_queue.setLayoutManager(gridLayoutManager);
                break;
            case "精准预约设置":
                twConfig.setVisibility(View.GONE);
                jzyyConfig.setVisibility(View.VISIBLE);
                spwzConfig.setVisibility(View.GONE);
                ycmzConfig.setVisibility(View.GONE);
                // Rows start tomorrow with type 4 and status 0 as placeholders; getOpenReserve,
                // called at the end of this case, clears them and rebuilds them from the server's
                // schedule.
                for (int i = 0; i < 7; i++) {
                    String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i + 1, "yyyy-MM-dd");
                    PbDetailItemBean item = new PbDetailItemBean();
                    item.setSubjectsDate(dateAfterOrBefore);
                    item.setStatus(0);
                    item.setType(4);
                    list.add(item);
                }
                gridLayoutManager = new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false);
                spanCount = 2;
                itemWidth = Util.dip2px(this, 60);
                screenWidth = Util.getScreenWidth(this);
                space = screenWidth - itemWidth * spanCount * 2;
                if (itemDecoration != null) {
                    rv_yy_queue.removeItemDecoration(itemDecoration);
                }
                // Same spacing rule and numbers as the remote clinic grid above, applied to
                // rv_yy_queue.
                itemDecoration = new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        int totalWidthSpace = space / (spanCount + 2);
                        int column = parent.getChildLayoutPosition(view) % spanCount;
                        outRect.top = 5;
                        outRect.bottom = 5;
                        if (column == 0) {
                            outRect.left = totalWidthSpace / 2 / 4;
                            outRect.right = totalWidthSpace / 4;
                        } else {
                            outRect.left = totalWidthSpace / 4;
                            outRect.right = totalWidthSpace / 2 / 4;
                        }
                    }
                };

                rv_yy_queue.addItemDecoration(itemDecoration);
                rv_yy_queue.setHasFixedSize(true);
                // Uses item_queue_list, the row layout the video grid also uses, while the remote
                // clinic grid uses item_ycmz_queue_list.
                queueAdapter = new QueueAdapter(R.layout.item_queue_list, list);
                rv_yy_queue.setAdapter(queueAdapter);
                queueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        jzyy_et_price.clearFocus();
                        jzyy_et_address.clearFocus();
                        if (list != null && list.size() > 0){
                            PbDetailItemBean item = list.get(position);
                            item.setPos(position);
                            // The popup receives the item with pos set; in onMessageEvent, codes
                            // 1557 and 1558 handle reserve schedules and reload this grid through
                            // getOpenReserve.
                            ReversePickPopUp reversePickPopUp = new ReversePickPopUp(ConsultSettingActivity.this,1,item);
                            XPopup.Builder builder = new XPopup.Builder(ConsultSettingActivity.this);
                            // The dismiss callback clears focus from the price and address fields
                            // again once the popup closes, in addition to the clears before it
                            // opened.
                            builder.autoDismiss(true).setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    super.onDismiss(popupView);
                                    jzyy_et_price.clearFocus();
                                    jzyy_et_address.clearFocus();
                                }

                                @Override
                                public void onShow(BasePopupView popupView) {
                                    super.onShow(popupView);
                                }
                            }).hasShadowBg(false).asCustom(reversePickPopUp).show();
                        }
                    }
                });

                rv_yy_queue.setLayoutManager(gridLayoutManager);
                // Must run after queueAdapter is assigned above, because its success callback
                // calls queueAdapter.notifyDataSetChanged.
                getOpenReserve();
                break;
            default:
        }
    }

    @Override
    protected View.OnClickListener getIconClickListener() {
        // Returning the activity routes the toolbar icon click into onClick, whose left_iv_icon
        // case finishes the screen.
        return this;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @BindView(R.id.twdx_cb)
    CheckBox twdx_cb;
    @BindView(R.id.twwz_cb)
    CheckBox twwz_cb;
    @BindView(R.id.et_tw_price)
    EditText et_tw_price;
    @BindView(R.id.et_tw_unit)
    EditText et_tw_unit;

    /**
     * Holds the ltzx part of the last updateItems response for the text panel, or the spzx part
     * when the video panel loaded. It is created with type 1 at save time when the server returned
     * none.
     */
    private PbDetailBean pbDetailBean;
    @Override
    @OnClick({R.id.left_iv_icon, R.id.close_btn, R.id.tv_consult_time, R.id.save_btn, R.id.et_spwz_price, R.id.et_tw_price, R.id.et_tw_unit})
    public void onClick(View v) {
        // The save button dispatches again on name: the text consult save is written inline, and
        // the other three delegate to modifyPrice, modifyPricejzyy and modifyPriceCloud.
        switch (v.getId()) {
            case R.id.left_iv_icon:
            case R.id.close_btn:
                finish();
                break;
            case R.id.tv_consult_time:
                timeFlag = "start";
                // The popup is seeded with the current range label; code 1559 in onMessageEvent is
                // what writes a new range into tv_consult_time.
                TimePickPopUp1 timePickPopUp1 = new TimePickPopUp1(ConsultSettingActivity.this,tv_consult_time.getText().toString());
                XPopup.Builder builder = new XPopup.Builder(ConsultSettingActivity.this);
                builder.autoDismiss(true).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss(BasePopupView popupView) {
                        super.onDismiss(popupView);
                        et_spwz_price.clearFocus();
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {
                        super.onShow(popupView);
                    }
                }).hasShadowBg(false).asCustom(timePickPopUp1).show();
                break;
            case R.id.save_btn:
                switch (name){
                    case "图文咨询设置":
                        // For the round count only emptiness is checked; the text is converted
                        // with Integer.valueOf just before the request is built.
                        if (TextUtils.isEmpty(et_tw_unit.getText().toString())){
                            ToastUtils.showShort("请输入正确的回合数");
                            return;
                        }
                        // Pattern.matches requires the whole text to match. Digits with an
                        // optional fraction, such as 12, 12.5, 0.5 or 007, pass, while an empty
                        // field, .5, 12., -1 or 1,000 fail and stop the save with a toast.
                        String regex = "([0-9]\\d*((\\.\\d+)?))|(0\\.\\d*[0-9]\\d*)";
                        if (!Pattern.matches(regex,et_tw_price.getText().toString())){
                            ToastUtils.showShort("请输入正确的价格");
                            return;
                        }
                        // With no earlier server response there is no bean, so a fresh one is made
                        // with type 1 before the form values are copied into it.
                        if (pbDetailBean == null) { pbDetailBean = new PbDetailBean(); pbDetailBean.setType(1); }
                        // Open state and SMS notice come straight from the two checkboxes, as 1 or
                        // 0 and as a boolean respectively.
                        pbDetailBean.setIsOpen(twwz_cb.isChecked() ? 1 : 0);
                        pbDetailBean.setSmsNotice(twdx_cb.isChecked() ? true : false);
                        pbDetailBean.setPrice(TextUtils.isEmpty(et_tw_price.getText().toString()) ? pbDetailBean.getPrice() : et_tw_price.getText().toString());
                        // An empty time label leaves the bean's start and end times as they were.
                        if (!TextUtils.isEmpty(tv_consult_time.getText().toString())){
                            // Splits the label that updateItems writes in the form HH:mm - HH:mm:
                            // text before the first space is the start and text after the last
                            // space is the end, each given seconds. For 08:30 - 17:00 this sends
                            // 08:30:00 and 17:00:00. The label must contain a space for the split
                            // to work.
                            pbDetailBean.setStartTime(tv_consult_time.getText().toString().substring(0,tv_consult_time.getText().toString().indexOf(" "))+":00");
                            pbDetailBean.setEndTime(tv_consult_time.getText().toString().substring(tv_consult_time.getText().toString().lastIndexOf(" ")+1)+":00");
                        }
                        pbDetailBean.setUnit(Integer.valueOf(et_tw_unit.getText().toString()));
                        JSONObject jsonObject = new JSONObject();
                        // The whole bean is serialized under the key ltzx; the video save reaches
                        // the same editConsultPb endpoint with the key spzx instead.
                        jsonObject.put("ltzx",pbDetailBean);
                        HttpApi.getInstance(this);
                        HttpApi.editConsultPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                            @Override
                            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                                ToastUtils.showShort("保存成功");
                                // Success closes the screen, whereas the other three saves keep it
                                // open.
                                finish();
                            }

                            @Override
                            public void onFault(String fault) {
                                ToastUtils.showShort("保存失败："+fault);
                            }

                            @Override
                            public void onComplete() {

                            }
                        }, ConsultSettingActivity.this, false),jsonObject);

                        break;
                    case "视频咨询设置":
                        modifyPrice();
                        break;
                    case "精准预约设置":
                        modifyPricejzyy();
                        break;
                    case "远程门诊设置":
                        modifyPriceCloud();
                        break;
                }

                break;
            default:
        }
    }

    /**
     * Saves the remote clinic price and open flag for cloud's consult user. The per-day lists
     * edited through code 1560 are not part of this request, and a Cloud with a consult user,
     * which only the three-argument show supplies, is required.
     */
    private void modifyPriceCloud() {
        String regex = "([0-9]\\d*((\\.\\d+)?))|(0\\.\\d*[0-9]\\d*)";
        if (!Pattern.matches(regex,ycmz_et_price.getText().toString())){
            ToastUtils.showShort("请输入正确的价格");
            return;
        }
        if (cloud == null || cloud.getConsultUser() == null) {
            ToastUtils.showShort("保存失败：暂无远程门诊信息");
            return;
        }
        HttpApi.getInstance(this);
        // Sends the consult user's id, the price text as typed and 1 or 0 for the checkbox.
        HttpApi.updateClinicSchedule(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                ToastUtils.showShort("保存成功");
            }

            @Override
            public void onFault(String fault) {
                // On failure the checkbox is toggled, so a box the user just flipped returns to
                // the state the server still holds; the price field keeps the typed text.
                if (ycmz_cb.isChecked()){
                    ycmz_cb.setChecked(false);
                }else{
                    ycmz_cb.setChecked(true);
                }
                ToastUtils.showShort("保存失败："+fault);
            }

            @Override
            public void onComplete() {
            }
        },ConsultSettingActivity.this,false),cloud.getConsultUser().getId(),ycmz_et_price.getText().toString(),ycmz_cb.isChecked()?1:0);
    }

    /**
     * Requires a price matching the same pattern as the other saves and a non-empty address before
     * anything is posted.
     */
    private void modifyPricejzyy() {
        String regex = "([0-9]\\d*((\\.\\d+)?))|(0\\.\\d*[0-9]\\d*)";
        if (!Pattern.matches(regex,jzyy_et_price.getText().toString())){
            ToastUtils.showShort("请输入正确的价格");
            return;
        }
        if (TextUtils.isEmpty(jzyy_et_address.getText().toString())){
            ToastUtils.showShort("请输入正确地址");
            return;
        }
        JSONObject jsonObject = new JSONObject();

        JSONObject schedule = new JSONObject();
        schedule.put("price",jzyy_et_price.getText().toString());
        schedule.put("address",jzyy_et_address.getText().toString());
        // type 4 matches the row type of this grid; isOpen goes out as a boolean, while
        // getOpenReserve reads the open state back as the number 1.
        schedule.put("type",4);
        schedule.put("isOpen",jzyy_cb.isChecked());
        jsonObject.put("jzyy",schedule);

        // schedule is sent as an empty object because only the settings change here; per-day
        // reserve edits go through code 1557 with a filled schedule.
        jsonObject.put("schedule",new JSONObject());
        HttpApi.getInstance(this);
        HttpApi.updateReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // Reloads so the grid, checkbox, price and address show exactly what the server
                // stored.
                getOpenReserve();
                ToastUtils.showShort("保存成功");
            }

            @Override
            public void onFault(String fault) {
                // Toggles the box back after a failed save, as the other two price saves also do.
                if (jzyy_cb.isChecked()){
                    jzyy_cb.setChecked(false);
                }else{
                    jzyy_cb.setChecked(true);
                }
                ToastUtils.showShort("保存失败："+fault);
            }

            @Override
            public void onComplete() {
            }
        },ConsultSettingActivity.this,false),jsonObject);
    }

    /**
     * Saves the video price and open flag under spzx with type 2 through editConsultPb, the
     * endpoint also used by the text save and by code 1555 edits.
     */
    private void modifyPrice() {
        String regex = "([0-9]\\d*((\\.\\d+)?))|(0\\.\\d*[0-9]\\d*)";
        if (!Pattern.matches(regex,et_spwz_price.getText().toString())){
            ToastUtils.showShort("请输入正确的价格");
            return;
        }
        JSONObject jsonObject = new JSONObject();

        JSONObject schedule = new JSONObject();
        schedule.put("price",et_spwz_price.getText().toString());
        schedule.put("type",2);
        schedule.put("isOpen",spwz_cb.isChecked());
        jsonObject.put("spzx",schedule);

        // An empty schedule object accompanies the settings, as in the reserve save.
        jsonObject.put("schedule",new JSONObject());
        HttpApi.getInstance(this);
        HttpApi.editConsultPb(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // updateItems rebuilds the video grid and refills the checkbox and price from the
                // server.
                updateItems();
                ToastUtils.showShort("保存成功");
            }

            @Override
            public void onFault(String fault) {
                if (spwz_cb.isChecked()){
                    spwz_cb.setChecked(false);
                }else{
                    spwz_cb.setChecked(true);
                }
                ToastUtils.showShort("保存失败："+fault);
            }

            @Override
            public void onComplete() {
            }
        },ConsultSettingActivity.this,false),jsonObject);
    }

    private GridLayoutManager gridLayoutManager;
    private TimePickerView pvTime;

    /**
     * Layout values for the two grids built in initWidget. Their decorations read these fields
     * whenever offsets are computed, so reassigning them changes spacing at the next layout;
     * updateItems uses same-named locals instead.
     */
    private int spanCount;
    private int screenWidth;
    private int itemWidth;
    private int space;

    @BindView(R.id.jzyy_et_price)
    EditText jzyy_et_price;
    @BindView(R.id.jzyy_et_address)
    EditText jzyy_et_address;
    /**
     * cloud form
     */
    @BindView(R.id.ycmz_et_price)
    EditText ycmz_et_price;
    @BindView(R.id.ycmz_cb)
    CheckBox ycmz_cb;

    /**
     * Fetches open consult info and, depending on name, fills the video panel from spzx or the
     * text panel from ltzx; for other names the response is not used. Called from initWidget,
     * after a video save and after each video schedule add, edit or delete, so it must be safe to
     * repeat.
     */
    private void updateItems() {
        /**
         * 获取开通信息
         */
        HttpApi.getInstance(this);
        HttpApi.getOpenConsults(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                // The response is parsed into PbEntity, which carries both spzx and ltzx parts.
                PbEntity pbEntity = JSONObject.parseObject(response, PbEntity.class);
                if (name.equals("视频咨询设置")){
                    pbDetailBean = pbEntity.getSpzx();
                    if (pbEntity != null && pbDetailBean != null){
                        if (pbDetailBean.getConsultVideoUserSubjectTimeMap() != null){
                            list.clear();
                            Map<String, PbDetailItemBean> consultVideoUserSubjectTimeMap = pbEntity.getSpzx().getConsultVideoUserSubjectTimeMap();
                            // Video rows start today: offset i runs from 0 to 6. A server item
                            // found under the yyyyMMdd key is reused as is, keeping its id and
                            // status, otherwise an empty status-0 row is made; either way type is
                            // set to 2.
                            for (int i = 0; i < 7; i++) {
                                String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i, "yyyy-MM-dd");
                                if (consultVideoUserSubjectTimeMap != null) {
                                    PbDetailItemBean item = consultVideoUserSubjectTimeMap.get(dateAfterOrBefore.replace("-", ""));
                                    if (item == null){
                                        item = new PbDetailItemBean();
                                        item.setStatus(0);
                                        item.setSubjectsDate(dateAfterOrBefore);
                                    }
                                    item.setType(2);
                                    list.add(item);
                                }else {
                                    PbDetailItemBean item = new PbDetailItemBean();
                                    item.setSubjectsDate(dateAfterOrBefore);
                                    item.setStatus(0);
                                    item.setType(2);
                                    list.add(item);
                                }

                            }
                        }else{
                            // With no schedule map in spzx, seven empty status-0 rows from today
                            // replace whatever list held.
                            list.clear();
                            for (int i = 0; i < 7; i++) {
                                String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i, "yyyy-MM-dd");
                                PbDetailItemBean item = new PbDetailItemBean();
                                item.setSubjectsDate(dateAfterOrBefore);
                                item.setStatus(0);
                                item.setType(2);
                                list.add(item);

                            }
                        }
                        // The open state is boxed; null or any value other than 1 leaves the box
                        // unchecked.
                        if (pbDetailBean.getIsOpen() != null && pbDetailBean.getIsOpen() == 1){
                            spwz_cb.setChecked(true);
                        }else{
                            spwz_cb.setChecked(false);
                        }
                        // A null or empty price clears the field rather than leaving stale text.
                        et_spwz_price.setText(TextUtils.isEmpty(pbDetailBean.getPrice()) ? "" : pbDetailBean.getPrice());

                        et_tw_unit.setText(pbDetailBean.getUnit() != null ? pbDetailBean.getUnit().toString():"");
                    }else{
                        // No spzx in the response also yields seven empty rows from today, so the
                        // grid always shows a full week.
                        list.clear();
                        for (int i = 0; i < 7; i++) {
                            String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i, "yyyy-MM-dd");
                            PbDetailItemBean item = new PbDetailItemBean();
                            item.setSubjectsDate(dateAfterOrBefore);
                            item.setStatus(0);
                            item.setType(2);
                            list.add(item);
                        }
                    }
                    // A new adapter and layout manager are made on every response, and the
                    // previous decoration is removed first, so repeated reloads do not pile up
                    // spacing.
                    queueAdapter = new QueueAdapter(R.layout.item_queue_list, list);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(ConsultSettingActivity.this, 2, LinearLayoutManager.VERTICAL, false);
                    int itemWidth = Util.dip2px(ConsultSettingActivity.this, 60);
                    int screenWidth = Util.getScreenWidth(ConsultSettingActivity.this);
                    // Local itemWidth, screenWidth and space shadow the fields, and the decoration
                    // below captures these locals; the formula is the same as in initWidget, with
                    // 2 columns and 4 item widths.
                    int space = screenWidth - itemWidth * 2 * 2;
                    if (itemDecoration != null) {
                        rv_queue.removeItemDecoration(itemDecoration);
                    }
                    itemDecoration = new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                            int totalWidthSpace = space / (2 + 2);
                            int column = parent.getChildLayoutPosition(view) % 2;
                            outRect.top = 5;
                            outRect.bottom = 5;
                            if (column == 0) {
                                outRect.left = totalWidthSpace / 2 / 4;
                                outRect.right = totalWidthSpace / 4;
                            } else {
                                outRect.left = totalWidthSpace / 4;
                                outRect.right = totalWidthSpace / 2 / 4;
                            }
                        }
                    };

                    rv_queue.addItemDecoration(itemDecoration);
                    rv_queue.setHasFixedSize(true);
                    rv_queue.setAdapter(queueAdapter);
                    queueAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            et_spwz_price.clearFocus();
                            if (list != null && list.size() > 0){
                                PbDetailItemBean item = list.get(position);
                                item.setPos(position);
                                // Status 1 marks a day that already has bookings; such rows open
                                // no popup and only show a toast refusing the change.
                                if (item.getStatus()==1){
                                    ToastUtils.showShort("当前排班已存在预约，无法修改");
                                }else{
                                    // TimePickPopUp receives the item with pos set; codes 1555 and
                                    // 1556 in onMessageEvent handle video schedules and reload
                                    // this grid through updateItems.
                                    TimePickPopUp timePickPopUp = new TimePickPopUp(ConsultSettingActivity.this,1,item);
                                    XPopup.Builder builder = new XPopup.Builder(ConsultSettingActivity.this);
                                    builder.autoDismiss(true).setPopupCallback(new SimpleCallback() {
                                        @Override
                                        public void onDismiss(BasePopupView popupView) {
                                            super.onDismiss(popupView);
                                            et_spwz_price.clearFocus();
                                        }

                                        @Override
                                        public void onShow(BasePopupView popupView) {
                                            super.onShow(popupView);
                                        }
                                    }).hasShadowBg(false).asCustom(timePickPopUp).show();
                                }
                            }
                        }
                    });
                    rv_queue.setLayoutManager(gridLayoutManager);
                }else if (name.equals("图文咨询设置")){
                    // Forces type 1 on the returned bean so that a later save sends it as a text
                    // consult.
                    pbDetailBean = pbEntity.getLtzx();
                    if (pbDetailBean != null){
                        pbDetailBean.setType(1);
                        twwz_cb.setChecked(pbDetailBean.getIsOpen()==1 ? true : false);
                        twdx_cb.setChecked(pbDetailBean.getSmsNotice());
                        et_tw_price.setText(pbDetailBean.getPrice() == null ? "":pbDetailBean.getPrice()+"");
                        // Server times arrive as HH:mm:ss and are shown as HH:mm; a missing start
                        // or end shows 00:00, giving a label such as 08:30 - 00:00 that the save
                        // later splits back apart.
                        tv_consult_time.setText((TextUtils.isEmpty(pbDetailBean.getStartTime()) ? "00:00" :
                                DateUtils.format(DateUtils.parse(pbDetailBean.getStartTime(),"HH:mm:ss"),"HH:mm")) + " - "
                                +(TextUtils.isEmpty(pbDetailBean.getEndTime()) ? "00:00" :  DateUtils.format(DateUtils.parse(pbDetailBean.getEndTime(),"HH:mm:ss"),"HH:mm")));
                        et_tw_unit.setText(pbDetailBean.getUnit() != null ? pbDetailBean.getUnit().toString():"");
                    }
                }
            }

            // A failed request shows nothing and leaves the form and list as they were.
            @Override
            public void onFault(String fault) {

            }

            @Override
            public void onComplete() {

            }
        },ConsultSettingActivity.this,true));

    }

    @Override
    protected int getLeftIconRes() {
        return R.mipmap.back_arrow;
    }

    @Override
    protected int getContentView() {
        return R.layout.consult_setting_activity;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber registered in initWidget, so events posted after the screen
        // is gone are no longer delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events from the schedule popups are dispatched by their code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessageEvent event) {
        // Any exception while handling, such as a failed cast of event.getObject(), is caught
        // below and its message shown as a toast. Code 1560 only updates list locally; no request
        // is sent for it here.
        try {
            // An item without an id is a new video day and is created with addConsultPb; missing
            // times or receive count are sent as empty strings.
            if (event != null && event.getCode() == 1555) {
                PbDetailItemBean item = (PbDetailItemBean) event.getObject();
                if (item != null && item.getId() == null) {
                    String startTime;
                    String endTime;
                    String reserveNum;
                    startTime = TextUtils.isEmpty(item.getStartTime()) ? "" : item.getStartTime();
                    endTime = TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime();
                    reserveNum = item.getRecevieNum() != null ? item.getRecevieNum().toString() : "";
                    String subjectsDate = item.getSubjectsDate();
                    HttpApi.getInstance(this);
                    HttpApi.addConsultPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                            updateItems();
                        }

                        @Override
                        public void onFault(String fault) {
                            ToastUtils.showShort(fault);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }, ConsultSettingActivity.this, false), subjectsDate, startTime, endTime, reserveNum);
                } else {
                    // An item with an id is edited through editConsultPb, with an empty spzx
                    // object and the changed fields under schedule.
                    JSONObject jsonObject = new JSONObject();

                    JSONObject scheduleEntity = new JSONObject();
                    jsonObject.put("spzx", scheduleEntity);

                    JSONObject schedule = new JSONObject();
                    schedule.put("id", item.getId());
                    schedule.put("subjectsDate", item.getSubjectsDate());
                    schedule.put("startTime", item.getStartTime());
                    schedule.put("endTime", item.getEndTime());
                    schedule.put("recevieNum", item.getRecevieNum());
                    jsonObject.put("schedule", schedule);
                    HttpApi.getInstance(this);
                    HttpApi.editConsultPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                            updateItems();
                        }

                        @Override
                        public void onFault(String fault) {
                            ToastUtils.showShort(fault);
                        }

                        @Override
                        public void onComplete() {
                        }
                    }, ConsultSettingActivity.this, false), jsonObject);
                }
            } else if (event != null && event.getCode() == 1556) {
                PbDetailItemBean item = (PbDetailItemBean) event.getObject();
                // A day that was never saved has nothing to delete, so only a toast is shown.
                if (item.getId() == null) {
                    ToastUtils.showShort("该日期暂无排班");
                    return;
                }
                HttpApi.getInstance(this);
                HttpApi.delConsultPb(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                        updateItems();
                    }

                    @Override
                    public void onFault(String fault) {
                        ToastUtils.showShort(fault);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, ConsultSettingActivity.this, false), item.getId());
            } else if (event != null && event.getCode() == 1557) {
                PbDetailItemBean item = (PbDetailItemBean) event.getObject();
                // Creating a reserve day sends morning and afternoon counts, defaulting to 0 when
                // missing; an existing day is updated by scheduleId under an empty jzyy object. A
                // null item takes neither branch.
                if (item != null && item.getId()==null) {
                    String morningNum;
                    String afternoonNum;
                    morningNum = item.getMorningNum()==null ? "0" : item.getMorningNum().toString();
                    afternoonNum = item.getAfternoonNum()==null ? "0" : item.getAfternoonNum().toString();
                    String subjectsDate = item.getSubjectsDate();
                    HttpApi.getInstance(this);
                    HttpApi.requestAddReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                            getOpenReserve();
                        }
                        @Override
                        public void onFault(String fault) {
                            ToastUtils.showShort(fault);
                        }
                        @Override
                        public void onComplete() {
                        }
                    }, ConsultSettingActivity.this, false), subjectsDate,morningNum,afternoonNum);
                }else if (item != null && item.getId()!=null){
                    JSONObject jsonObject = new JSONObject();

                    JSONObject scheduleEntity = new JSONObject();
                    jsonObject.put("jzyy", scheduleEntity);

                    JSONObject schedule = new JSONObject();
                    schedule.put("scheduleId", item.getId());
                    schedule.put("subjectsDate", item.getSubjectsDate());
                    schedule.put("morningNum", item.getMorningNum());
                    schedule.put("afternoonNum", item.getAfternoonNum());
                    jsonObject.put("schedule", schedule);
                    HttpApi.getInstance(this);
                    HttpApi.updateReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
                        @Override
                        public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                            getOpenReserve();
                        }
                        @Override
                        public void onFault(String fault) {
                            ToastUtils.showShort(fault);
                        }
                        @Override
                        public void onComplete() {
                        }
                    }, ConsultSettingActivity.this, false), jsonObject);
                }
            }else if (event != null && event.getCode() == 1558) {
                /**
                 * 删除接诊预约
                 */
                PbDetailItemBean item = (PbDetailItemBean) event.getObject();
                // As with code 1556, a day without an id has nothing to remove.
                if (item.getId()==null) {
                    ToastUtils.showShort("排班还未创建");
                    return;
                }
                HttpApi.getInstance(this);
                HttpApi.removeReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
                    @Override
                    public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                        getOpenReserve();
                    }
                    @Override
                    public void onFault(String fault) {
                        ToastUtils.showShort(fault);
                    }
                    @Override
                    public void onComplete() {
                    }
                }, ConsultSettingActivity.this, false), item.getId());
            }else if (event != null && event.getCode() == 1559) {
                // The object's text is copied as is; the text consult save later splits it at its
                // first and last space.
                tv_consult_time.setText(event.getObject().toString());
            }else if (event != null && event.getCode() == 1560) {
                /**
                 * 远程门诊
                 */
                PbDetailItemBean item = (PbDetailItemBean) event.getObject();
                // Writes the edited day list into the row at the item's pos, the index the remote
                // clinic click handler stored before opening its popup, then redraws; a pos
                // outside the list throws and ends in the catch.
                if (item != null){
                    list.get(item.getPos()).setList(item.getList());
                    queueAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            ToastUtils.showShort(e.getMessage());
        }

    }

    @BindView(R.id.bottom_func)LinearLayout bottomFunc;

    /**
     * Fetches reserve settings and schedule, rebuilds list for the seven days from tomorrow with
     * type 4, then refreshes queueAdapter, which must already exist, and fills the checkbox, price
     * and address. Called from initWidget, after a reserve save and after each reserve schedule
     * add, update or delete.
     */
    private void getOpenReserve(){
        HttpApi.getInstance(this);
        HttpApi.getOpenReserve(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                PbDetailBean mPbDetailBean = JSONObject.parseObject(response,PbDetailBean.class);
                if (mPbDetailBean != null){
                    if (mPbDetailBean.getScheduleMap() != null){
                        list.clear();
                        Map<String, PbDetailItemBean> scheduleMap = mPbDetailBean.getScheduleMap();
                        for (int i = 0; i < 7; i++) {
                            String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i+1, "yyyy-MM-dd");
                            if (scheduleMap != null) {
                                // A server item found under the yyyyMMdd key is reused with its id
                                // and counts, so later popups edit rather than create; missing
                                // days get an empty status-0 row.
                                PbDetailItemBean item = scheduleMap.get(dateAfterOrBefore.replace("-", ""));
                                if (item == null){
                                    item = new PbDetailItemBean();
                                    item.setStatus(0);
                                    item.setSubjectsDate(dateAfterOrBefore);
                                }
                                item.setType(4);
                                list.add(item);
                            }else {
                                PbDetailItemBean item = new PbDetailItemBean();
                                item.setSubjectsDate(dateAfterOrBefore);
                                item.setStatus(0);
                                item.setType(4);
                                list.add(item);
                            }

                        }
                    }else{
                        // With no schedule map, seven empty rows from tomorrow replace the list.
                        list.clear();
                        for (int i = 0; i < 7; i++) {
                            String dateAfterOrBefore = DateUtils.getDateAfterOrBefore(DateUtils.getCurrentDate(), i+1, "yyyy-MM-dd");
                            PbDetailItemBean item = new PbDetailItemBean();
                            item.setSubjectsDate(dateAfterOrBefore);
                            item.setStatus(0);
                            item.setType(4);
                            list.add(item);
                        }
                    }
                    queueAdapter.notifyDataSetChanged();

                    // getOpen must be exactly 1 to check the box; null or any other value clears
                    // it.
                    if (mPbDetailBean.getOpen() != null && mPbDetailBean.getOpen() == 1){
                        jzyy_cb.setChecked(true);
                    }else{
                        jzyy_cb.setChecked(false);
                    }

                    jzyy_et_price.setText(TextUtils.isEmpty(mPbDetailBean.getPrice()) ? "" : mPbDetailBean.getPrice());
                    jzyy_et_address.setText(TextUtils.isEmpty(mPbDetailBean.getAddress()) ? "" : mPbDetailBean.getAddress());
                }
            }

            @Override
            public void onFault(String fault) {
                ToastUtils.showShort(fault);
            }

            @Override
            public void onComplete() {
            }
        },ConsultSettingActivity.this,true));
    }
    private String timeFlag = "start";
    /**
     * Day rows for whichever grid is visible, seven once a grid has been built and empty for the
     * text panel; popups return edits that are matched to rows by pos.
     */
    List<PbDetailItemBean> list;
    @BindView(R.id.rv_queue) RecyclerView rv_queue;
    @BindView(R.id.tv_consult_time) TextView tv_consult_time;
    @BindView(R.id.spwz_cb)CheckBox spwz_cb;
    @BindView(R.id.et_spwz_price)EditText et_spwz_price;
    @BindView(R.id.spwz_config)LinearLayout spwzConfig;
    @BindView(R.id.tw_config)
    LinearLayout twConfig;
    @BindView(R.id.jzyy_config)
    LinearLayout jzyyConfig;
    @BindView(R.id.ycmz_config)
    LinearLayout ycmzConfig;
    @BindView(R.id.rv_yy_queue)
    RecyclerView rv_yy_queue;
    @BindView(R.id.rv_ycmz_queue)
    RecyclerView rv_ycmz_queue;
    @BindView(R.id.jzyy_cb)
    CheckBox jzyy_cb;
    /**
     * Adapter of the visible grid; replaced on each video reload and created once for the reserve
     * and remote clinic grids.
     */
    private QueueAdapter queueAdapter;
    /**
     * Last decoration added to any grid, kept so it can be removed before a replacement is added.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    @BindView(R.id.save_btn) TextView save_btn;
    /**
     * Remote clinic data from the launch extras; null when none was passed, which modifyPriceCloud
     * checks before saving.
     */
    private Cloud cloud;
    @BindView(R.id.consult_time_tw) RelativeLayout consult_time_tw;
}
