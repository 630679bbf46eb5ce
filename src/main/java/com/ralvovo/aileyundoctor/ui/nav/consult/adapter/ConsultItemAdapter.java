/*
 * Binds the rows of a consultation chat into a RecyclerView, with one layout registered per
 * integer item type in the constructor. convert first paints the consult_pannel background
 * according to isList, then fills the row by type. Avatars load through Glide with circle crops,
 * pictures go into nested PictureGridAdapter grids, and voice messages go into an AudioPlayerView.
 * Picture taps open ImageGalleryActivity at the tapped position, while some taps and long presses
 * are passed on to this adapter's item-child listeners. Any exception during binding is logged,
 * and the row is left as far as binding got.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult.adapter;

import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.image.ImageGalleryActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultMultItem;
import com.ralvovo.ileyunlibrary.util.CollectionUtil;
import com.ralvovo.ileyunlibrary.util.URLUtils;
import com.ralvovo.ileyunlibrary.util.UiUtil;
import com.ralvovo.ileyunlibrary.widget.AudioPlayerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面
 */
public class ConsultItemAdapter extends BaseMultiItemQuickAdapter<ConsultMultItem, BaseViewHolder> {
    /**
     * These values must match what ConsultMultItem.getItemType returns. ASK_VIDEO has no case in
     * convert, so those rows only get the background colour.
     */
    public static final int ASK_TEXT = 0;
    public static final int ASK_IMG = 1;
    public static final int ASK_VOICE = 2;
    public static final int ASK_VIDEO = 3;
    public static final int ANSWER_TEXT = 4;
    public static final int ANSWER_IMG = 5;
    public static final int ANSWER_VOICE = 6;
    /**
     * WORDINMG and BOTTOM_WORDINMG rows read their text from item.getContent, not from the consult
     * list item.
     */
    public static final int WORDINMG = 100;
    public static final int BOTTOM_WORDINMG = 101;
    /**
     * CASE_DETAIL rows read item.getMainInfo for the case text, the appointment time and the case
     * pictures.
     */
    public static final int CASE_DETAIL = 99;
    /**
     * Chosen once in the constructor; it sets the background of every row, white when true and
     * light grey when false.
     */
    private boolean isList;

    public ConsultItemAdapter(List<ConsultMultItem> data, boolean isList) {
        super(data);
        this.isList = isList;
        // Each type id is tied to a layout. ASK_VIDEO reuses the ask-voice layout.
        addItemType(WORDINMG, R.layout.item_chat_detail_wording);
        addItemType(BOTTOM_WORDINMG, R.layout.item_chat_detail_bottom_wording);
        addItemType(CASE_DETAIL, R.layout.chat_detail_header2);
        addItemType(ASK_TEXT, R.layout.item_consult_ask);
        addItemType(ASK_IMG, R.layout.item_consult_ask_img);
        addItemType(ASK_VOICE, R.layout.item_consult_ask_voice);
        addItemType(ASK_VIDEO, R.layout.item_consult_ask_voice);
        addItemType(ANSWER_TEXT, R.layout.item_consult_reply);
        addItemType(ANSWER_IMG, R.layout.item_consult_reply_img);
        addItemType(ANSWER_VOICE, R.layout.item_consult_reply_voice);

    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultMultItem item) {
        // One try covers the whole bind. For example, a null consult list item throws, gets
        // logged, and stops the binding of that row partway.
        try {
            if (isList) {
                helper.setBackgroundColor(R.id.consult_pannel, Color.WHITE);
            } else {
                helper.setBackgroundColor(R.id.consult_pannel, Color.parseColor("#F7F7F7"));
            }
            switch (item.getItemType()) {
                case ASK_TEXT: {
                    // The asker's avatar path is made absolute with URLUtils before loading. The
                    // RESOURCE disk cache stores the circle-cropped result.
                    Glide.with(helper.getView(R.id.user_head_pic_left).getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getMemberHeadPath()))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.default_head_female)
                            .into((ImageView) helper.getView(R.id.user_head_pic_left));

                    // Empty or null text hides the text view, because setGone with false makes the
                    // view GONE.
                    if (!TextUtils.isEmpty(item.getConsultListItem().getContent())) {
                        helper.setVisible(R.id.content_left, true);
                        helper.setText(R.id.content_left, item.getConsultListItem().getContent());
                    } else {
                        helper.setGone(R.id.content_left, false);
                    }
                    // A non-empty file list gets a new five-column picture grid on every bind.
                    if (item.getConsultListItem().getFileList() != null && item.getConsultListItem().getFileList().size() > 0) {
                        RecyclerView rv = helper.getView(R.id.pic_consult_pic);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 5);
                        PictureGridAdapter pictureGridAdapter;
                        if (item.getConsultListItem().getFileList() == null && item.getConsultListItem().getContent() != null) {
                            List<String> fileLists = new ArrayList<>();
                            fileLists.add(item.getConsultListItem().getContent());
                            pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, fileLists);
                        } else {
                            pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, item.getConsultListItem().getFileList());
                        }
                        // The gallery receives the whole file list as an array and opens at the
                        // tapped position.
                        pictureGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                ImageGalleryActivity.show(helper.itemView.getContext(),
                                        CollectionUtil.toArray(item.getConsultListItem().getFileList(), String.class), position);

                            }
                        });
                        rv.setLayoutManager(gridLayoutManager);
                        rv.setAdapter(pictureGridAdapter);
                    } else {
                        // A recycled row drops the pictures of the message it showed before.
                        ((RecyclerView) helper.getView(R.id.pic_consult_pic)).setAdapter(null);
                    }
                    break;
                }
                case ASK_IMG: {
                    Glide.with(helper.getView(R.id.user_head_pic).getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getMemberHeadPath()))
                            .placeholder(R.mipmap.default_head_female)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into((ImageView) helper.getView(R.id.user_head_pic));
                    // Image asks use a four-column grid.
                    RecyclerView rv = helper.getView(R.id.pic_consult_pic);
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 4);
                    PictureGridAdapter pictureGridAdapter;
                    // When fileList is null but content is present, content is treated as one
                    // picture path.
                    if (item.getConsultListItem().getFileList() == null && item.getConsultListItem().getContent() != null) {
                        List<String> fileLists = new ArrayList<>();
                        fileLists.add(item.getConsultListItem().getContent());
                        pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, fileLists);
                    } else {
                        pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, item.getConsultListItem().getFileList());
                    }
                    // The gallery paths here come from splitting content on commas. For example,
                    // "a.jpg,b.jpg" gives two paths, and the tapped position picks one of them.
                    // Empty content opens nothing.
                    pictureGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (!TextUtils.isEmpty(item.getConsultListItem().getContent())) {
                                String[] paths = item.getConsultListItem().getContent().split(",");
                                if (paths != null && paths.length > 0) {
                                    ImageGalleryActivity.show(helper.itemView.getContext(), paths, position);
                                }
                            }
                        }
                    });
                    rv.setLayoutManager(gridLayoutManager);
                    rv.setAdapter(pictureGridAdapter);
                    break;
                }
                case ANSWER_TEXT: {
                    // The doctor's avatar is sized to 40dp, and the default doctor image is used
                    // both while loading and on error.
                    Glide.with(helper.itemView.getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getUserHeadPath()))
                            .placeholder(R.mipmap.default_head_doc)
                            .error(R.mipmap.default_head_doc)
                            .override(UiUtil.convertDpToPixel(40.0F, helper.itemView.getContext()))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .into((ImageView) helper.getView(R.id.user_head_pic));
                    helper.setText(R.id.doc_name, item.getConsultListItem().getUserName());
                    helper.setText(R.id.content_right_text, item.getConsultListItem().getContent());
                    // A long press on the reply text goes to the adapter's item-child long-click
                    // listener.
                    helper.addOnLongClickListener(R.id.content_right_text);
                    break;
                }
                case ANSWER_IMG: {
                    Glide.with(helper.itemView.getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getUserHeadPath()))
                            .diskCacheStrategy(
                                    DiskCacheStrategy.RESOURCE)
                            .override(UiUtil.convertDpToPixel(40.0F, helper.itemView.getContext()))
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.default_head_doc)
                            .into((ImageView) helper.getView(R.id.user_head_pic));
                    helper.setText(R.id.doc_name, item.getConsultListItem().getUserName());
                    // For image replies, content holds the picture path. It is loaded at 128dp
                    // with 2px rounded corners, and the error image is shown while it loads.
                    Glide.with(helper.getView(R.id.pic).getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getContent()))
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .override(UiUtil.convertDpToPixel(128.0F, helper.itemView.getContext()))
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(2)))
                            .placeholder(R.mipmap.img_error)
                            .into((ImageView) helper.getView(R.id.pic));
                    // Taps on the picture go to the adapter's item-child click listener instead of
                    // being handled here.
                    helper.addOnClickListener(R.id.pic);

                    break;
                }
                case ANSWER_VOICE: {
                    Glide.with(helper.itemView.getContext())
                            .load(URLUtils.getAbsolutePath("https://consult.example/", item.getConsultListItem().getUserHeadPath()))
                            .override(UiUtil.convertDpToPixel(40.0F, helper.itemView.getContext()))
                            .placeholder(R.mipmap.default_head_doc)
                            .diskCacheStrategy(
                                    DiskCacheStrategy.RESOURCE)
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .error(R.mipmap.default_head_doc)
                            .into((ImageView) helper.getView(R.id.user_head_pic));
                    helper.setText(R.id.doc_name, item.getConsultListItem().getUserName());
                    // The duration is shown as timeLen followed by two apostrophes; for example,
                    // 15 gives "15''".
                    helper.setText(R.id.audio_view, item.getConsultListItem().getTimeLen() + "''");
                    AudioPlayerView audioPlayerView = helper.getView(R.id.audio_view);
                    // The player is initialised on every bind, then given content as its URL only
                    // when content is non-empty.
                    audioPlayerView.initMediaPlayer();
                    if (!TextUtils.isEmpty(item.getConsultListItem().getContent())) {
                        audioPlayerView.resetUrl(item.getConsultListItem().getContent());
                    }

                    break;
                }
                case ASK_VOICE: {
                    // Voice asks set no avatar and pass content to resetUrl without checking that
                    // it is non-empty.
                    helper.setText(R.id.audio_view, item.getConsultListItem().getTimeLen() + "''");
                    AudioPlayerView audioPlayerView = helper.getView(R.id.audio_view);
                    audioPlayerView.initMediaPlayer();
                    audioPlayerView.resetUrl(item.getConsultListItem().getContent());
                    break;
                }
                case BOTTOM_WORDINMG: {
                    // Closing text of the conversation, taken from the multi-item itself.
                    helper.setText(R.id.complete_tag, item.getContent());
                    break;
                }
                case WORDINMG: {
                    helper.setText(R.id.item_wording, item.getContent());
                    break;
                }
                case CASE_DETAIL: {
                    // "查看健康档案" goes to the adapter's item-child click listener.
                    helper.addOnClickListener(R.id.check_detail_tv);
                    RecyclerView rv = helper.getView(R.id.case_rv);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        helper.setText(R.id.case_tv, item.getMainInfo().getContent());
                    } else {
                        helper.setText(R.id.case_tv, item.getMainInfo().getContent());
                    }

                    // Consult type 2 shows the time row with the appointment description. Type 4
                    // shows date, week and half day. Any other type hides the row.
                    if (item.getMainInfo().getConsultType() == 2) {//预约
                        helper.setGone(R.id.time_ll, true);
                        helper.setText(R.id.reverse_time_tv, item.getMainInfo().getAppointTimeDesc());
                    } else if (item.getMainInfo().getConsultType() == 4) {//门诊号
                        helper.setGone(R.id.time_ll, true);
                        // Only "PM" maps to 下午; any other value, null included, gives 上午.
                        helper.setText(R.id.reverse_time_tv, item.getMainInfo().getDate() + " " + item.getMainInfo().getWeek()
                                + " " + ("PM".equals(item.getMainInfo().getApm()) ? "下午" : "上午"));
                    } else {
                        helper.setGone(R.id.time_ll, false);
                    }
                    // The same list backs both the grid and the array given to the gallery, so the
                    // positions of the two match.
                    List<String> pics = item.getMainInfo().getFileList();
                    PictureGridAdapter pictureGridAdapter;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(helper.itemView.getContext(), 4);
                    pictureGridAdapter = new PictureGridAdapter(R.layout.item_pic_grid, pics);

                    pictureGridAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                            ImageGalleryActivity.show(helper.itemView.getContext(),
                                    CollectionUtil.toArray(pics, String.class),position);
                        }
                    });
                    rv.setLayoutManager(gridLayoutManager);
                    // Tells the RecyclerView that adapter changes do not alter its own size.
                    rv.setHasFixedSize(true);
                    rv.setAdapter(pictureGridAdapter);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
