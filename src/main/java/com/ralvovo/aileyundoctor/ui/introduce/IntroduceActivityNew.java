/*
 * Shows a first-run introduction as a swipeable, non-looping image banner and then sends the user
 * on to the main screen or the login screen. initWidget records the first install and fills the
 * banner at once with three bundled images tagged "localRes". It then requests a banner list from
 * the server, and a successful reply replaces the list and rebuilds the banner. While the banner
 * is scrolled, the go_to_index button appears once the last page is reached and the current page
 * is stored in pos. Tapping the button picks a destination from the login state and finishes the
 * activity, and the back key does nothing here.
 */
package com.ralvovo.aileyundoctor.ui.introduce;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.GoUtil;
import com.ralvovo.aileyundoctor.ui.account.AccountHelper;
import com.ralvovo.ileyunlibrary.QYSharedPreference;
import com.ralvovo.ileyunlibrary.base.BaseActivity;
import com.ralvovo.ileyunlibrary.bean.old.BannerEntity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.BannerConfig;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class IntroduceActivityNew extends BaseActivity implements View.OnClickListener {

    @Override
    protected void initWidget() {
        super.initWidget();
        QYSharedPreference.getInstance().putFirstInstall();
        List<Integer> imagerResList = new ArrayList<>();
        imagerResList.add(R.mipmap.splash1);
        imagerResList.add(R.mipmap.splash2);
        imagerResList.add(R.mipmap.splash3);
        bannerEntities = new ArrayList<>();
        // The list was created empty just above, so the three local images are always loaded and
        // shown before any network reply arrives.
        if (bannerEntities==null||bannerEntities.size()==0) {
           for (int j=0;j<imagerResList.size();j++)   {
                  // The path is left empty and the resource id is carried instead, and the
                  // "localRes" type tells onBindView to load that drawable rather than a path.
                  BannerEntity entity=new BannerEntity("",imagerResList.get(j));
                  entity.setImageType("localRes");
                  bannerEntities.add(entity);
             }
            initBaner(banner,bannerEntities);
        }
        HttpApi.getInstance(IntroduceActivityNew.this);
        // The request is tagged "firstInstall", and onFault and onComplete do nothing, so a failed
        // request leaves the local images on screen.
        HttpApi.requestBannerList(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer integer, Headers headers, String s, HttpUrl httpUrl) {
                // If the reply parses to null or to an empty list, initBaner returns without
                // changes and the local pages stay.
                bannerEntities= JSON.parseArray(s,BannerEntity.class);
                initBaner(banner,bannerEntities);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFault(String s) {
            }
        }, IntroduceActivityNew.this,  false),"firstInstall");
    }

    public static void show(Context context) {
        context.startActivity(new Intent(context, IntroduceActivityNew.class));
    }

    @BindView(R.id.splashBanner)
     Banner banner;
    @BindView(R.id.go_to_index)
    TextView go_to_index;

     /**
      * pos is written by the page listener on every scroll and selection, and it is never read in
      * this class.
      */
     private Integer pos;
     private List<BannerEntity> bannerEntities;
     /**
      * Does nothing when the list is null or empty. Otherwise it sets a centered circle indicator
      * 30dp above the bottom, turns off auto-looping and starts at the first page.
      */
     public void initBaner(Banner banner, final List<BannerEntity> list){
        if( list!=null&&list.size()>0){
             banner.setIndicator(new CircleIndicator(this))
                    .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, BannerConfig.INDICATOR_MARGIN, (int) BannerUtils.dp2px(30)))
                    .setIndicatorGravity( IndicatorConfig.Direction.CENTER)
                    .isAutoLoop(false)
                    .setCurrentItem(0)
                    .setAdapter(new BannerImageAdapter<BannerEntity>(list) {

                        @Override
                        public void onBindView(BannerImageHolder holder, BannerEntity data, int position, int size) {
                            // Local entries load their drawable by resource id, and any failure is
                            // logged with the page left without an image. Remote entries load
                            // their path and show banner1 until that image arrives.
                            if (data.getImageType()!=null&&data.getImageType().equals("localRes")){
                                try {
                                    Glide.with(holder.itemView)
                                            .load(getResources().getDrawable(data.getImageRes()))
                                            .placeholder(R.mipmap.welcome)
                                            .into(holder.imageView);
                                }catch (Exception e){
                                    Logger.e(e.getMessage());
                                }

                            }else{
                                Glide.with(holder.itemView)
                                        .load(data.getPath())
                                        .placeholder(R.mipmap.banner1)
                                        .into(holder.imageView);
                            }
                        }
                    })
                    .addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The button appears once the last page is reached and is never hidden
                            // again, so swiping back does not remove it. For example, with three
                            // pages it appears when position reaches 2.
                            if (position == (list.size() - 1)) {
                                go_to_index.setVisibility(View.VISIBLE);
                            }
                            pos = position;
                        }

                        @Override
                        public void onPageSelected(int position) {
                            pos = position;
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
        }
     }

    @Override
    protected int getContentView() {
        return R.layout.activity_introduce_new;
    }

    @Override
    @OnClick({R.id.go_to_index})
    public void onClick(View v) {
        if(v.getId()==R.id.go_to_index){
            // A stored user alone is not enough: the user must also count as logged in to go to
            // the main screen.
            if (AccountHelper.getUser() != null && AccountHelper.isLogin()) {
                GoUtil.showMainActivity(IntroduceActivityNew.this);
            } else {
                GoUtil.showLoginActivity(IntroduceActivityNew.this);
            }
            // Finishing means back navigation from the next screen does not return to the
            // introduction.
            finish();
        }
    }

    // Back navigation is disabled on the introduction screen.
    @Override
    public void onBackPressed() {
    }
}
