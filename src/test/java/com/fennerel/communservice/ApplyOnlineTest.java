/*
 * Walks through an online application with picture materials. It starts at the item's detail
 * screen and goes through login to the materials list. There it adds pictures by camera and album,
 * uploads them and submits the form, then checks the server's "uploads" and "cases" tables. Two
 * further tests drive the image picker's limit and the picture viewer on their own. device() runs
 * before each test, mounting external storage and putting three pictures in the gallery with
 * Gallery.install(3). popup and album hold the shared steps for opening a material row's picture
 * popup.
 */
package com.fennerel.communservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.bramerel.activity.ImageBucketChooseActivity;

import java.awt.Color;
import java.util.List;
import java.util.Map;

import hall.Hall;
import hall.HallServer;
import host.App;
import host.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ApplyOnlineTest {
    private HallServer hall;

    @Before
    public void device() throws Exception {
        hall = Hall.start(RuntimeEnvironment.getApplication());
        App.wifi(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Gallery.install(3);
    }

    /** Taps a button of the picture popup that the add button of material row opens. */
    private static void popup(CaiLiao_ListViewActivity cailiao, int row, int button) {
        // The row view comes fresh from the adapter's getView(row, null, list), not from the list
        // on screen. Its add button opens a popup window, and the given button inside the latest
        // popup is clicked.
        ListView list = cailiao.findViewById(R.id.listView_data);
        list.getAdapter().getView(row, null, list).findViewById(R.id.button_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
    }

    /**
     * Chooses the album button, launches the started picker and taps grid position 0; callers then
     * tap further positions in the same grid.
     */
    private static ImageBucketChooseActivity album(CaiLiao_ListViewActivity cailiao, int row) throws Exception {
        popup(cailiao, row, R.id.item_popupwindows_Photo);
        ImageBucketChooseActivity picker = App.launch(App.nextStarted());
        App.tap((GridView) picker.findViewById(R.id.gridView1), 0);
        return picker;
    }

    /**
     * NATIVE graphics mode makes Robolectric draw bitmaps for real, which the drawable and photo
     * checks below need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aUserAppliesWithPicturesOfTwoMaterials() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetDongThing_DetailsActivity.class);
        intent.putExtra("GuideId", "G001");
        intent.putExtra("title_content", "生育登记");
        // The layout_shenbao click leads to LoginActivity, and after logging in with this ID and
        // 123456 the materials list for G001 follows.
        App.launch(intent).findViewById(R.id.layout_shenbao).performClick();
        LoginActivity login = App.launch(App.nextStarted());
        ((EditText) login.findViewById(R.id.edit_username)).append("422801199001011234");
        ((EditText) login.findViewById(R.id.edit_password)).setText("123456");
        login.findViewById(R.id.layout_denglu).performClick();
        CaiLiao_ListViewActivity cailiao = App.launch(App.awaitStarted(5000));
        ListView materials = cailiao.findViewById(R.id.listView_data);
        // Three materials are expected once the list has loaded.
        assertTrue(App.await(() -> materials.getCount() == 3, 5000));

        popup(cailiao, 0, R.id.item_popupwindows_camera);
        // The camera intent is captured rather than run; its output URI points at a file whose
        // name begins with today's yyyyMMdd date.
        Intent camera = shadowOf(cailiao).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        String today = new java.text.SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
        assertTrue(Gallery.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getName().startsWith(today));
        // An orange picture is written to that file and RESULT_OK is returned with no data, so the
        // photo can only come from the output file.
        Gallery.photo(Gallery.file((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)), Color.ORANGE);
        shadowOf(cailiao).receiveResult(camera, Activity.RESULT_OK, null);
        // Material row 1 gets album pictures 1 and 2, so it holds two while row 0 holds the camera
        // shot.
        ImageBucketChooseActivity picker = album(cailiao, 1);
        App.tap((GridView) picker.findViewById(R.id.gridView1), 1);
        App.tap((GridView) picker.findViewById(R.id.gridView1), 2);
        picker.findViewById(R.id.layout_tijiao).performClick();
        App.launch(App.nextStarted());
        materials.getAdapter().getView(1, null, materials).findViewById(R.id.button_kan).performClick();
        // Viewing row 1 shows both chosen pictures with a decoded drawable; going back launches
        // the next started screen again.
        PhotoShow_Activity shown = App.launch(App.nextStarted());
        GridView pictures = shown.findViewById(R.id.gridView1);
        assertEquals(2, pictures.getCount());
        assertTrue(((ImageView) pictures.getAdapter().getView(1, null, pictures)).getDrawable() != null);
        shown.findViewById(R.id.top_back).performClick();
        App.launch(App.nextStarted());

        cailiao.findViewById(R.id.layout_sahngchuan).performClick();
        // Uploading reports per material. The wait, up to 10 s, ends once material 2's toast has
        // shown and the progress dialog is closed, and material 1 must have succeeded too.
        assertTrue(App.await(() -> ShadowToast.showedToast("材料2上传成功") && !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertTrue(ShadowToast.showedToast("材料1上传成功"));
        View tick = materials.getAdapter().getView(0, null, materials).findViewById(R.id.image_state);
        assertEquals(View.VISIBLE, tick.getVisibility());
        // The newest upload is G001-M2 with its two files, and the one before it carries material
        // 1's single camera file.
        List<Map<String, Object>> uploads = hall.data.get("uploads");
        Map<String, Object> upload = uploads.get(uploads.size() - 1);
        assertEquals("G001-M2", upload.get("materialIdStr"));
        assertEquals(2, ((List<?>) upload.get("files")).size());
        assertEquals(1, ((List<?>) uploads.get(uploads.size() - 2).get("files")).size());

        cailiao.findViewById(R.id.tijiao_shenqing).performClick();
        OnlineShenBao_Activity form = App.launch(App.nextStarted());
        // The form opens filled with the seeded user's name; an emptied name is refused with a
        // toast read immediately.
        assertEquals("张三", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) form.findViewById(R.id.edit_name)).setText("");
        form.findViewById(R.id.layout_tijiao).performClick();
        assertEquals("申请人姓名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edit_name)).setText("张三");
        form.findViewById(R.id.layout_tijiao).performClick();
        assertTrue(App.await(() -> App.texts(form).toString().contains("申报成功，办件编号：ES"), 5000));
        List<Map<String, Object>> cases = hall.data.get("cases");
        Map<String, Object> applied = cases.get(cases.size() - 1);
        // attaIds joins the two uploads' ids with a comma in upload order, material 1 first. The
        // case belongs to the seeded user u001, and its caseId is shown on the form.
        assertEquals(uploads.get(uploads.size() - 2).get("attaId") + "," + upload.get("attaId"), applied.get("attaIds"));
        assertEquals("u001", applied.get("userId"));
        assertTrue(App.texts(form).toString().contains((String) applied.get("caseId")));
    }

    @Test
    public void thePickerTakesOnlyWhatIsLeftOfFive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBucketChooseActivity.class);
        // The picker is told 3 pictures are taken already, so under a limit of five it allows 5 −
        // 3 = 2. Tap 0 opens the Camera(3) bucket, taps 0 and 1 select, and tap 2 is refused with
        // a toast.
        intent.putExtra("num", 3);
        ImageBucketChooseActivity picker = App.launch(intent);
        GridView grid = picker.findViewById(R.id.gridView1);
        assertTrue(App.texts(picker).contains("Camera(3)"));
        App.tap(grid, 0);
        App.tap(grid, 0);
        App.tap(grid, 1);
        App.tap(grid, 2);
        assertEquals("最多还能选择2张图片", ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.layout_tijiao).performClick();
        assertEquals(2, App.nextStarted().getParcelableArrayListExtra("Images").size());
    }

    @Test
    public void aPictureIsViewedAndRemovedAndTheRestGoBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBucketChooseActivity.class);
        ImageBucketChooseActivity picker = App.launch(intent);
        GridView grid = picker.findViewById(R.id.gridView1);
        App.tap(grid, 0);
        App.tap(grid, 0);
        App.tap(grid, 1);
        picker.findViewById(R.id.layout_tijiao).performClick();
        // Without a num extra the picker still returns the two tapped pictures, which are handed
        // to PhotoShow_Activity as its images extra.
        Intent show = new Intent(RuntimeEnvironment.getApplication(), PhotoShow_Activity.class);
        show.putExtra("images", App.nextStarted().getParcelableArrayListExtra("Images"));
        PhotoShow_Activity photos = App.launch(show);
        GridView pictures = photos.findViewById(R.id.gridView1);
        App.tap(pictures, 1);
        ShowOneImageActivity2 one = App.launch(App.nextStarted());
        assertEquals(View.VISIBLE, one.findViewById(R.id.div_main).getVisibility());
        assertTrue(((android.widget.ImageView) one.findViewById(R.id.div_main)).getDrawable() != null);
        // A long press on picture 0 asks for confirmation. After the positive button, the short
        // wait lets the removal settle, and submitting returns isPhoto 1 with one image left.
        pictures.getOnItemLongClickListener().onItemLongClick(pictures, null, 0, 0);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        App.await(() -> false, 100);
        photos.findViewById(R.id.layout_tijiao).performClick();
        Intent back = App.nextStarted();
        assertEquals(1, back.getIntExtra("isPhoto", 0));
        assertEquals(1, back.getParcelableArrayListExtra("Images").size());

        // ShowOneImageActivity2 also loads from a downloadurl, here a file URI of a newly
        // installed gallery picture; the drawable appears once loading completes.
        Intent remote = new Intent(RuntimeEnvironment.getApplication(), ShowOneImageActivity2.class);
        remote.putExtra("downloadurl", Gallery.install(1)[0].toURI().toString());
        ShowOneImageActivity2 downloaded = App.launch(remote);
        assertTrue(App.await(() -> ((android.widget.ImageView) downloaded.findViewById(R.id.div_main)).getDrawable() != null, 5000));
    }
}
