/*
 * Exercises the patient groups screen and the tag screen. On the groups screen each tag is a
 * collapsible header with its patients under it, and ungrouped patients sit under a last header.
 * The tag screen adds, removes and assigns tags. Each test opens the groups list and waits for its
 * four headers. Changes made on the tag screen are expected to reach the groups list that is still
 * open, so tests poll headers() until that list reloads. The server's stored tags confirm that an
 * assignment landed, and the last test calls the HTTP API directly to check the request it builds.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.http.HttpApi;
import com.ralvovo.aileyundoctor.ui.nav.consult.ConsultDetailActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberManageActivity;
import com.ralvovo.aileyundoctor.ui.user.activities.TagsActivity;
import com.ralvovo.ileyunlibrary.http.HttpResponseHandler;
import com.ralvovo.ileyunlibrary.http.OnHTTPResponseListener;
import com.ralvovo.ileyunlibrary.model.BusMessageEvent;
import com.ralvovo.ileyunlibrary.widget.widget.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;
import okhttp3.HttpUrl;

public class PatientTagsTest extends PatientTestCase {

    private MemberManageActivity groups;
    private RecyclerView rv;

    private void openGroups() {
        signIn();
        Intent intent = new Intent().putExtra("name", "患者分组");
        groups = Robolectric.buildActivity(MemberManageActivity.class, intent).setup().get();
        rv = groups.findViewById(R.id.member_rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    }

    /** The group headers as shown, in order. */
    private List<String> headers() {
        List<String> out = new ArrayList<>();
        // Rows without a tagName view are patient rows under an expanded header, so they are
        // skipped and only headers are collected.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            TextView name = row(rv, i).findViewById(R.id.tagName);
            if (name != null) out.add(name.getText().toString());
        }
        return out;
    }

    private TagsActivity openTags(Intent started) {
        TagsActivity tags = Robolectric.buildActivity(TagsActivity.class, started).setup().get();
        TagFlowLayout cloud = tags.findViewById(R.id.tag_member);
        // Tags arrive from the server, and the cloud stays empty until they load.
        waitUntil(() -> cloud.getChildCount() > 0);
        return tags;
    }

    private static String tagText(TagsActivity tags, int i) {
        TagFlowLayout cloud = tags.findViewById(R.id.tag_member);
        return ((CheckBox) cloud.getChildAt(i).findViewById(R.id.cb_tag)).getText().toString();
    }

    @Test
    public void groupsExpandAndCollapseAndAPatientOpensTheConsultation() {
        openGroups();
        assertEquals(List.of("备孕", "试管助孕", "随访中", "未分组"), headers());

        row(rv, 0).performClick();
        // Four headers plus the two patients of the first group make 6 rows while that group is
        // expanded.
        assertEquals(6, rv.getAdapter().getItemCount());
        // Drains earlier intents so startedClass reads the intent from the patient row.
        nextStartedActivity();
        row(rv, 1).performClick();
        assertEquals(ConsultDetailActivity.class.getName(), startedClass());

        row(rv, 0).performClick();
        // A second click on the header collapses it back to the four headers.
        assertEquals(4, rv.getAdapter().getItemCount());
    }

    @Test
    public void tagManagementAddsAndRemovesTagsAndTheGroupsFollow() {
        openGroups();
        nextStartedActivity();
        groups.findViewById(R.id.tv_goto).performClick();
        Intent started = nextStartedActivity();
        assertEquals(TagsActivity.class.getName(), started.getComponent().getClassName());
        TagsActivity tags = openTags(started);
        TagFlowLayout cloud = tags.findViewById(R.id.tag_member);
        assertEquals(3, cloud.getChildCount());

        ((EditText) tags.findViewById(R.id.tag_add_et)).setText(" 高龄 ");
        // The text was typed with spaces around it, and the new tag is expected as the fourth chip
        // with them trimmed.
        tags.findViewById(R.id.tv_tag_add).performClick();
        waitUntil(() -> cloud.getChildCount() == 4);
        assertEquals("高龄", tagText(tags, 3));

        // A long click on a chip deletes that tag. Its group header then goes away, and the new
        // tag's header appears before the ungrouped one.
        cloud.getChildAt(0).performLongClick();
        waitUntil(() -> cloud.getChildCount() == 3);
        assertEquals("试管助孕", tagText(tags, 0));
        waitUntil(() -> headers().equals(List.of("试管助孕", "随访中", "高龄", "未分组")));
    }

    @Test
    public void choosingATagMovesThePatientAndTheGroupsFollow() {
        openGroups();
        // as the patient's info screen starts it for 周强 (5004, ungrouped)
        Intent intent = new Intent().putExtra("memberId", Long.valueOf(5004)).putExtra("name", "选择分组");
        TagsActivity tags = openTags(intent);
        assertEquals("随访中", tagText(tags, 2));
        ((TagFlowLayout) tags.findViewById(R.id.tag_member)).getChildAt(2).performClick();
        // Choosing a tag when the intent carries a memberId assigns that patient and closes the
        // screen.
        waitUntil(tags::isFinishing);

        JSONObject tag = server.data().getJSONArray("tags").getJSONObject(2);
        assertTrue(tag.getJSONArray("memberIds").toJavaList(Long.class).contains(5004L));
        // The ungrouped header disappears because the patient was its only member. Once expanded,
        // the chosen group at row 2 lists the patient at row 3.
        waitUntil(() -> headers().equals(List.of("备孕", "试管助孕", "随访中")));
        row(rv, 2).performClick();
        assertEquals("周强", ((TextView) row(rv, 3).findViewById(R.id.title_header)).getText().toString());
    }

    @Test
    public void choosingATagWithoutAPatientShowsTheServersReason() {
        openGroups();
        TagsActivity tags = openTags(new Intent().putExtra("name", "分组管理"));
        ((TagFlowLayout) tags.findViewById(R.id.tag_member)).getChildAt(0).performClick();
        waitUntil(() -> "患者不存在".equals(latestToast()));
        // Without a memberId the server refuses, and the screen shows its message and stays open.
        assertTrue(!tags.isFinishing());
    }

    @Test
    public void aReloadShowsNoOldRowsWhileItRuns() {
        openGroups();
        // Lays the list out so its rows exist as children before the reload is triggered.
        row(rv, -1); // laid out as shown
        // Event code 222 with this text makes the screen reload its groups. Right after the post
        // the list must have no rows, which shows the old ones are cleared before the new load
        // returns.
        EventBus.getDefault().post(new BusMessageEvent(222, "更新患者分组", ""));
        row(rv, -1);
        assertEquals(0, rv.getChildCount());
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);

        row(rv, -1);
        // A refresh takes the same path: the rows are cleared at once, and the four headers come
        // back once the load finishes.
        groups.onRefresh(null);
        row(rv, -1);
        assertEquals(0, rv.getChildCount());
        waitUntil(() -> rv.getAdapter().getItemCount() == 4);
    }

    @Test
    public void attachingATagSendsTheMemberAndTheTagEachUnderItsOwnKey() {
        signIn();
        String[] reply = {null};
        // The listener records success as a fixed marker and a fault as its error text, so a
        // failing call shows the server's message in the assertion.
        HttpApi.addUserMemberTag(new HttpResponseHandler(new OnHTTPResponseListener() {
            @Override
            public void onSucess(Integer code, Headers headers, String response, HttpUrl url) {
                reply[0] = "成功";
            }

            @Override
            public void onFault(String error) {
                reply[0] = error;
            }

            @Override
            public void onComplete() {
            }
        }, RuntimeEnvironment.getApplication(), false), Long.valueOf(5004), Long.valueOf(13), null, null);
        waitUntil(() -> reply[0] != null);
        assertEquals("成功", reply[0]);
        // The call sent member 5004 and tag 13, and the member is now listed on the third stored
        // tag.
        JSONObject tag = server.data().getJSONArray("tags").getJSONObject(2);
        assertTrue(tag.getJSONArray("memberIds").toJavaList(Long.class).contains(5004L));
    }
}
