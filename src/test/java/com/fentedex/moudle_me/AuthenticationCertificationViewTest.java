/*
 * Drives the certificate upload screen in Robolectric tests. open() signs in, seeds the doctor
 * record returned by doctor() with two certificate entries, grants the picture permissions and
 * opens the screen by its route. The tests then work the three certificate grids through the add
 * tile, the photo sheet, and the delete and view buttons. They wait for uploads before checking
 * tile counts, path lists, toasts and what submission writes back to the doctor record. Every test
 * but the banner one starts from open(); that one reaches the screen from the main shell instead.
 */
package com.fentedex.moudle_me;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fentedex.common.route.moudle.MeIntent;
import com.fentedex.common.utils.SharedPreferenceUtils;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationActivity;
import com.fentedex.moudle_me.info.userInfo.authentication.AuthenticationStatusActivity;
import com.fentedex.moudle_me.widget.AuthenticationCertificationView;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AuthenticationCertificationViewTest extends MeTestCase {

    private void grant() {
        // Camera and both storage permissions are granted together; the failure test later revokes
        // the camera alone to reach the refused-permission path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private AuthenticationActivity open() {
        signIn();
        // Each seeded picture URL is built on the test server's files path, suffixed 1, 2 and 3.
        String file = server.url() + "files/cert";
        // The two-picture entry with fgAdtStatus 1 is the one the first test finds locked in the
        // practising grid. The one-picture entry with 0 leaves the qualification grid at one
        // picture plus the add tile. No entry serves the title grid, so it starts with the add
        // tile alone.
        doctor().add("certificates", JsonParser.parseString("["
                + "{\"sdCerttp\":\"23\",\"fgAdtStatus\":1,\"idTatch\":[{\"nmFlPathUrl\":\"" + file + "1\"},{\"nmFlPathUrl\":\"" + file + "2\"}]},"
                + "{\"sdCerttp\":\"22\",\"fgAdtStatus\":0,\"idTatch\":[{\"nmFlPathUrl\":\"" + file + "3\"}]}]"));
        grant();
        MeIntent.openAuthenticationActivity("", "");
        AuthenticationActivity screen = open(AuthenticationActivity.class);
        // Idling after the open lets the screen's loading finish, so callers count tiles that
        // already hold the seeded pictures.
        idle();
        return screen;
    }

    private static View child(RecyclerView grid, int position, int id) {
        return row(grid, position).findViewById(id);
    }

    private static boolean isAddTile(RecyclerView grid, int position) {
        // Picture tiles carry their path as content description (the banner test compares it with
        // getTitlePathList), so a null description marks the add tile.
        return child(grid, position, R.id.iv_img).getContentDescription() == null;
    }

    /** The add tile, then "select photo" in the sheet. */
    private void addFromGallery(RecyclerView grid) {
        // The add tile sits at the last adapter position, so that position is tapped to raise the
        // photo sheet.
        tapItemView(grid, grid.getAdapter().getItemCount() - 1);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.fentedex.common.R.id.tv_select_photo).performClick();
    }

    private void tapItemView(RecyclerView grid, int position) {
        // Taps the row through the grid first, then the image view inside it.
        tapItem(grid, position);
        tap(child(grid, position, R.id.iv_img));
    }

    @Test
    public void photosUploadIntoTheirSectionUpToSix() throws Exception {
        AuthenticationActivity screen = open();
        RecyclerView practising = screen.findViewById(R.id.rv_practising_certificate);
        RecyclerView qualification = screen.findViewById(R.id.rv_qualification_certificate);
        tapItem(practising, 0);
        // A passed section shows its pictures locked: no delete, no add tile.
        assertEquals(2, practising.getAdapter().getItemCount());
        assertEquals(View.GONE, child(practising, 0, R.id.iv_del).getVisibility());
        // The passed section also shows its result mark.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_practising_result).getVisibility());

        // Five picked pictures take the qualification section from 1 to 6, the cap named by the
        // test. waitFor polls the view's path list because the uploads complete later.
        gallery(5);
        addFromGallery(qualification);
        AuthenticationCertificationView view = screen.findViewById(R.id.acv_certification);
        waitFor(() -> view.getQualificationPathList(false).size() == 6);
        assertEquals(6, qualification.getAdapter().getItemCount());
        // Six tiles whose last one is a deletable picture means a full section shows no add tile.
        tapItem(qualification, 5);
        assertEquals(View.VISIBLE, child(qualification, 5, R.id.iv_del).getVisibility());
        assertEquals(false, isAddTile(qualification, 5));

        // Deleting one brings the add tile back; viewing a picture leaves it there.
        tap(child(qualification, 0, R.id.iv_del));
        tapItem(qualification, 0);
        tap(child(qualification, 0, R.id.iv_img));
        // Tapping a picture rather than the add tile opens a preview dialog.
        assertNotNull(ShadowDialog.getLatestDialog());
        tapItem(qualification, 5);
        assertEquals(6, qualification.getAdapter().getItemCount());
        // Five pictures plus the returned add tile keep the count at six.
        assertEquals(true, isAddTile(qualification, 5));
        assertEquals(5, view.getQualificationPathList(false).size());
    }

    @Test
    public void failedUploadLeavesTheSectionAndSaysSo() throws Exception {
        AuthenticationActivity screen = open();
        RecyclerView title = screen.findViewById(R.id.rv_title_certificate);
        // Replaces the stored upload token with one the files endpoint refuses, so the next upload
        // fails; the domain still points at the test server's files path.
        SharedPreferenceUtils.putString("pri_token_qiniu", "{\"token\":\"standin:bad:e30\",\"domain\":\"" + server.url()
                + "files\",\"expires\":3600,\"createTime\":" + System.currentTimeMillis() + "}");
        gallery(1);
        addFromGallery(title);
        // After the "upload picture failed" toast, the title grid holds only its add tile, so the
        // failed picture is not kept.
        waitFor(() -> "上传图片失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, title.getAdapter().getItemCount());

        // With the camera revoked, even the gallery choice ends in the "getting permission failed"
        // toast, so the check runs for that option as well.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        addFromGallery(title);
        assertEquals("获取权限失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sectionsSentFromTheBannerGoToReview() throws Exception {
        // Reached from the banner on the main shell's tab index 3 without open(), so nothing is
        // seeded: each grid starts as the add tile alone and reaches two tiles after one picture.
        openMain();
        grant();
        gallery(1);
        tapTab(3);
        tap(view(3, R.id.iv_auth));
        AuthenticationActivity screen = open(AuthenticationActivity.class);
        for (int id : new int[]{R.id.rv_practising_certificate, R.id.rv_qualification_certificate, R.id.rv_title_certificate}) {
            RecyclerView grid = screen.findViewById(id);
            addFromGallery(grid);
            waitFor(() -> grid.getAdapter().getItemCount() == 2);
        }
        // With all three sections filled, submit shows the "submitted, please wait for review"
        // toast and finishes the screen. It also writes three certificate entries and sets audit
        // 0102 on the doctor record to 1.
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals("认证资料已提交，请耐心等待审核", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(3, doctor().getAsJsonArray("certificates").size());
        assertEquals(1, doctor().getAsJsonObject("audits").get("0102").getAsInt());

        // With audit 0102 at 1, the banner now opens the status screen titled as under review.
        tap(view(3, R.id.iv_auth));
        assertEquals("医师认证审核中", text(open(AuthenticationStatusActivity.class), com.fentedex.common.R.id.tv_title));
        // Reopening authentication loads the title picture back from the doctor record: its first
        // tile's description equals the path the earlier screen uploaded.
        MeIntent.openAuthenticationActivity("", "");
        RecyclerView title = open(AuthenticationActivity.class).findViewById(R.id.rv_title_certificate);
        idle();
        assertEquals(((AuthenticationCertificationView) screen.findViewById(R.id.acv_certification)).getTitlePathList(false).get(0),
                child(title, 0, R.id.iv_img).getContentDescription());
    }

    @Test
    public void submissionLeavingASectionEmptyIsRefused() throws Exception {
        AuthenticationActivity screen = open();
        RecyclerView qualification = screen.findViewById(R.id.rv_qualification_certificate);
        gallery(1);
        addFromGallery(qualification);
        // One picture added to the seeded one gives three tiles: two pictures and the add tile.
        waitFor(() -> qualification.getAdapter().getItemCount() == 3);
        // The empty title section blocks submission with the "please upload the title certificate"
        // toast. The screen stays open, the record's second entry keeps its single picture, and no
        // audit is recorded.
        tap(screen.findViewById(R.id.btn_submit));
        assertEquals("请上传职称证书", ShadowToast.getTextOfLatestToast());
        assertEquals(false, screen.isFinishing());
        assertEquals(1, doctor().getAsJsonArray("certificates").get(1).getAsJsonObject().getAsJsonArray("idTatch").size());
        assertEquals(0, doctor().getAsJsonObject("audits").size());
    }
}
