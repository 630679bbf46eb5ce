/*
 * Binds one schedule day per row: the date with a weekday suffix, a today tag, and then a body
 * chosen by the item's type code. Type 2 shows one time slot with a head count, type 3 lists up to
 * three slots, and type 4 shows morning and afternoon counts as colored HTML. Any exception during
 * binding is caught and shown as a short toast instead of reaching the list.
 */
package com.ralvovo.aileyundoctor.adapter;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.bean.PbDetailItemBean;
import com.ralvovo.ileyunlibrary.util.DateUtils;

import java.util.Calendar;
import java.util.List;

public class QueueAdapter extends BaseQuickAdapter<PbDetailItemBean, BaseViewHolder> {
    public QueueAdapter(int layoutResId, List<PbDetailItemBean> data) {
        super(layoutResId, data);
    }

    /**
     * Holders are reused across rows, so each type branch sets the visibility of the views it uses
     * in both directions. A row of another type, or with a null type, only gets its date and today
     * tag refreshed.
     */
    @Override
    protected void convert(BaseViewHolder helper, PbDetailItemBean item) {

        try {
            Calendar calendar = Calendar.getInstance();
            // The calendar is filled from the parsed schedule date so the weekday can be read. If
            // parsing or any later step throws, the catch at the end stops binding for this row.
            calendar.setTime(DateUtils.parse(item.getSubjectsDate()));

            //Calendar.DAY_OF_WEEK 　　指示一个星期中的某天。
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // The calendar gives days 1 to 7 and all seven have a case, so the suffix is always
            // set. A Monday date, for example, is shown as the raw date string followed by (周一).
            String week = "";
            switch (dayOfWeek) {
                case Calendar.SUNDAY:
                    week = "(周日)";
                    break;
                case Calendar.MONDAY:
                    week = "(周一)";
                    break;
                case Calendar.TUESDAY:
                    week = "(周二)";
                    break;
                case Calendar.WEDNESDAY:
                    week = "(周三)";
                    break;
                case Calendar.THURSDAY:
                    week = "(周四)";
                    break;
                case Calendar.FRIDAY:
                    week = "(周五)";
                    break;
                case Calendar.SATURDAY:
                    week = "(周六)";
                    break;
            }
            helper.setText(R.id.date, item.getSubjectsDate() + week);

            // A result of 0 from the date comparison is taken to mean the schedule falls on today,
            // which shows the today tag. The second argument of setGone is true for visible and
            // false for gone.
            if (DateUtils.compareDate(item.getSubjectsDate(), DateUtils.getCurrentDateAsString(), "yyyy-MM-dd") == 0) {
                helper.setGone(R.id.tv_today, true);
            } else {
                helper.setGone(R.id.tv_today, false);
            }

            if (item != null && item.getType() != null) {
                if (item.getType() == 2) {

                    if (item.getStatus() != null && item.getStatus() == 0) {
                        //可用
                        helper.setTextColor(R.id.date,Color.parseColor("#333333"));
                        helper.setTextColor(R.id.time,Color.parseColor("#333333"));
                        helper.setTextColor(R.id.number,Color.parseColor("#333333"));
                    } else {
                        //其他均不可用
                        helper.setTextColor(R.id.date,Color.parseColor("#C6C6C6"));
                        helper.setTextColor(R.id.time,Color.parseColor("#C6C6C6"));
                        helper.setTextColor(R.id.number,Color.parseColor("#C6C6C6"));
                    }

                    // A non-null id means the slot exists, so the time and head count show and the
                    // no-queue view hides. Without an id the reverse happens.
                    if (item.getId() != null) {
                        helper.setGone(R.id.time, true);
                        helper.setGone(R.id.number, true);
                        helper.setGone(R.id.noqueue, false);
                        String time = "";
                        if (!TextUtils.isEmpty(item.getStartTime())) {
                            // Seconds are cut at the last colon, so a start of 08:30:00 and an end
                            // of 11:30:00 give 08:30-11:30. An empty end leaves 08:30-, and a time
                            // without a colon makes substring throw, which ends in the catch.
                            time = item.getStartTime().substring(0, item.getStartTime().lastIndexOf(":")) + "-" + (TextUtils.isEmpty(item.getEndTime()) ? "" : item.getEndTime().substring(0, item.getEndTime().lastIndexOf(":")));
                        }
                        helper.setText(R.id.time, time);
                        // A null receive count throws here, so the row is left as far as it got
                        // and a toast is shown.
                        helper.setText(R.id.number, item.getRecevieNum().toString() + "人");
                    } else {
                        helper.setGone(R.id.time, false);
                        helper.setGone(R.id.number, false);
                        helper.setGone(R.id.noqueue, true);
                    }

                } else if (item.getType() == 3) {
                    if (item.getList() != null && item.getList().size() > 0) {
                        helper.setGone(R.id.schedule1, true);
                        // Slots are shown by list size: two entries show schedule1 and schedule2
                        // and hide schedule3.
                        helper.setGone(R.id.schedule2, item.getList().size() > 1);
                        helper.setGone(R.id.schedule3, item.getList().size() > 2);
                        helper.setGone(R.id.noqueue, false);
                        // Only the first three entries have a slot, and slots without an entry are
                        // hidden. Any entries after the third are not shown.
                        for (int i = 0; i < item.getList().size(); i++) {
                            // Unlike type 2, times are joined as given, without cutting seconds.
                            String msg = item.getList().get(i).getStartTime() + "-" + item.getList().get(i).getEndTime() + " " + item.getList().get(i).getRecevieNum() + "人";
                            switch (i) {
                                case 0:

                                    helper.setText(R.id.schedule1, msg);
                                    break;
                                case 1:
                                    helper.setText(R.id.schedule2, msg);
                                    break;
                                case 2:
                                    helper.setText(R.id.schedule3, msg);
                                    break;

                            }

                        }

                    } else {
                        helper.setGone(R.id.schedule1, false);
                        helper.setGone(R.id.schedule2, false);
                        helper.setGone(R.id.schedule3, false);
                        helper.setGone(R.id.noqueue, true);

                    }
                } else if (item.getType() == 4) {

                    if (item.getId() != null) {

                        // A count left out counts as 0, as the row shows it.
                        if ((item.getMorningNum() == null && item.getAfternoonNum() == null)
                                || ((item.getMorningNum() == null || item.getMorningNum() == 0) && (item.getAfternoonNum() == null || item.getAfternoonNum() == 0)
                                && (item.getMorningReservedNum() == null || item.getMorningReservedNum() == 0) && (item.getAfternoonReservedNum() == null || item.getAfternoonReservedNum() == 0))) {
                            // Both totals null, or all four counts null or 0, count as no queue.
                            // For example, morning 0, afternoon null and both reserved counts null
                            // land here, and both totals null hides the counts even when a
                            // reserved count is set.
                            helper.setGone(R.id.time, false);
                            helper.setGone(R.id.number, false);
                            helper.setGone(R.id.noqueue, true);
                        } else {
                            helper.setGone(R.id.time, true);
                            helper.setGone(R.id.number, true);
                            helper.setGone(R.id.noqueue, false);
                            // Morning text goes into the time view and afternoon text into the
                            // number view. Each is the total, a dash, then the reserved count in a
                            // second color, so a morning total of 5 with reserved null gives 上午
                            // 5-0人.
                            StringBuilder morning = new StringBuilder();
                            morning.append("<font color='#333333' size='14'>上午 ");
                            morning.append(item.getMorningNum() == null ? "0" : item.getMorningNum());
                            morning.append("-</font>");

                            morning.append("<font color='#4B8AEF' size='14'>");
                            morning.append(item.getMorningReservedNum() == null ? "0" : item.getMorningReservedNum());
                            morning.append("</font>");
                            morning.append("人");

                            StringBuilder afternoon = new StringBuilder();
                            afternoon.append("<font color='#333333' size='14'>下午 ");
                            afternoon.append(item.getAfternoonNum() == null ? "0" : item.getAfternoonNum());
                            afternoon.append("-</font>");

                            afternoon.append("<font color='#4B8AEF' size='14'>");
                            afternoon.append(item.getAfternoonReservedNum() == null ? "0" : item.getAfternoonReservedNum());
                            afternoon.append("</font>");
                            afternoon.append("人");

                            // Html.fromHtml with a flags argument exists only from API 24, so
                            // older devices use the single-argument form.
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                helper.setText(R.id.time, Html.fromHtml(morning.toString(), Html.FROM_HTML_MODE_LEGACY));
                                helper.setText(R.id.number, Html.fromHtml(afternoon.toString(), Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                helper.setText(R.id.time, Html.fromHtml(morning.toString()));
                                helper.setText(R.id.number, Html.fromHtml(afternoon.toString()));
                            }


                        }

                    } else {

                        helper.setGone(R.id.time, false);
                        helper.setGone(R.id.number, false);
                        helper.setGone(R.id.noqueue, true);
                    }
                }
            }

        } catch (Exception e) {
            // Errors are shown to the user and not rethrown, so the list keeps binding other rows.
            ToastUtils.showShort(e.getMessage());
        }

    }
}
