/*
 * A Robolectric test of HospitalListActivity. With provinces cached, the list first shows all
 * three hospitals. Tapping tv_all opens the region picker, where a province tap loads its cities
 * and a city tap filters the list. The list and the picker are laid out at 480 by 2000 before rows
 * are read or tapped, because unlaid RecyclerViews have no view holders.
 */
package com.ralvovo.aileyundoctor.ui.hospital;

import com.ralvovo.aileyundoctor.AppTestCase;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.ileyunlibrary.cache.CacheManager;
import com.zhengsr.tablib.view.flow.TabFlowLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Hospital list by region, and the region picker (provinces, then the tapped province's cities). */
public class HospitalListActivityTest extends AppTestCase {

    /**
     * Needs the RecyclerView laid out first; otherwise the holder is null.
     */
    private static String rowText(RecyclerView rv, int position) {
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.hospital_name)).getText().toString();
    }

    /**
     * Exact 480 by 2000 specs give the whole window a size, so both lists bind their rows.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2000);
    }

    @Test
    public void listsTheHospitalsOfThePickedCity() {
        signIn();
        // MainActivity caches the provinces this way after a login.
        CacheManager.saveToJson(RuntimeEnvironment.getApplication(), "province",
                server.data().getJSONArray("provinces"));
        HospitalListActivity activity = Robolectric.buildActivity(HospitalListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.hospital_rv);
        // Three hospitals are listed before any region is chosen.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);

        activity.findViewById(R.id.tv_all).performClick();
        TabFlowLayout provinces = activity.findViewById(R.id.hos_tf);
        RecyclerView cities = activity.findViewById(R.id.city_list);
        // The picker shows the three cached provinces and no cities until one is tapped.
        assertEquals(3, provinces.getChildCount());
        assertEquals(0, cities.getAdapter().getItemCount());

        provinces.getChildAt(2).performClick(); // 广东省
        // The tapped province has two cities.
        waitUntil(() -> cities.getAdapter().getItemCount() == 2);
        layout(cities.getRootView());
        cities.findViewHolderForAdapterPosition(0).itemView.performClick(); // 广州市

        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // After the city tap, tv_all shows the city's name and the list narrows to one hospital.
        assertEquals("广州市", ((TextView) activity.findViewById(R.id.tv_all)).getText().toString());
        layout(rv.getRootView());
        assertEquals("示例区人民医院", rowText(rv, 0));
    }
}
