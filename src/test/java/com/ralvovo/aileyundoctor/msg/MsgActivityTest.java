/*
 * Tests MsgActivity's message list, which pages through myMessageList 20 rows at a time inside a
 * SmartRefreshLayout. open signs in, starts the screen and waits for an expected row count.
 * animate and animateUntil advance the main looper so the spinner animations can reach their
 * listeners and then return to the None state. listRequests counts list calls on the server, so
 * tests can tell whether a page was requested at all. The paging tests grow the server's messages
 * with addMessages and swap the array out to force errors.
 */
package com.ralvovo.aileyundoctor.msg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.msg.MsgActivity;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Message centre: the list in pages of 20, pull to refresh, and a consult message opening its consultation. */
public class MsgActivityTest extends AppTestCase {

    /**
     * The expected count is the size of the first page. For example, 25 messages on the server
     * give 20 rows, while 3 give 3.
     */
    private MsgActivity open(int expectedRows) {
        signIn();
        MsgActivity a = Robolectric.buildActivity(MsgActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MsgActivity.class).putExtra("name", "消息中心")).setup().get();
        waitUntil(() -> rows(a) == expectedRows);
        return a;
    }

    private static int rows(MsgActivity a) {
        return ((RecyclerView) a.findViewById(R.id.msg_rv)).getAdapter().getItemCount();
    }

    private static SmartRefreshLayout refresh(MsgActivity a) {
        return a.findViewById(R.id.sm_msg);
    }

    /** Lets the refresh layout's spinner animate until it calls its listener. */
    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for replies while the spinners' animations run on. */
    private static void animateUntil(java.util.function.BooleanSupplier done) {
        // Each poll advances the clock by 300 ms. Without that the spinner would never finish, and
        // the state would never return to None.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return done.getAsBoolean();
        });
    }

    /**
     * Counts every request whose path ends in myMessageList, the failed and repeated ones
     * included.
     */
    private long listRequests() {
        return server.requests().stream().filter(r -> r.endsWith("myMessageList")).count();
    }

    private void addMessages(int n) {
        JSONArray messages = server.data().getJSONArray("messages");
        for (int i = 0; i < n; i++) {
            // Each clone copies the first message and gets its own id from 1000 upward, its own
            // name and its own timestamp. The seconds are padded to two digits, giving 00 to 21
            // for 22 clones.
            JSONObject m = (JSONObject) messages.getJSONObject(0).clone();
            m.put("id", 1000 + i);
            m.put("name", "患者" + i);
            m.put("lastestConsultDate", "2020-01-01 00:00:" + String.format("%02d", i));
            messages.add(m);
        }
    }

    @Test
    public void aConsultMessageOpensItsConsultation() {
        MsgActivity a = open(3);
        RecyclerView rv = a.findViewById(R.id.msg_rv);
        // Measuring and laying out the list creates its view holders, so the first row can be
        // found and clicked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 1000);
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("赵敏", ((TextView) first.findViewById(R.id.msg_name)).getText().toString());
        first.performClick();
        Intent next = nextStartedActivity();
        assertEquals(ConsultDetailActivity.class.getName(), next.getComponent().getClassName());
        // The consultation screen is expected to receive both ids as strings.
        assertEquals("5002", next.getStringExtra("memberId"));
        assertEquals("7002", next.getStringExtra("id"));
    }

    @Test
    public void loadMoreAppendsPagesUntilTheLastAndRefreshStartsOver() {
        // The 3 existing messages plus 22 clones make 25, which is a full first page of 20 and a
        // last page of 5.
        addMessages(22);
        MsgActivity a = open(20);
        refresh(a).autoLoadMore();
        animate();
        // 20 plus the 5 of page 2 gives 25 rows, after the initial request and one for page 2.
        animateUntil(() -> rows(a) == 25 && refresh(a).getState() == RefreshState.None);
        // page 2 is the last: no further page is asked for
        assertEquals(2, listRequests());
        // Once the last page has arrived, another load-more must neither send a request nor change
        // the rows.
        refresh(a).autoLoadMore();
        animate();
        settle(200);
        assertEquals(2, listRequests());
        assertEquals(25, rows(a));

        // Removing one message leaves 24. A refresh starts again from page 1 and replaces the
        // rows, so the list drops back to 20.
        server.data().getJSONArray("messages").remove(0);
        refresh(a).autoRefresh();
        animate();
        animateUntil(() -> rows(a) == 20 && refresh(a).getState() == RefreshState.None);
    }

    @Test
    public void aFailedRefreshKeepsTheRowsAndAFailedLoadMoreAsksForItsPageAgain() {
        addMessages(22);
        MsgActivity a = open(20);
        JSONArray messages = server.data().getJSONArray("messages");
        server.data().put("messages", "unreadable"); // the stand-in answers with its internal error
        refresh(a).autoRefresh();
        animate();
        // The second request is the failed refresh. The 20 rows already shown must stay.
        animateUntil(() -> listRequests() == 2 && refresh(a).getState() == RefreshState.None);
        assertEquals(20, rows(a));

        refresh(a).autoLoadMore();
        animate();
        // A failed load-more makes the third request. After the data is restored, the next
        // load-more must fetch page 2 again and reach 25. Had the failure moved the page on, it
        // would ask for the page after and get nothing.
        animateUntil(() -> listRequests() == 3 && refresh(a).getState() == RefreshState.None);
        server.data().put("messages", messages);
        refresh(a).autoLoadMore();
        animate();
        animateUntil(() -> rows(a) == 25 && refresh(a).getState() == RefreshState.None);
    }

    @Test
    public void noMessagesShowsTheEmptyState() {
        // With no messages the first page is empty, and the screen must show its error layout
        // instead of an empty list.
        server.data().getJSONArray("messages").clear();
        MsgActivity a = open(0);
        waitUntil(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
    }
}
