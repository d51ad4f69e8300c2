/*
 * Tests the photo picker and image viewer by tapping their buttons and feeding results back
 * through Robolectric's activity shadow. The picker starts the camera or the album for a result.
 * The test then delivers that result and reads the result code and photoPath extra the picker
 * finishes with. The last two tests cover the viewer's delete answer and the image grid adapter's
 * add cell.
 */
package com.taltarex.mobile.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.brinozo.taltarex.mobile.R;
import com.taltarex.mobile.common.adapter.MyImageViewGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoActivityTest {

    /** The camera writes where PhotoActivity asked; that path goes back with 99. */
    @Test
    public void takePhotoHandsBackItsPath() {
        PhotoActivity activity = Robolectric.setupActivity(PhotoActivity.class);
        activity.findViewById(R.id.btn_take_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera result below is delivered with null data, so the path handed back is compared
        // with this EXTRA_OUTPUT Uri that the picker put on its own request.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Robolectric matches this intent to the recorded start and calls the activity's
        // onActivityResult with that start's request code.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
        assertEquals(99, shadowOf(activity).getResultCode());
        assertEquals(output.getPath(), shadowOf(activity).getResultIntent().getStringExtra("photoPath"));
    }

    /** A picture from the album's provider is copied to a local file, whose path goes back. */
    @Test
    public void pickedPictureIsCopiedToAFile() throws Exception {
        PhotoActivity activity = Robolectric.setupActivity(PhotoActivity.class);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver returns these three bytes when the picked Uri is opened, so
        // the copied file can be compared byte for byte.
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        activity.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        String path = shadowOf(activity).getResultIntent().getStringExtra("photoPath");
        // Comparing the Arrays.toString forms gives a failure message that shows both byte lists.
        assertEquals(Arrays.toString(new byte[]{1, 2, 3}), Arrays.toString(Files.readAllBytes(new File(path).toPath())));
    }

    /** Backing out of the camera leaves the picker open; cancel closes it with no path. */
    @Test
    public void cancelledCaptureAndCancelButton() {
        PhotoActivity activity = Robolectric.setupActivity(PhotoActivity.class);
        activity.findViewById(R.id.btn_take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A RESULT_CANCELED from the camera arrives with no data, and the picker must stay open
        // afterwards.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertTrue(!activity.isFinishing());
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    /** Deleting the shown picture answers 88 with the position it was opened at. */
    @Test
    public void deleteAnswersPosition() {
        // Position 2 is passed in so the answer can be checked for echoing that value rather than
        // a default.
        Intent intent = new Intent().putExtra("position", 2).putExtra("path", "/none.jpg");
        ImageActivity activity = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
        activity.findViewById(R.id.btnDelete).performClick();
        assertEquals(88, shadowOf(activity).getResultCode());
        // The fallback -1 makes a missing extra fail the check instead of passing as some default.
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
    }

    /** One cell a picture, and an add cell after them until the grid is full. */
    @Test
    public void gridHasAnAddCellUntilFull() {
        List<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg"));
        // Two paths with a limit of 3 give 2 picture cells plus 1 add cell, and the add cell's
        // item is null.
        MyImageViewGridAdapter adapter = new MyImageViewGridAdapter(Robolectric.setupActivity(Activity.class), paths, 3);
        assertEquals(3, adapter.getCount());
        assertEquals(null, adapter.getItem(2));
        paths.add("/c.jpg");
        // After resetImage with 3 paths the grid is full, so the count stays 3 but position 2 now
        // holds the picture instead of the add cell.
        adapter.resetImage(paths);
        assertEquals(3, adapter.getCount());
        assertEquals("/c.jpg", adapter.getItem(2));
    }
}
