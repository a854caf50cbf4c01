/*
 * Tests the picture grid adapter inside a plain host screen with a four-column GridLayoutManager.
 * It covers the add slot and its camera-or-gallery popup, filling the grid with nine pictures,
 * deleting one, showing one large, a one-picture limit, and pictures given as comma-separated size
 * lists. showGrid puts in the empty add slot before the first layout. cell lays the list out again
 * before each lookup, so rows added since the last layout exist.
 */
package com.fentedex.common.base;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.fentedex.AppTestCase;
import com.fentedex.PlainHostActivity;
import com.fentedex.common.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BaseUploadShowPicAdapterTest extends AppTestCase {

    private PlainHostActivity host;
    /**
     * A new adapter for every test, since JUnit creates a fresh test instance for each test
     * method.
     */
    private final BaseUploadShowPicAdapter adapter = new BaseUploadShowPicAdapter();

    private void showGrid() {
        host = Robolectric.buildActivity(PlainHostActivity.class).setup().get();
        host.list.setLayoutManager(new GridLayoutManager(host, 4));
        host.list.setAdapter(adapter);
        // The grid starts with only the add slot, which the first assertions expect at position 0.
        adapter.addNullPic();
        adapter.notifyDataSetChanged();
        host.layout();
    }

    /**
     * Finds a child view of the cell at a layout position, laying the list out again first so the
     * holders match the latest data.
     */
    private View cell(int position, int id) {
        host.layout();
        return host.list.findViewHolderForLayoutPosition(position).itemView.findViewById(id);
    }

    @Test
    public void gridTakesNinePicturesDeletesAndShowsThemLarge() {
        showGrid();
        List<String> asked = new ArrayList<>();
        // Holds the type and the position from the delete listener's most recent call.
        int[] deleted = new int[2];
        adapter.setAddPicListener(new BaseUploadShowPicAdapter.AddPicListener() {
            @Override
            public void onTakePictures() {
                asked.add("camera");
            }

            @Override
            public void onSelectPhoto() {
                asked.add("gallery");
            }
        });
        adapter.setOnDelListener((type, position) -> {
            deleted[0] = type;
            deleted[1] = position;
        });

        // the add slot has no delete mark; a tap offers camera or gallery
        assertEquals(View.GONE, cell(0, R.id.iv_del).getVisibility());
        cell(0, R.id.aiv_pic).performClick();
        PopupWindow choice = shadowOf(app).getLatestPopupWindow();
        assertTrue(choice.isShowing());
        choice.getContentView().findViewById(R.id.tv_select_photo).performClick();
        assertEquals(Arrays.asList("gallery"), asked);

        // An empty upload address is answered with a toast.
        adapter.addNeedUploadPic("", "/pictures/x.png");
        assertEquals("看不懂", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 9; i++) {
            adapter.addNeedUploadPic("up" + i, "/pictures/p" + i + ".png");
        }
        // full: the add slot is gone
        assertEquals(9, adapter.getData().size());
        assertFalse(adapter.getData().get(8).isAddpic);
        assertEquals(View.VISIBLE, cell(0, R.id.iv_del).getVisibility());

        // Deleting position 0 reports type 1 and position 0. The rest shift down, so up1 now leads
        // the upload list, and the add slot returns at the end, keeping nine cells.
        cell(0, R.id.iv_del).performClick();
        assertEquals(1, deleted[0]);
        assertEquals(0, deleted[1]);
        assertEquals(9, adapter.getData().size());
        assertTrue(adapter.getData().get(8).isAddpic);
        assertEquals("up1", adapter.getUploadUrl().get(0));

        // After p0 was deleted, position 2 holds the picture added as p3; the large view carries
        // its path as a content description, which is how it is found.
        cell(2, R.id.aiv_pic).performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        ArrayList<View> shown = new ArrayList<>();
        large.getWindow().getDecorView().findViewsWithText(shown, "/pictures/p3.png", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, shown.size());
    }

    @Test
    public void deletingTheOnlyPictureOfAOnePictureGridBringsBackTheAddSlot() {
        showGrid();
        // With a maximum of one, the single picture takes the add slot's place; deleting it has to
        // bring the slot back instead of leaving the grid empty.
        adapter.setMaxNum(1);
        adapter.addNeedUploadPic("up0", "/pictures/p0.png");
        assertEquals(1, adapter.getData().size());
        cell(0, R.id.iv_del).performClick();
        assertEquals(1, adapter.getData().size());
        assertTrue(adapter.getData().get(0).isAddpic);
        assertEquals(View.GONE, cell(0, R.id.iv_del).getVisibility());
    }

    @Test
    public void threeSizePicturesAreViewedInTheirBigSize() {
        showGrid();
        adapter.addNeedUploadHttpPic("u1", "s1,m1,b1");
        adapter.addNeedUploadHttpPic("u2", "s2,b2");
        // The list is refused with a toast and adds nothing because "s4" has only one part; the
        // count stays at three, two pictures plus the add slot.
        adapter.addShowThreePic(Arrays.asList("s3,m3,b3", "s4"), null, false);
        assertEquals("请检查是不是3张图", ShadowToast.getTextOfLatestToast());
        assertEquals(3, adapter.getData().size());
        adapter.addShowThreePic(Arrays.asList("s3,m3,b3"), Arrays.asList("u3"), false);

        // Examine paths take the third part of a three-part entry (b1, b3) and keep a two-part
        // entry whole ("s2,b2").
        assertEquals(Arrays.asList("b1", "s2,b2", "b3"), adapter.getExaminePic());
        assertEquals(Arrays.asList("u1", "u2", "u3"), adapter.getUploadUrl());
        // With three pictures, position 3 is the add slot, which has no delete mark.
        assertEquals(View.GONE, cell(3, R.id.iv_del).getVisibility());
    }
}
