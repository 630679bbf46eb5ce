/*
 * Drives the reply-template panel of a consultation's chat through Robolectric and checks both
 * what the screen lists and what the test server stores. Each test starts from openTemplates,
 * which opens the consultation, taps the more button and then the template entry, and waits until
 * a seeded template title is shown. The private helpers read the template RecyclerView's adapter
 * data and idle the main looper on every read, so posted UI work goes on while waitFor polls. Rows
 * are found by title rather than by position, because pinning and deleting move them.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.R;

import org.junit.Test;

import java.time.Duration;

/** Reply templates, opened from the chat's "more" panel: send, pin, delete, add and edit. */
public class ConsultTemplateTest extends ConsultTestCase {

    @Test
    public void sendingATemplateRepliesItsTextAndItsPicture() {
        ConsultDetailActivity activity = openTemplates(7002);

        // send_template on that row sends the template's text and its picture as chat messages.
        templateChild(activity, "检查须知", R.id.send_template).performClick();

        // rowTexts joins item type and content, so the text has to arrive as a type 4 row and the
        // picture URL as a type 5 row, and the server's message list has to reach five entries.
        waitFor(activity, () -> messages(7002).size() == 5 && rowTexts(activity).contains("4:检查前请携带既往检查报告。")
                && rowTexts(activity).contains("5:https://app.example/hc-files/files/chat-image-1.png"));
        // Index 4 is the fifth and last message, the picture, and it must carry contentType 2.
        assertEquals(2, messages(7002).getJSONObject(4).getIntValue("contentType"));
    }

    @Test
    public void pinMovesATemplateFirstAndDeleteRemovesIt() {
        ConsultDetailActivity activity = openTemplates(7002);

        // right_menu_1 pins the row. The wait passes once the same title is at adapter position 0;
        // templateTitle gives null there until a holder is bound.
        templateChild(activity, "检查须知", R.id.right_menu_1).performClick();
        waitFor(activity, () -> "检查须知".equals(templateTitle(activity, 0)));

        // right_menu_2 deletes the row. The title must leave the shown list and also the server's
        // templates array.
        templateChild(activity, "复查提醒", R.id.right_menu_2).performClick();
        waitFor(activity, () -> !titles(activity).contains("复查提醒"));
        assertFalse(server.data().getJSONArray("templates").toJSONString().contains("复查提醒"));
    }

    @Test
    public void addAndEditATemplate() {
        ConsultDetailActivity activity = openTemplates(7002);

        // to_add_template opens the editor. title_et existing means the editor is open, and
        // title_et being gone after saving means it has closed.
        activity.findViewById(R.id.to_add_template).performClick();
        waitUntil(() -> activity.findViewById(R.id.title_et) != null);
        ((EditText) activity.findViewById(R.id.title_et)).setText("用药提醒");
        ((EditText) activity.findViewById(R.id.et_template)).setText("按时服药，不要漏服。");
        activity.findViewById(R.id.add_template).performClick();
        // Both parts are needed: the new title must be listed and the editor closed, so the next
        // step starts from the list.
        waitFor(activity, () -> titles(activity).contains("用药提醒") && activity.findViewById(R.id.title_et) == null);
        // template gives an empty object when no title matches, so a missing save fails on the
        // content check instead of throwing a NullPointerException.
        JSONObject added = template("用药提醒");
        assertEquals("按时服药，不要漏服。", added.getString("content"));

        // Tapping a row's content opens the same editor for that template. The wait also needs the
        // stored content in et_template, so the new text is typed only after the old one is shown.
        templateChild(activity, "用药提醒", R.id.template_content).performClick();
        waitUntil(() -> activity.findViewById(R.id.title_et) != null && "按时服药，不要漏服。".equals(
                ((EditText) activity.findViewById(R.id.et_template)).getText().toString()));
        ((EditText) activity.findViewById(R.id.et_template)).setText("按时服药，漏服请咨询。");
        // add_template also saves an edit. The stored content is polled through template because
        // the server's copy changes only after the save request.
        activity.findViewById(R.id.add_template).performClick();
        waitFor(activity, () -> "按时服药，漏服请咨询。".equals(template("用药提醒").getString("content")));
        waitFor(activity, () -> activity.findViewById(R.id.title_et) == null);
    }

    /**
     * Waits for ll_template_btn because the more panel may not be built yet, and for the seeded
     * title because the list fills after the panel opens; every test relies on that seeded
     * template.
     */
    private ConsultDetailActivity openTemplates(long consultId) {
        ConsultDetailActivity activity = openConsult(consultId);
        inChat(activity, R.id.more_func_btn).performClick();
        waitUntil(() -> activity.findViewById(R.id.ll_template_btn) != null);
        activity.findViewById(R.id.ll_template_btn).performClick();
        waitFor(activity, () -> shows(activity, "检查须知"));
        return activity;
    }

    private JSONObject template(String title) {
        JSONArray all = server.data().getJSONArray("templates");
        // Linear scan of the server's templates by title; the first match wins.
        for (int i = 0; i < all.size(); i++) if (title.equals(all.getJSONObject(i).getString("title"))) return all.getJSONObject(i);
        return new JSONObject();
    }

    private static RecyclerView templateList(ConsultDetailActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.template_rv);
        // Every read idles the main looper for 100 ms, so the polled helpers built on it also let
        // posted layout work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv;
    }

    private static String templateTitle(ConsultDetailActivity activity, int position) {
        RecyclerView.ViewHolder h = templateList(activity).findViewHolderForAdapterPosition(position);
        // Null when no ViewHolder is bound at that position, which keeps a waitFor condition
        // polling instead of failing.
        return h == null ? null : ((android.widget.TextView) h.itemView.findViewById(R.id.template_title)).getText().toString();
    }

    private static java.util.List<String> titles(ConsultDetailActivity activity) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // Titles come from the adapter's data, which holds TemplateBean items, not from bound
        // views, so rows scrolled out of view count too.
        for (Object t : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) templateList(activity).getAdapter()).getData())
            out.add(((com.ralvovo.aileyundoctor.bean.TemplateBean) t).getTitle());
        return out;
    }

    /** A view in the template row with this title, the row scrolled into view. */
    private static View templateChild(ConsultDetailActivity activity, String title, int id) {
        // indexOf gives the first row with the title, so with duplicate titles the topmost one is
        // used.
        int position = titles(activity).indexOf(title);
        if (position < 0) throw new AssertionError("no template " + title);
        RecyclerView rv = templateList(activity);
        // Scrolling and then idling gets a holder bound for the position;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }
}
