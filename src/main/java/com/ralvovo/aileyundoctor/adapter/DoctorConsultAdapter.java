/*
 * Binds one consultation record per row of item_doctor_consult: patient name, a circle-cropped
 * avatar, an unread badge, the latest message, a time label, a consult-type tag, a status text,
 * age and a gender toggle. convert runs each time a recycled row is bound, so each check sets its
 * view in both branches to clear the previous row's state. The consult day is compared as a
 * yyyy-MM-dd string against today and yesterday to choose how the time is shown.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.ConsultBean;
import com.ralvovo.ileyunlibrary.util.DateUtils;
import com.ralvovo.ileyunlibrary.util.URLUtils;

import java.util.Date;
import java.util.List;

/**
 * Des: 医生咨询适配器
 */
public class DoctorConsultAdapter extends BaseQuickAdapter<ConsultBean, BaseViewHolder> {

    public DoctorConsultAdapter(List<ConsultBean> data) {
        super(R.layout.item_doctor_consult, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultBean item) {

        helper.setText(R.id.name, item.getMemberName());
        // Only sex 1 gets the default_head_male placeholder; null and every other value fall to
        // default_head_female. Both branches load the same head path, resolved by
        // URLUtils.getAbsolutePath against the app base address, cropped to a circle and
        // disk-cached as the transformed resource.
        if (item.getSex() != null && item.getSex() == 1) {
            Glide.with(helper.getView(R.id.head_pic).getContext())
                    .load(URLUtils.getAbsolutePath("https://app.example/", item.getHeadPath()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.default_head_male)
                    .into((ImageView) helper.getView(R.id.head_pic));
        } else {
            Glide.with(helper.getView(R.id.head_pic).getContext())
                    .load(URLUtils.getAbsolutePath("https://app.example/", item.getHeadPath()))
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.default_head_female).
                    into((ImageView) helper.getView(R.id.head_pic));
        }
        // The unread badge shows only for a non-null, non-zero unreplied count; null or 0 hides
        // it.
        if (item.getUnreplyNum() != null && (item.getUnreplyNum() == null || item.getUnreplyNum() != 0)) {
            helper.setVisible(R.id.consult_unread, true);

        } else {
            helper.setVisible(R.id.consult_unread, false);
        }
        // Null or empty content is set as an empty string so a recycled row never keeps the
        // previous message.
        helper.setText(R.id.consult_content, TextUtils.isEmpty(item.getContent()) ? "" : item.getContent());
        // No latest consult date hides the time label; a date that fails to parse in any DateUtils
        // call is caught below and also hides it.
        if (!TextUtils.isEmpty(item.getLastestConsultDate())) {
            try {
                Long.valueOf(DateUtils.parse(item.getLastestConsultDate()).getTime());
                Long.valueOf(DateUtils.parse(item.getLastestConsultDate()).getTime());
                String consultDay =  DateUtils.format(DateUtils.parse(item.getLastestConsultDate(), "yyyy-MM-dd HH:mm:ss"),"yyyy-MM-dd");
                        String today = DateUtils.format(new Date(),"yyyy-MM-dd");
                // Yesterday is one day before now in the same pattern, so plain string equality
                // picks the label: a consult on the current day shows only HH:mm such as 09:30,
                // one on the previous day shows 昨天, and anything older the full date with dots.
                String yesterday = DateUtils.getDateAfterOrBefore(new Date(),-1,"yyyy-MM-dd");
                if(consultDay.equals(today)){
                    helper.setText(R.id.tvTime, DateUtils.format(DateUtils.parse(item.getLastestConsultDate(), "yyyy-MM-dd HH:mm:ss"),
                            "HH:mm"));
                }else if(consultDay.equals(yesterday)){
                    helper.setText(R.id.tvTime,"昨天");
                }else{
                    helper.setText(R.id.tvTime, DateUtils.format(DateUtils.parse(item.getLastestConsultDate(), "yyyy-MM-dd HH:mm:ss"),
                            "yyyy.MM.dd"));
                }

                helper.setVisible(R.id.tvTime, true);
            } catch (Exception e) {
                helper.setVisible(R.id.tvTime, false);
            }
        } else {
            helper.setVisible(R.id.tvTime, false);
        }

        //0,1是图文  2是视频  3是云门诊  4是精准预约
        switch (item.getConsultType()) {
            case 0:
                helper.setText(R.id.consult_type, "图文");
                helper.setBackgroundRes(R.id.consult_type, R.drawable.label_bg_shape2);
                break;
            case 1:
                helper.setText(R.id.consult_type, "图文");
                helper.setBackgroundRes(R.id.consult_type, R.drawable.label_bg_shape2);
                break;
            case 2:
                helper.setText(R.id.consult_type, "视频");
                helper.setBackgroundRes(R.id.consult_type,R.drawable.label_bg_shape4);
                break;
            case 3: // 云门诊
                helper.setText(R.id.consult_type, "云门诊");
                helper.setBackgroundRes(R.id.consult_type,R.drawable.label_bg_shape5);
                break;
            case 4:
                helper.setText(R.id.consult_type, "精准预约");
                helper.setBackgroundRes(R.id.consult_type, R.drawable.label_bg_shape3);
                break;
            default:
                helper.setText(R.id.consult_type, "图文");
                helper.setBackgroundRes(R.id.consult_type, R.drawable.label_bg_shape2);
                break;
        }

        // A null status shows no status text.
        if (item.getStatus() != null){
            switch (item.getStatus()){
                case 0:// 待支付
                    helper.setText(R.id.consult_status,"待支付");
                    break;
                case 10: // 待接诊
                     helper.setText(R.id.consult_status,"待接诊");
                    break;
                case 9: //  已接诊,接诊中
                    helper.setText(R.id.consult_status,"接诊中");
                    break;
                case 7:  // 已取消
                    helper.setText(R.id.consult_status,"已取消");
                    break;
                case 8: // 已完成
                    helper.setText(R.id.consult_status,"已完成");
                    break;
                // Any status code outside 0, 7, 8, 9 and 10 shows 未知.
                default:
                    helper.setText(R.id.consult_status, "未知");

            }
        } else {
            helper.setText(R.id.consult_status, "");
        }

        // The type tag is always shown and the count view always hidden in this list.
        helper.setVisible(R.id.consult_type, true);
        helper.setVisible(R.id.consult_count, false);
        // A non-null age gets the 岁 suffix, e.g. 35 becomes 35岁; null clears the field.
        helper.setText(R.id.tv_age,item.getAge()!= null ?  item.getAge() + "岁" : "");
        helper.setText(R.id.doc_group_name, item.getUserName());
        // The gender toggle is checked only for sex 0; sex 1, null and other values leave it
        // unchecked.
        if (item.getSex() != null && item.getSex() == 0) {
            helper.setChecked(R.id.gender_img, true);
        } else {
            helper.setChecked(R.id.gender_img, false);

        }
    }
}
