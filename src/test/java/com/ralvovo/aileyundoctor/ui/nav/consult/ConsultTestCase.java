/*
 * Shared helpers for consultation screen tests: opening a consultation the way the list does,
 * finding the chat fragment inside the detail fragment, and reading the chat's rows, messages and
 * shown text. openConsult signs in, calls ConsultDetailActivity.show from a throwaway activity,
 * builds the detail activity from the intent that call started, and waits until the chat fragment
 * has a view and at least one row. The lookups build on each other: detail takes the fragment in
 * fl_content, chat searches its child fragments, and inChat, chatList, rows and rowTexts all go
 * through chat, so they need openConsult to have finished first.
 */
package com.ralvovo.aileyundoctor.ui.nav.consult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ralvovo.aileyundoctor.AppTestCase;
import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.consult.adapter.ConsultItemAdapter;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Opening a consultation as the app does, and finding what the chat shows. */
public abstract class ConsultTestCase extends AppTestCase {

    /** The seed doctor signed in; the consultation's detail screen opened as the list row opens it. */
    protected ConsultDetailActivity openConsult(long consultId) {
        signIn();
        // consult throws when the id is not seeded, so a wrong id fails here. The memberId and
        // userId passed to show come from that record.
        JSONObject c = consult(consultId);
        ConsultDetailActivity.show(Robolectric.buildActivity(Activity.class).setup().get(), c.getLong("memberId"), c.getLong("userId"), consultId, null, 0);
        // show only starts an activity. Its intent is taken and used to build the real detail
        // activity, so the extras are exactly those show sets.
        Intent intent = nextStartedActivity();
        ConsultDetailActivity activity = Robolectric.buildActivity(ConsultDetailActivity.class, intent).setup().get();
        // chat is null until the child fragment is attached, and rows dereferences its view, so
        // both are checked before the row count.
        waitUntil(() -> chat(activity) != null && chat(activity).getView() != null && rows(activity).size() > 0);
        return activity;
    }

    protected JSONObject consult(long id) {
        JSONArray all = server.data().getJSONArray("consults");
        // Compared with getLongValue on id. The first match is returned, and a miss is an
        // AssertionError, never null.
        for (int i = 0; i < all.size(); i++) if (all.getJSONObject(i).getLongValue("id") == id) return all.getJSONObject(i);
        throw new AssertionError("no consult " + id);
    }

    protected static ConsultDetailFragment detail(FragmentActivity a) {
        return (ConsultDetailFragment) a.getSupportFragmentManager().findFragmentById(R.id.fl_content);
    }

    protected static ConsultFragmentNew chat(FragmentActivity a) {
        ConsultDetailFragment d = detail(a);
        // Null while the detail fragment is missing or not yet added, so polled conditions don't
        // throw. The first ConsultFragmentNew child is the one used.
        if (d == null || !d.isAdded()) return null;
        for (Fragment f : d.getChildFragmentManager().getFragments()) if (f instanceof ConsultFragmentNew) return (ConsultFragmentNew) f;
        return null;
    }

    protected static <T extends View> T inChat(FragmentActivity a, int id) {
        // Throws a NullPointerException if the chat isn't attached yet; callers use it after
        // openConsult.
        return chat(a).getView().findViewById(id);
    }

    protected static RecyclerView chatList(FragmentActivity a) {
        return inChat(a, R.id.consult_rv);
    }

    /** The chat's rows as the adapter holds them. */
    protected static List<ConsultMultItem> rows(FragmentActivity a) {
        return ((ConsultItemAdapter) chatList(a).getAdapter()).getData();
    }

    protected static List<String> rowTexts(FragmentActivity a) {
        List<String> out = new ArrayList<>();
        // Each entry is the item type, a colon and the content. The content is that of the
        // attached list item when there is one, else the row's own content: a type 4 row with
        // content x gives "4:x".
        for (ConsultMultItem m : rows(a)) out.add(m.getItemType() + ":" + (m.getConsultListItem() != null ? m.getConsultListItem().getContent() : m.getContent()));
        return out;
    }

    /** The first shown view whose text is exactly this. */
    protected static View viewWithText(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        if (v == null) throw new AssertionError("no view with text " + text);
        return v;
    }

    protected static boolean shows(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text) != null;
    }

    private static View find(View v, String text) {
        // An invisible or gone view hides its whole subtree, so text in a hidden panel never
        // matches.
        if (v.getVisibility() != View.VISIBLE) return null;
        // contentEquals compares characters, so styled (Spanned) text matches too.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            // Children are searched last to first, so the child added last, which is drawn on top,
            // wins.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** The chat's messages as the stand-in keeps them. */
    protected JSONArray messages(long consultId) {
        // Read from server.data() on every call, so it includes messages stored after the
        // consultation was opened.
        return consult(consultId).getJSONArray("messages");
    }

    /** waitUntil, telling on time-out what the chat shows, what the stand-in got and the last toast. */
    protected void waitFor(FragmentActivity a, java.util.function.BooleanSupplier condition) {
        try {
            waitUntil(condition);
        } catch (AssertionError e) {
            // The original AssertionError is kept as the cause. The message adds the chat rows
            // (null when the chat isn't attached), the server's request log and the latest toast.
            throw new AssertionError("timed out; rows " + (chat(a) != null ? rowTexts(a) : null) + " requests " + server.requests()
                    + " toast " + latestToast(), e);
        }
    }
}
