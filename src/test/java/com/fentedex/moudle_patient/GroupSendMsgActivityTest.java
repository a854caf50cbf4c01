/*
 * Robolectric checks of group messaging, reached from the main shell's patients tab through the
 * patient chooser to the send screen. Every case starts with open(), which picks the first two of
 * the doctor's five patients and keeps the chooser in a field. The send case checks the request on
 * the fake server's "groupMessages" array and that both screens close. The other cases cover
 * opening a picture in the viewer, the 800-character cut and the refusal to send a blank message.
 */
package com.fentedex.moudle_patient;

import android.Manifest;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.doctor.MainTestCase;
import com.fentedex.moudle_patient.activity.GroupChoosePatientActivity;
import com.fentedex.moudle_patient.activity.GroupSendMsgActivity;
import com.fentedex.moudle_patient.base.ShowPhotoAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupSendMsgActivityTest extends MainTestCase {

    /**
     * Kept from open() so a case can assert that the chooser also finishes once the message is
     * sent.
     */
    private GroupChoosePatientActivity chooser;

    /** Main shell → patients tab → 群发消息, then the doctor's first two patients. */
    private GroupSendMsgActivity open() {
        openMain();
        tapTab(2);
        tap(view(2, R.id.tv_group_send));
        chooser = open(GroupChoosePatientActivity.class);
        idle();
        ListView patients = chooser.findViewById(R.id.lv_patients);
        // The seeded server returns five patients for this doctor; checking the count first makes
        // sure rows 0 and 1 exist.
        assertEquals(5, patients.getCount());
        // Rows 0 and 1 are 李秀英 (A2001) and 王建国 (A2002), the names and ids the send case expects.
        patients.setItemChecked(0, true);
        patients.setItemChecked(1, true);
        tap(chooser.findViewById(R.id.tv_right));
        return open(GroupSendMsgActivity.class);
    }

    @Test
    public void sendsTheTextAndUploadedPhotosToThePatientsThenCloses() throws Exception {
        // Any album pick made after this returns two images, which is why the adapter grows from
        // one tile to three.
        gallery(2);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GroupSendMsgActivity send = open();
        assertEquals("您将群发信息给\"李秀英\"、\"王建国\"2位患者", ((TextView) send.findViewById(R.id.tv_names)).getText().toString());

        RecyclerView photos = send.findViewById(R.id.rv_patientList);
        // Row 0 is the add tile; tapping its image opens the dialog that offers the album.
        tap(row(photos, 0).findViewById(R.id.iv_photo));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_album));
        // Images are added asynchronously, so this waits until both picks sit behind the add tile
        // (1 + 2 = 3).
        waitFor(() -> photos.getAdapter().getItemCount() == 3);

        ((EditText) send.findViewById(R.id.et_message)).setText("本周五下午门诊停诊");
        tap(send.findViewById(R.id.tv_send));
        // The first entry of "groupMessages" is the request this single tap produced.
        JsonObject sent = server.state.getAsJsonArray("groupMessages").get(0).getAsJsonObject();
        assertEquals("本周五下午门诊停诊", sent.get("content").getAsString());
        // The account ids keep the order in which the patients were checked.
        assertEquals("[\"A2001\",\"A2002\"]", sent.get("idAccounts").toString());
        JsonArray imgs = sent.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // The imgs hold server file URLs rather than local paths, so the photos were uploaded
        // before the message went out.
        assertTrue(imgs.get(0).getAsString().startsWith(server.url() + "files/"));
        assertTrue(send.isFinishing());
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aPictureAfterTheAddTileOpensItselfInTheViewer() {
        GroupSendMsgActivity send = open();
        RecyclerView photos = send.findViewById(R.id.rv_patientList);
        String first = server.url() + "files/case/a1_m.png";
        ((ShowPhotoAdapter) photos.getAdapter()).addListPathNew(Arrays.asList(first, server.url() + "files/case/a1_b.png"), false);
        tap(row(photos, 1).findViewById(R.id.iv_photo));
        ViewGroup viewer = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The viewer marks its first child with the URL it shows, so this proves row 1 opened the
        // first picture, not the add tile.
        assertEquals(first, viewer.getChildAt(0).getContentDescription());
    }

    @Test
    public void textIsCutAt800AndAnEmptyMessageIsNotSent() {
        GroupSendMsgActivity send = open();
        EditText message = send.findViewById(R.id.et_message);
        StringBuilder text = new StringBuilder();
        // 801 digits, one over the limit, cycling through 0 to 9.
        for (int i = 0; i < 801; i++) {
            text.append(i % 10);
        }
        message.setText(text);
        assertEquals(send.getString(R.string.gxy_jzgx_max_course_desc), ShadowToast.getTextOfLatestToast());
        // The text is cut back to its first 800 characters instead of being rejected.
        assertEquals(text.substring(0, 800), message.getText().toString());
        assertEquals("800/800", ((TextView) send.findViewById(R.id.tv_numEms)).getText().toString());

        // Whitespace only counts as empty: the prompt toast shows and the server's list stays
        // empty.
        message.setText("   ");
        tap(send.findViewById(R.id.tv_send));
        assertEquals(send.getString(R.string.gxy_jzgx_group_edit_prompt), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.state.getAsJsonArray("groupMessages").size());
    }
}
