/*
 * Drives the patient info screen reached from the shielded-patients list. Each test signs in,
 * opens that list, waits for its single row, clicks it and builds the info screen from the intent
 * the click started. It then checks the shown fields, edits the alias through the input screen, or
 * toggles the shield box. openInfoOfTheShieldedPatient fills rv and info, which every test reads
 * afterwards, so it has to run first. Saved changes are checked in the server's stored data under
 * the key that pairs the two ids, and the alias is also checked on the list row.
 */
package com.ralvovo.aileyundoctor.ui.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvovo.aileyundoctor.R;
import com.ralvovo.aileyundoctor.ui.nav.patient.MemberGroupsActivity;
import com.ralvovo.aileyundoctor.ui.nav.patient.PatientInfoActitivy;
import com.ralvovo.aileyundoctor.ui.user.activities.InforInputActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PatientInfoTest extends PatientTestCase {

    private MemberGroupsActivity shielded;
    private RecyclerView rv;
    private PatientInfoActitivy info;

    /** Shielded patients, then the info of the one there (周强, 5004). */
    private void openInfoOfTheShieldedPatient() {
        signIn();
        shielded = Robolectric.buildActivity(MemberGroupsActivity.class, new Intent().putExtra("name", "屏蔽患者")).setup().get();
        rv = shielded.findViewById(R.id.member_rv);
        // The list loads asynchronously, so row 0 can only be clicked after the adapter reports
        // its one entry.
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // Reads off any intent already started, so the one read next comes from the row click.
        nextStartedActivity();
        row(rv, 0).performClick();
        Intent started = nextStartedActivity();
        assertEquals(PatientInfoActitivy.class.getName(), started.getComponent().getClassName());
        info = Robolectric.buildActivity(PatientInfoActitivy.class, started).setup().get();
        waitUntil(() -> "周强".equals(text(R.id.tv_name)));
    }

    private String text(int id) {
        return ((TextView) info.findViewById(id)).getText().toString();
    }

    private InforInputActivity openAliasEditor() {
        // Drains earlier intents in the same way, so the intent read after the tap is the alias
        // editor's.
        nextStartedActivity();
        click(info.findViewById(R.id.tv_bak));
        Intent started = nextStartedActivity();
        assertEquals(InforInputActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(InforInputActivity.class, started).setup().get();
    }

    @Test
    public void shieldedPatientsOpenThePatientsInfo() {
        openInfoOfTheShieldedPatient();
        assertEquals("周强", ((TextView) row(rv, 0).findViewById(R.id.title_header)).getText().toString());
        assertEquals("男  33", text(R.id.tv_sex_age));
        assertEquals("未设置", text(R.id.tv_bak));
        assertEquals("未分组", text(R.id.tv_tag));
        assertEquals("多次爽约", text(R.id.et_note));
        assertTrue(((CheckBox) info.findViewById(R.id.cb_black)).isChecked());
    }

    @Test
    public void aNewAliasIsSavedAndRenamesTheRow() {
        openInfoOfTheShieldedPatient();
        InforInputActivity input = openAliasEditor();
        TextView done = input.findViewById(R.id.tv_goto);
        ((EditText) input.findViewById(R.id.input_et)).setText("周先生");
        // Done is enabled once the field holds text.
        assertTrue(done.isEnabled());
        click(done);
        // Finishing the input screen hands the alias back, and the info screen and the list row
        // then both show it.
        assertTrue(input.isFinishing());

        waitUntil(() -> "周先生".equals(text(R.id.tv_bak)));
        assertEquals("周先生", server.data().getJSONObject("memberNotes").getJSONObject("1001:5004").getString("bak"));
        assertEquals("周先生", ((TextView) row(rv, 0).findViewById(R.id.title_header)).getText().toString());
    }

    @Test
    public void anEmptyAliasIsRefused() {
        openInfoOfTheShieldedPatient();
        InforInputActivity input = openAliasEditor();
        ((EditText) input.findViewById(R.id.input_et)).setText("周");
        // The clear button empties the field, which disables Done. A tap on Done anyway gives a
        // toast and keeps the screen open.
        click(input.findViewById(R.id.rl_close_btn));
        assertEquals("", ((EditText) input.findViewById(R.id.input_et)).getText().toString());
        assertFalse(input.findViewById(R.id.tv_goto).isEnabled());
        click(input.findViewById(R.id.tv_goto));
        assertEquals("请添加别名", latestToast());
        assertFalse(input.isFinishing());
    }

    @Test
    public void unshieldingIsSavedOnTheServer() {
        openInfoOfTheShieldedPatient();
        // The box starts checked, so this click clears it, and the screen saves at once without a
        // separate save button.
        click(info.findViewById(R.id.cb_black));
        waitUntil(() -> "保存成功".equals(latestToast()));
        assertFalse(server.data().getJSONObject("memberNotes").getJSONObject("1001:5004").getBooleanValue("black"));
    }
}
