/*
 * Drives the blood-sugar device screens through their views against the server state. The
 * equipment list for patient P2001 is laid out and read row by row. A tap on a row builds the
 * binding screen from the intent that was started. A serial number typed into the scan dialog is
 * filled in and submitted. The result is checked in the toast, in whether the screen finishes, in
 * the refreshed list and in the server's stored bindings. A second case submits a serial that is
 * already bound and expects the refusal toast with the screen left open.
 */
package com.fentedex.moudle_equipment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.fentedex.AppTestCase;
import com.fentedex.moudle_equipment.activity.BSBindingActivity;
import com.fentedex.moudle_equipment.activity.EquipmentListActivity;
import com.jzgx.router.config.ModuleBundle;
import com.jzgx.router.router.ModuleRouter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BloodSugarDevicesTest extends AppTestCase {

    private static List<String> rows(RecyclerView list) {
        // Measures and lays the list out at 1080 by 1920 so it has child views to read. 1080 |
        // 0x40000000 is a MeasureSpec of size 1080 in EXACTLY mode.
        list.measure(1080 | 0x40000000, 1920 | 0x40000000);
        list.layout(0, 0, 1080, 1920);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row becomes the name and the serial text joined by one space. For example, an
            // unbound device gives "血糖仪 GM-100 未绑定", because tv_sn holds the binding status text.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_sn)).getText());
        }
        return rows;
    }

    private BSBindingActivity binding(Intent intent) {
        // setup carries the activity through its lifecycle up to resumed and visible, so its views
        // exist before they are clicked.
        return Robolectric.buildActivity(BSBindingActivity.class, intent).setup().get();
    }

    @Test
    public void patientsBloodSugarDevicesAreListedAndAScannedOneBound() {
        signIn();
        // The router navigation carries idPern P2001. The server's bindings are later searched for
        // that id.
        ModuleRouter.newInstance("/moudle_equipment/profile/EquipmentListActivity").withBundle(new ModuleBundle().put("idPern", "P2001")).navigation();
        EquipmentListActivity screen = open(EquipmentListActivity.class);
        idle();
        RecyclerView list = screen.findViewById(R.id.rv_equipment);
        List<String> expected = new ArrayList<>();
        expected.add("血糖仪 GM-100 未绑定");
        expected.add("血糖仪 GM-200 已绑定：GM2000001");
        assertEquals(expected, rows(list));

        // Row 0 is the unbound GM-100. The intent started by its click is used to build the
        // binding activity, so the ids in that intent reach it.
        list.getChildAt(0).performClick();
        BSBindingActivity bind = binding(started(BSBindingActivity.class));
        bind.findViewById(R.id.iv_scan).performClick();
        // The scan button is expected to open an AlertDialog whose view is an EditText. Its text
        // is what the positive button passes back into et_number.
        AlertDialog scan = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(scan).getView()).setText("GM1000042");
        scan.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("GM1000042", ((EditText) bind.findViewById(R.id.et_number)).getText().toString());

        bind.findViewById(R.id.tv_binding).performClick();
        idle();
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // After success the binding screen finishes. The next idle lets the list refresh, and only
        // row 0 changes, to the new serial.
        assertTrue(bind.isFinishing());
        idle();
        expected.set(0, "血糖仪 GM-100 已绑定：GM1000042");
        assertEquals(expected, rows(list));
        boolean stored = false;
        // Each stored binding is serialised and searched for idPern, idEquipment and sn in that
        // exact order. |= keeps the flag true once any entry matches.
        for (JsonElement e : server.state.getAsJsonArray("equipmentBindings")) {
            stored |= e.toString().contains("\"idPern\":\"P2001\",\"idEquipment\":\"EQ3001\",\"sn\":\"GM1000042\"");
        }
        assertTrue(stored);
    }

    @Test
    public void refusedBindingIsToldAndTheScreenStays() {
        signIn();
        // The ids are put on the intent by hand instead of coming from the list. GM2000001 is the
        // serial the first test shows as bound to GM-200, which is why this binding is refused.
        BSBindingActivity bind = binding(new Intent(app, BSBindingActivity.class).putExtra("idPern", "P2002").putExtra("idEquipment", "EQ3002"));
        ((EditText) bind.findViewById(R.id.et_number)).setText("GM2000001");
        bind.findViewById(R.id.tv_binding).performClick();
        idle();
        assertEquals("该设备已被绑定", ShadowToast.getTextOfLatestToast());
        assertFalse(bind.isFinishing());
    }
}
