/*
 * A Robolectric test of ChatDetailActivity. show() is called from a plain activity, and the intent
 * it starts builds the chat screen. The test waits for the history to load, then opens the more
 * panel and its template list. It sends the first template and checks that the text appears in the
 * list and is stored as the conversation's fourth message.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.stream.Collectors;

/** The older chat screen: a template picked there is sent as a reply (G3). */
public class ChatDetailActivityTest extends ConsultTestCase {

    @Test
    public void templatePickedInTheOlderChatIsSent() {
        signIn();
        // Arguments are passed to show() as the test data expects, and the intent it starts is
        // taken from the queue below.
        ChatDetailActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), "7002", "5002", "赵敏", null);
        ChatDetailActivity activity = Robolectric.buildActivity(ChatDetailActivity.class, nextStartedActivity()).setup().get();
        waitUntil(() -> texts(activity).contains("好的，需要空腹抽血吗？"));

        activity.findViewById(R.id.more_func_btn).performClick();
        // Polls because the template button appears only after the more panel has opened.
        waitUntil(() -> activity.findViewById(R.id.ll_template_btn) != null);
        activity.findViewById(R.id.ll_template_btn).performClick();
        waitUntil(() -> shows(activity, "复查提醒"));
        RecyclerView templates = activity.findViewById(R.id.template_rv);
        settle(100);
        // Settles before reading holder 0, so the template list has bound its first row.
        templates.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.send_template).performClick();

        waitUntil(() -> texts(activity).contains("请于月经第2-4天空腹来院复查性激素六项。"));
        // Index 3 is the fourth stored message of conversation 7002, the one the template just
        // added.
        assertEquals("请于月经第2-4天空腹来院复查性激素六项。", messages(7002).getJSONObject(3).getString("content"));
    }

    /**
     * Maps each message to its consult list item's content when it has one, and otherwise to its
     * own content.
     */
    private static List<String> texts(ChatDetailActivity a) {
        RecyclerView rv = a.findViewById(R.id.consult_rv);
        return ((ConsultItemAdapter) rv.getAdapter()).getData().stream()
                .map(m -> m.getConsultListItem() != null ? m.getConsultListItem().getContent() : m.getContent())
                .collect(Collectors.toList());
    }
}
