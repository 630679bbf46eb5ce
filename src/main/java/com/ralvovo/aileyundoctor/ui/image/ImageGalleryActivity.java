/*
 * Shows a swipeable, full-screen set of images from URL strings, starting at a given index, with a
 * counter of the form n/total. show packs the array and the start index into extras. initWidget
 * reads them back, builds a pager whose pages are bare ImageViews loaded by Glide, and keeps the
 * counter in step on every page change. Tapping any picture finishes the activity.
 */
package com.ralvovo.aileyundoctor.ui.image;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.base.BaseActivity;

/**
 * Full-screen pictures, swiped one by one, with "n/total"; a tap closes the screen.
 */
public class ImageGalleryActivity extends BaseActivity {
    private String[] mImages;
    private TextView mTextIndex;

    public static void show(Context context, String image) {
        // A single image becomes a one-element array at index 0, so the counter reads 1/1.
        show(context, new String[]{image}, 0);
    }

    public static void show(Context context, String[] images, int position) {
        Intent intent = new Intent(context, ImageGalleryActivity.class);
        intent.putExtra("images", images);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_gallery;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Read once here. The pager adapter and the counter both index into this array, so the
        // extra must be present.
        mImages = getIntent().getStringArrayExtra("images");
        mTextIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page is the ImageView itself, so the key returned by instantiateItem is
                // compared by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The load is tied to the activity, so Glide stops it when the activity is
                // destroyed.
                Glide.with(ImageGalleryActivity.this).load(mImages[position]).into(image);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes a page the pager no longer keeps, such as one that has moved beyond the
                // offscreen limit.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTextIndex.setText((position + 1) + "/" + mImages.length);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        pager.setCurrentItem(position);
        // Set directly because for a start index of 0 the page does not change and onPageSelected
        // is not called; e.g. position 2 of 5 images shows 3/5.
        mTextIndex.setText((position + 1) + "/" + mImages.length);
    }
}
