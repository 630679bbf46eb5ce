/*
 * Binds each consultation record row: a coloured tag for the consult type, the bracketed user
 * name, a status label with a matching set of action buttons, the creation time and a nested list
 * of the record's messages. convert builds a fresh ConsultMultItem list per row, hands it to a new
 * ConsultItemAdapter for the inner RecyclerView, and registers the outer action buttons as child
 * clicks for the host to handle. Tapping an inner picture opens the gallery on that message's
 * first file. Long-pressing an inner audio, text or picture view asks for confirmation, then posts
 * a withdraw event on the default EventBus carrying the record id, reply id and both positions.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult.adapter;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.account.constants.UserConstants;
import com.ralvovo.aileyundoctor.bean.ConsultDetailItem;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultMultItem;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ConsultRecordAdapter extends BaseQuickAdapter<ConsultDetailItem, BaseViewHolder> {



    public ConsultRecordAdapter(int layoutResId, List<ConsultDetailItem> data) {
        super(layoutResId, data);
    }

    public ConsultRecordAdapter(List<ConsultDetailItem> data) {
        super(data);
    }

    public ConsultRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultDetailItem item) {
        // Type codes pick the tag text and background: "0" uses round_consult_text, "1"
        // round_consult_chat and "2" round_consult_vchat, each with white text; any other value
        // leaves the tag as it was.
        switch (item.getType()) {
            case "0":
                helper.setText(R.id.consult_type, "单次图文");
                // Context.getColor(int) exists only from API 23 (M), so older devices read the
                // colour through Resources instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getColor(R.color.white));
                else
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getResources().getColor(R.color.white));
                // Context.getDrawable(int) needs API 21 (Lollipop); below that the Resources
                // overload supplies the same drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getDrawable(R.drawable.round_consult_text));
                else
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.round_consult_text));

                break;
            case "1":
                helper.setText(R.id.consult_type, "图文");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getColor(R.color.white));
                else
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getDrawable(R.drawable.round_consult_chat));
                else
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.round_consult_chat));
                break;
            case "2":
                helper.setText(R.id.consult_type, "视频");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getColor(R.color.white));
                else
                    helper.setTextColor(R.id.consult_type, helper.itemView.getContext().getResources().getColor(R.color.white));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getDrawable(R.drawable.round_consult_vchat));
                else
                    helper.getView(R.id.consult_type).setBackground(helper.itemView.getContext().getResources().getDrawable(R.drawable.round_consult_vchat));
                break;
        }
        // A non-empty name is wrapped in corner brackets, so a user named X shows as 【X】; an empty
        // or null name leaves the field untouched.
        if (!TextUtils.isEmpty(item.getUserName())) {
            helper.setText(R.id.group_name, "【" + item.getUserName() + "】");

        }
        // Every status case sets all six action views and the status text (setGone true shows the
        // view, false hides it), so a recycled holder does not keep buttons from the row it showed
        // before.
        switch (item.getReplyStatus()) {

            // Status "7" shows only the preview button, plus the end-wording line when a withdraw
            // reason is present.
            case "7":
                helper.setGone(R.id.consult_withdraw_tv, false);
                if (!TextUtils.isEmpty(item.getWithDrawReason())) {
                    helper.setText(R.id.tv_end_wording, item.getWithDrawReason());
                    helper.setGone(R.id.tv_end_wording, true);
                } else
                    helper.setGone(R.id.tv_end_wording, false);
                helper.setGone(R.id.re_ask_tv, false);
                helper.setGone(R.id.tv_reply, false);
                helper.setGone(R.id.tv_preview, true);
                helper.setGone(R.id.re_reply_tv, false);
                helper.setText(R.id.consult_status, "已取消");

                break;
            // Status "10" offers reply and withdraw; re-ask is added only for type "0".
            case "10":
                helper.setText(R.id.consult_status, "未回复");
                helper.setGone(R.id.tv_preview, false);
                helper.setGone(R.id.re_reply_tv, false);
                helper.setGone(R.id.tv_reply, true);
                helper.setGone(R.id.consult_withdraw_tv, true);
                helper.setGone(R.id.tv_end_wording, false);
                helper.setGone(R.id.re_ask_tv, item.getType().equals("0"));
                break;

            // Status "8" shows nothing but the preview button, and that only for type "1".
            case "8":
                helper.setGone(R.id.consult_withdraw_tv, false);
                helper.setGone(R.id.re_ask_tv, false);
                helper.setGone(R.id.tv_reply, false);
                helper.setGone(R.id.tv_preview, item.getType().equals("1"));
                helper.setGone(R.id.tv_end_wording, false);
                helper.setGone(R.id.re_reply_tv, false);
                helper.setText(R.id.consult_status, "已完结");
                break;
            // Status "9": type "0" offers only re_reply, every other type only preview.
            case "9":
                helper.setText(R.id.consult_status, "已回复");
                helper.setGone(R.id.consult_withdraw_tv, false);
                helper.setGone(R.id.re_ask_tv, false);
                helper.setGone(R.id.tv_end_wording, false);
                if (item.getType().equals("0")) {
                    helper.setGone(R.id.re_reply_tv, true);
                    helper.setGone(R.id.tv_reply, false);
                    helper.setGone(R.id.tv_preview, false);

                } else {
                    helper.setGone(R.id.re_reply_tv, false);
                    helper.setGone(R.id.tv_reply, false);
                    helper.setGone(R.id.tv_preview, true);
                }
                break;
            // An unknown status hides every action and clears the status label.
            default:
                helper.setGone(R.id.consult_withdraw_tv, false);
                helper.setGone(R.id.re_ask_tv, false);
                helper.setGone(R.id.tv_reply, false);
                helper.setGone(R.id.tv_preview, false);
                helper.setGone(R.id.tv_end_wording, false);
                helper.setGone(R.id.re_reply_tv, false);
                helper.setText(R.id.consult_status, "");

                break;
        }
        // Every dash in the create date becomes a slash, so a yyyy-MM-dd value shows as
        // yyyy/MM/dd.
        helper.setText(R.id.start_time_tv, item.getCreateDate().replace("-", "/"));
        helper.setNestView(R.id.consult_rv);
        RecyclerView consultRecycle = helper.getView(R.id.consult_rv);

        // A new layout manager and inner adapter are built on every bind, so the nested list holds
        // exactly this record's messages.
        LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext(), RecyclerView.VERTICAL, false);
        List<ConsultMultItem> contentItem = new ArrayList<>();
        // A null or empty consult list leaves contentItem empty and the inner list blank.
        if (item.getConsultList() != null && item.getConsultList().size() > 0) {
            for (int i = 0; i < item.getConsultList().size(); i++) {
                // For type "0" each message can add a text entry and file entries; userType
                // "member" maps to the ASK_* kinds, any other sender to ANSWER_*.
                if (item.getType().equals("0")) {//单问单答
                    if (item.getConsultList().get(i).getUserType().equals("member")) {//病人消息
                        if (!TextUtils.isEmpty(item.getConsultList().get(i).getContent())) {//文字消息
                            contentItem.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, item.getConsultList().get(i)));
                        }
                        if (item.getConsultList().get(i).getFileList() != null) {
                            // Files are matched by extension substring. The first image ends the
                            // scan after one IMG entry, because the entry holds the whole message,
                            // while each audio file seen before it adds its own VOICE entry; files
                            // [a.mp3, b.png, c.jpg] give VOICE then IMG.
                            for (int j = 0; j < item.getConsultList().get(i).getFileList().size(); j++) {
                                if (item.getConsultList().get(i).getFileList().get(j).contains(".jpeg")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".jpg")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".png")) {//图片
                                    contentItem.add(new ConsultMultItem(ConsultItemAdapter.ASK_IMG, item.getConsultList().get(i)));
                                    break;
                                } else if (item.getConsultList().get(i).getFileList().get(j).contains(".mp3")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".amr")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".wma")) {//音频
                                    contentItem.add(new ConsultMultItem(ConsultItemAdapter.ASK_VOICE, item.getConsultList().get(i)));
                                }
                            }
                        }
                    } else {//医生消息
                        if (!TextUtils.isEmpty(item.getConsultList().get(i).getContent())) {
                            contentItem.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_TEXT, item.getConsultList().get(i)));
                        }
                        if (item.getConsultList().get(i).getFileList() != null) {
                            // Same scan as for the patient side, producing ANSWER_IMG and
                            // ANSWER_VOICE entries.
                            for (int j = 0; j < item.getConsultList().get(i).getFileList().size(); j++) {
                                if (item.getConsultList().get(i).getFileList().get(j).contains(".jpeg")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".jpg")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".png")) {//图片
                                    contentItem.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_IMG, item.getConsultList().get(i)));
                                    break;
                                } else if (item.getConsultList().get(i).getFileList().get(j).contains(".mp3")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".amr")
                                        || item.getConsultList().get(i).getFileList().get(j).contains(".wma")) {//音频
                                    contentItem.add(new ConsultMultItem(ConsultItemAdapter.ANSWER_VOICE, item.getConsultList().get(i)));
                                }
                            }
                        }
                    }

                } else {//1/2 问答
                    // For types other than "0" only the first message is shown, as ASK_TEXT, and
                    // the break leaves the outer loop.
                    contentItem.add(new ConsultMultItem(ConsultItemAdapter.ASK_TEXT, item.getConsultList().get(i)));
                    break;
                }

            }
        }

        ConsultItemAdapter consultItemAdapter = new ConsultItemAdapter(contentItem, true);

        consultRecycle.setLayoutManager(layoutManager);
        consultRecycle.setAdapter(consultItemAdapter);
        // These outer buttons reach the host through its child-click listener on this adapter, not
        // through the inner one.
        helper.addOnClickListener(R.id.consult_withdraw_tv, R.id.re_reply_tv, R.id.re_ask_tv, R.id.tv_preview, R.id.tv_reply);
        consultItemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.pic:
                        // position indexes contentItem, the inner adapter's data, so it maps
                        // straight to the tapped entry; the gallery always opens on the message's
                        // first file.
                        ImageGalleryActivity.show(helper.itemView.getContext(), contentItem.get(position).getConsultListItem().getFileList().get(0));
                        break;
                }
            }
        });
        consultItemAdapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Audio, right-side text and picture views open the withdraw prompt; true is
                // returned for every child id, so the long press is always consumed.
                switch (view.getId()) {
                    case R.id.audio_view:
                    case R.id.content_right_text:
                    case R.id.pic:
                        //长按撤回
                        new XPopup.Builder(mContext).asBottomList("是否撤回该消息？",
                                new String[]{"确定", "取消"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int posi, String text) {
                                        // posi is the chosen option's index; only the first ("确定")
                                        // entry posts the event.
                                        if (posi == 0) {
                                            Map<String, Object> map = new HashMap<>();
                                            map.put("consultId", item.getId());
                                            // The reply id comes from the same contentItem entry
                                            // that was long-pressed and is sent as a string.
                                            map.put("replyId", contentItem.get(position).getConsultListItem().getId().toString());
                                            // The row position is read when the user confirms, not
                                            // at bind time, so it reflects the row's current place
                                            // in the outer list.
                                            map.put("consultPos", helper.getAdapterPosition());
                                            map.put("replyPos", position);
                                            // Event code WITHDRAW_REPLY_CODE carries both ids and both positions
                                            // so the subscriber can find the record row and the
                                            // message inside it.
                                            EventBus.getDefault().post(new BusMessageEvent(UserConstants.WITHDRAW_REPLY_CODE, "撤回回复", map));
                                        }
                                    }
                                }).show();
                        break;
                }

                return true;
            }
        });
    }


}
