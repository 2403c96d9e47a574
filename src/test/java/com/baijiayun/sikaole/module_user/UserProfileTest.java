/*
 * Each test starts from user 1's seeded row and logs in user 1. It opens UserActivity through the
 * /user/updatauser route and waits until the list has seven rows. Rows are tapped by adapter
 * position: 0 avatar, 1 name, 3 sex, 5 region, 6 grade. Edits made in other activities come back
 * through returnResult, and picker values are set in the latest dialog. Saved values are checked
 * in the stored row and, for name, sex, region and grade, on a fresh visit to the profile. The
 * album tests answer the pick request with a Uri and watch the stored avatar.
 */
package com.baijiayun.sikaole.module_user;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.UserActivity;
import com.baijiayun.sikaole.module_user.activity.UserNameEditActivity;
import com.baijiayun.sikaole.module_user.activity.UserSexEditActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.baijiayun.sikaole.AppHost.login;
import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * /user/updatauser (UserActivity) against the backend stand-in: the profile of the signed-in user,
 * name and sex edited in their screens and kept, region and grade picked and kept, and an album
 * photo compressed and uploaded as the avatar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class UserProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void seededUser() throws Exception {
        // Every test starts from the same seeded row, whatever an earlier test changed.
        restoreUser();
    }

    /** Puts user 1's profile back as seeded, for the other tests that share the stand-in. */
    @AfterClass
    public static void restoreUser() throws Exception {
        JsonObject seed = new JsonObject();
        seed.addProperty("user_nickname", "王同学");
        seed.addProperty("sex", 1);
        // An empty avatar is the state the file-less album test expects to stay unchanged.
        seed.addProperty("avatar", "");
        for (String key : new String[]{"province_id", "province_name", "city_id", "city_name", "area_id", "area_name",
                "grade_name"}) {
            seed.addProperty(key, "");
        }
        // grade_id is seeded as the number 0, while the other region and grade fields are empty
        // strings.
        seed.addProperty("grade_id", 0);
        store().update("users", 1, seed);
    }

    @Test
    public void profileShownAndNameAndSexEditsKept() throws Exception {
        login(1, "token-u1", "王同学", true);
        Activity profile = openProfile();
        assertTrue(screen(profile).toString(), screen(profile).containsAll(java.util.Arrays.asList(
                "昵称", "王同学", "13800000001", "女", "2008-05-01", "所在地区", "年级", "请选择")));

        // name: its own screen, saved by the server, handed back to the profile
        clickRow(profile, 1);
        // Waits for a for-result start that has a request code, then drops the other recorded
        // starts.
        ShadowActivity.IntentForResult nameRequest = nextForResult(profile);
        Activity nameEdit = AppHost.start(nameRequest.intent);
        assertTrue(nameEdit instanceof UserNameEditActivity);
        EditText nameInput = nameEdit.findViewById(R.id.change_name_edit);
        assertEquals("王同学", nameInput.getText().toString());
        // The name is stored trimmed: the later checks expect 王小明 without the surrounding spaces.
        nameInput.setText("  王小明 ");
        nameEdit.findViewById(R.id.tbv_right_txt).performClick();
        AppHost.waitFor(nameEdit::isFinishing);
        // The name screen's result goes back to the profile, which then shows the new name and
        // updates the cached user info.
        returnResult(profile, nameRequest.intent, nameEdit);
        assertTrue(shows(profile, "王小明"));
        assertEquals("王小明", AppUserInfoHelper.getInstance().getUserInfo().getUserNiceName());

        // sex: female (1) is marked; male (0) is chosen and saved
        clickRow(profile, 3);
        ShadowActivity.IntentForResult sexRequest = nextForResult(profile);
        Activity sexEdit = AppHost.start(sexRequest.intent);
        assertTrue(sexEdit instanceof UserSexEditActivity);
        // The seeded sex value 1 marks the female row when the screen opens.
        assertTrue(sexEdit.findViewById(R.id.female_selected_img).isShown());
        sexEdit.findViewById(R.id.male_layout).performClick();
        assertTrue(sexEdit.findViewById(R.id.male_selected_img).isShown());
        sexEdit.findViewById(R.id.tbv_right_txt).performClick();
        AppHost.waitFor(sexEdit::isFinishing);
        returnResult(profile, sexRequest.intent, sexEdit);
        assertTrue(shows(profile, "男"));

        // kept by the server: a new visit shows both
        assertEquals("王小明", storedUser(1).get("user_nickname").getAsString());
        assertEquals(0, storedUser(1).get("sex").getAsInt());
        Activity again = openProfile();
        assertTrue(shows(again, "王小明"));
        assertTrue(shows(again, "男"));
        // The old sex text is gone on the new visit.
        assertTrue(!shows(again, "女"));
    }

    /** The region picker's names and ids are stored each in its own place; the grade by its id. */
    @Test
    public void regionAndGradePickedAndKept() throws Exception {
        login(1, "token-u1", "王同学", true);
        Activity profile = openProfile();

        clickRow(profile, 5);
        Dialog regions = latestDialog();
        // The third picker in the container is the district column.
        NumberPicker district = (NumberPicker) ((ViewGroup) regions.findViewById(R.id.picker_container)).getChildAt(2);
        district.setValue(2); // 北京市 / 北京市 / 朝阳区
        regions.findViewById(R.id.picker_confirm_txt).performClick();
        // The save goes over the network, so the test waits for the district id before it reads
        // the rest of the row.
        AppHost.waitFor(() -> "110105".equals(storedUser(1).get("area_id").getAsString()));
        JsonObject user = storedUser(1);
        assertEquals("110000", user.get("province_id").getAsString());
        assertEquals("北京市", user.get("province_name").getAsString());
        assertEquals("110100", user.get("city_id").getAsString());
        assertEquals("朝阳区", user.get("area_name").getAsString());
        // The profile shows the province, city and district names joined by single spaces.
        AppHost.waitFor(() -> shows(profile, "北京市 北京市 朝阳区"));

        clickRow(profile, 6);
        Dialog grades = latestDialog();
        ((NumberPicker) ((ViewGroup) grades.findViewById(R.id.picker_container)).getChildAt(0)).setValue(1);
        grades.findViewById(R.id.picker_confirm_txt).performClick();
        // Picker value 1 is saved as grade_id 2 and shown as 初二.
        AppHost.waitFor(() -> storedUser(1).get("grade_id").getAsInt() == 2);
        AppHost.waitFor(() -> shows(profile, "初二"));

        // A fresh visit reads the region and grade back from the server.
        Activity again = openProfile();
        assertTrue(shows(again, "北京市 北京市 朝阳区"));
        assertTrue(shows(again, "初二"));
    }

    /** Album photo: permission, pick, Luban compression, upload; the server keeps it as the avatar. */
    @Test
    public void albumPhotoUploadedAsAvatar() throws Exception {
        login(1, "token-u1", "王同学", true);
        // With both storage permissions granted, the avatar flow goes on to the album instead of
        // asking for them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = openProfile();

        File photo = new File(profile.getCacheDir(), "album.jpg");
        BufferedImage image = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        // Fills the top-left quarter, 150 by 100 of the 300 by 200 image, so the picture is not a
        // single colour.
        image.getGraphics().fillRect(0, 0, 150, 100);
        // ImageIO.write returns false when no JPEG writer is found, and the assert stops the test
        // before a missing file is picked.
        assertTrue(ImageIO.write(image, "jpg", photo));
        pickFromAlbum(profile, Uri.fromFile(photo));
        // Once the compressed upload is kept, the stored avatar becomes a base64 JPEG data URL.
        AppHost.waitFor(() -> storedUser(1).get("avatar").getAsString().startsWith("data:image/jpeg;base64,"));
        // The cached user info then carries the same avatar string as the stored row.
        AppHost.waitFor(() -> String.valueOf(AppUserInfoHelper.getInstance().getUserInfo().getUserAval())
                .equals(storedUser(1).get("avatar").getAsString()));
    }

    /** An album pick whose Uri resolves to no file is left alone: no loading, no upload, no failure. */
    @Test
    public void albumPickWithoutFileUploadsNothing() throws Exception {
        login(1, "token-u1", "王同学", true);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity profile = openProfile();

        // This Uri resolves to no file.
        pickFromAlbum(profile, Uri.parse("content://media/external/images/media/404"));
        AppHost.settle();
        // The avatar stays as @Before seeded it, an empty string, so nothing was uploaded.
        assertEquals("", storedUser(1).get("avatar").getAsString());
        assertFalse(profile.isFinishing());
    }

    /** Taps the avatar row's album choice and answers the album's pick with this Uri. */
    private static void pickFromAlbum(Activity profile, Uri picked) throws Exception {
        // Position 0 is the avatar row, and tapping it opens a bottom dialog of choices.
        clickRow(profile, 0);
        ((ViewGroup) latestDialog().findViewById(R.id.bottom_content_layout)).getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = nextForResult(profile);
        // The album choice asks for a pick with ACTION_PICK, which the test answers directly.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // RESULT_OK with the Uri as its data is the answer a gallery gives to a pick.
        Shadows.shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    private static Activity openProfile() throws Exception {
        Activity profile = AppHost.start(navigate("/user/updatauser"));
        assertTrue(profile instanceof UserActivity);
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        // The rows come from a profile load, so the test waits for the adapter and all seven rows
        // before any row is tapped.
        AppHost.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 7);
        AppHost.settle();
        return profile;
    }

    private static void clickRow(Activity profile, int position) {
        RecyclerView rows = profile.findViewById(R.id.recyclerView);
        // Lays the list out so that the view holder at the given position exists.
        frames();
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Settling lets the dialog or activity start caused by the tap happen before the caller
        // looks for it.
        AppHost.settle();
    }
}
