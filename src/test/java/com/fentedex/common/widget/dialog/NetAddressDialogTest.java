/*
 * Drives the region picker dialog through its tabs and list rows and checks what it reports.
 * open() shows the dialog with a listener that stores each chosen level's name in chosen, keyed by
 * level number, and the final region code in chosenCode; the assertions read both. Rows are found
 * in the rv_address list and clicked, and each pick idles so the next level's list has loaded
 * before the next lookup. The second test swaps the context's assets for the system ones, so the
 * region data cannot be found.
 */
package com.fentedex.common.widget.dialog;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.AppTestCase;
import com.fentedex.common.R;
import com.fentedex.common.bean.RegionEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class NetAddressDialogTest extends AppTestCase {
    /**
     * Maps level number to region name as the listener reports them; it must be cleared before a
     * dialog is reused, because a second run adds to it.
     */
    private final Map<Integer, String> chosen = new HashMap<>();
    private String chosenCode;

    private NetAddressDialog open(Activity activity) {
        NetAddressDialog dialog = new NetAddressDialog(activity, activity, (map, code) -> {
            for (Map.Entry<Integer, RegionEntity> level : map.entrySet()) {
                chosen.put(level.getKey(), level.getValue().getName());
            }
            chosenCode = code;
        });
        dialog.show();
        idle();
        return dialog;
    }

    private RecyclerView list(NetAddressDialog dialog) {
        return dialog.findViewById(R.id.rv_address);
    }

    /**
     * Reads the tv_string text of the row at that position in the list currently shown.
     */
    private String row(NetAddressDialog dialog, int position) {
        return ((TextView) row(list(dialog), position).findViewById(R.id.tv_string)).getText().toString();
    }

    private void pick(NetAddressDialog dialog, int position) {
        row(list(dialog), position).performClick();
        idle();
    }

    @Test
    public void picksProvinceCityAndDistrictWithTabsGoingBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NetAddressDialog dialog = open(activity);
        // The first level lists seven entries, and the province tab shows the "please choose"
        // prompt until one is picked.
        assertEquals(7, list(dialog).getAdapter().getItemCount());
        assertEquals("请选择", ((TextView) dialog.findViewById(R.id.tv_province)).getText().toString());
        pick(dialog, 3);
        assertEquals("广东省", ((TextView) dialog.findViewById(R.id.tv_province)).getText().toString());
        assertEquals("请选择", ((TextView) dialog.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("深圳市", row(dialog, 1));

        // Tapping the province tab returns to the province list and hides the city tab, which
        // drops the city level picked earlier.
        dialog.findViewById(R.id.ll_province).performClick();
        assertEquals("北京市", row(dialog, 0));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_city).getVisibility());
        // Picks province 2 and then city 0, whose district list has 西湖区 at index 2.
        pick(dialog, 2);
        pick(dialog, 0);
        assertEquals("西湖区", row(dialog, 2));
        // Going back to the city tab keeps the province and lets another city be picked; index 1
        // is 宁波市, as the final map shows.
        dialog.findViewById(R.id.ll_city).performClick();
        pick(dialog, 1);
        assertEquals("鄞州区", row(dialog, 1));
        // Picking a district, the last level, passes all three levels and the district code to the
        // listener and closes the dialog.
        pick(dialog, 1);
        assertEquals("{1=浙江省, 2=宁波市, 3=鄞州区}", chosen.toString());
        assertEquals("330212", chosenCode);
        assertFalse(dialog.isShowing());

        // A region without children ends the choice at its level.
        chosen.clear();
        dialog = open(activity);
        // Picks province 3 (广东省) and then city 2 (东莞市), which has no children, so the choice ends
        // at level 2 with that city's code.
        pick(dialog, 3);
        pick(dialog, 2);
        assertEquals("{1=广东省, 2=东莞市}", chosen.toString());
        assertEquals("441900", chosenCode);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noRegionDataSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This wrapper answers getAssets with the system assets, which lack the app's region data,
        // so the toast appears during construction without show() being called.
        NetAddressDialog dialog = new NetAddressDialog(new ContextWrapper(activity) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        }, activity, (map, code) -> {
        });
        assertEquals("暂无省市县数据", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list(dialog).getAdapter().getItemCount());
    }
}
