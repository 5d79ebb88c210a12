/*
 * Runs ImageUploader inside Robolectric with RestClient wired to an OkHttp interceptor, so each
 * request is captured and answered in process. The helper pick drives the crop screen and the
 * picker by hand and hands back the crop screen's result code and intent, which each test then
 * passes to handleActivityResult. The listener records its callbacks as strings in order, so a
 * test can compare the whole sequence. A picked image must yield started, success and ended, while
 * a non-image or a cancelled pick must yield no callback and no request.
 */
package com.selvovia.kaa.data.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.selvovia.kaa.data.api.RestClient;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * ImageUploader from picking an image to uploading it: the crop screen it starts hands the person
 * on to the system picker, and the result it answers with is what handleActivityResult uploads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploaderTest {

    /**
     * Holds callback names in the order they arrive; a failure entry also carries the error's
     * text.
     */
    private final List<String> events = new ArrayList<>();
    private final List<Request> requests = new ArrayList<>();
    /**
     * Counted down by the first request, so a test can wait for an upload that may be sent from
     * another thread.
     */
    private final CountDownLatch uploaded = new CountDownLatch(1);
    private Image uploadedImage;
    /**
     * Set by pick from the crop screen's answer, then passed on to handleActivityResult.
     */
    private int resultCode;
    private Activity host;
    private ImageUploader uploader;

    private final ImageUploader.ImageUploadListener listener = new ImageUploader.ImageUploadListener() {
        @Override
        public void onUploadStarted() {
            events.add("started");
        }

        @Override
        public void onUploadSuccess(Image image) {
            events.add("success");
            uploadedImage = image;
        }

        @Override
        public void onUploadFailure(Throwable error) {
            events.add("failure " + error);
        }

        @Override
        public void onUploadEnded() {
            events.add("ended");
        }
    };

    @Before
    public void setUp() throws Exception {
        // the API answers here instead of the server
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            requests.add(request);
            // Counting down before answering lets the waiting test go on as soon as a request is
            // made.
            uploaded.countDown();
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(200)
                    .message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"),
                            "{\"files\":[{\"id\":42,\"url\":\"/uploads/42.jpg\"}]}"))
                    .build();
        }).build();
        // The stub goes into RestClient's private static client field by reflection, between reset
        // and create; tearDown resets again so the next test does not start with it.
        RestClient.reset();
        Field clientField = RestClient.class.getDeclaredField("client");
        clientField.setAccessible(true);
        clientField.set(null, client);
        RestClient.create("Basic dGVzdDp0ZXN0");

        host = Robolectric.buildActivity(Activity.class).setup().get();
        uploader = new ImageUploader(host, listener, true);
    }

    @After
    public void tearDown() {
        RestClient.reset();
    }

    @Test
    public void uploadsThePickedImageCroppedSquare() throws Exception {
        // A 300 by 200 all-red PNG is wider than tall, so a square crop has to cut it down to 200
        // by 200.
        File picked = new File(host.getCacheDir(), "picked.png");
        Bitmap wide = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        wide.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(picked)) {
            wide.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        Intent result = pick(Uri.fromFile(picked));
        assertEquals(Activity.RESULT_OK, resultCode);

        // Passes the same request code that pick asserted the crop screen was started with.
        uploader.handleActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, resultCode, result);

        assertTrue("upload request sent", uploaded.await(10, TimeUnit.SECONDS));
        Request request = requests.get(0);
        assertEquals("/api/files/upload", request.url().encodedPath());

        MultipartBody body = (MultipartBody) request.body();
        assertEquals(1, body.size());
        assertEquals("form-data; name=\"file\"; filename=\"compressed.jpg\"",
                body.part(0).headers().get("Content-Disposition"));
        // The part's body is read back and decoded, so the checks cover what was actually sent and
        // not the file that was picked.
        Buffer bytes = new Buffer();
        body.part(0).body().writeTo(bytes);
        byte[] jpeg = bytes.readByteArray();
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Cropping 300 by 200 to a square gives 200 by 200. The centre pixel is checked with a
        // tolerance because the image goes out as lossy JPEG.
        assertEquals(200, sent.getWidth());
        assertEquals(200, sent.getHeight());
        int pixel = sent.getPixel(100, 100);
        assertTrue("still red", Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16);

        // Idles the main looper every 10 ms so callbacks queued there can run, until ended arrives
        // or 10 seconds pass; the assertion after it fails if ended never came.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!events.contains("ended") && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("[started, success, ended]", events.toString());
        assertEquals(42, uploadedImage.getId());
        assertEquals("/uploads/42.jpg", uploadedImage.getUrl());
    }

    @Test
    public void logsAPickedFileThatIsNoImageAndUploadsNothing() throws Exception {
        // Text bytes saved under a file name; the crop screen cannot decode them, so it answers
        // with its error code.
        File picked = new File(host.getCacheDir(), "notes.txt");
        try (OutputStream out = new FileOutputStream(picked)) {
            out.write("not an image".getBytes("UTF-8"));
        }

        Intent result = pick(Uri.fromFile(picked));
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, resultCode);

        // Earlier log lines are cleared so that only what handleActivityResult logs is searched.
        ShadowLog.clear();
        uploader.handleActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();

        // The error must be logged under the crash-report tag as an IOException whose message
        // starts with "Not an image".
        boolean recorded = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("FirebaseCrashlytics".equals(item.tag) && item.throwable instanceof IOException
                    && item.throwable.getMessage().startsWith("Not an image")) {
                recorded = true;
            }
        }
        assertTrue("the error is recorded as a crash report", recorded);
        assertTrue(requests.isEmpty());
        // A failed crop gives no listener callback at all, not even started.
        assertTrue(events.isEmpty());
    }

    @Test
    public void doesNothingWhenThePersonPicksNothing() {
        // A null image makes pick cancel the picker, and the crop screen then answers
        // RESULT_CANCELED with no intent.
        Intent result = pick(null);
        assertEquals(Activity.RESULT_CANCELED, resultCode);
        assertNull(result);

        uploader.handleActivityResult(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, resultCode, result);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(requests.isEmpty());
        assertTrue(events.isEmpty());
    }

    /**
     * Starts the upload's image picking, lets the system picker answer with the given image (or
     * nothing) and returns what the crop screen answered ImageUploader with.
     */
    private Intent pick(Uri image) {
        // Robolectric only records a started activity, so the crop activity is built from the
        // recorded intent in order to run it.
        uploader.startPickImageActivity();
        ShadowActivity.IntentForResult cropStart = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, cropStart.requestCode);

        Activity crop = Robolectric.buildActivity(activityClass(cropStart.intent), cropStart.intent)
                .setup().get();
        // Once it is set up, the crop screen itself starts a GET_CONTENT picker for images.
        ShadowActivity.IntentForResult pickerStart = shadowOf(crop).getNextStartedActivityForResult();
        assertNotNull("the crop screen asks the system picker", pickerStart);
        assertEquals(Intent.ACTION_GET_CONTENT, pickerStart.intent.getAction());
        assertEquals("image/*", pickerStart.intent.getType());

        // The picker's answer is fed straight back to the crop screen, which handles it and
        // finishes.
        if (image == null) {
            shadowOf(crop).receiveResult(pickerStart.intent, Activity.RESULT_CANCELED, null);
        } else {
            shadowOf(crop).receiveResult(pickerStart.intent, Activity.RESULT_OK, new Intent().setData(image));
        }
        assertTrue(crop.isFinishing());
        // The result code is left in the field for the test, and only the intent is returned.
        resultCode = shadowOf(crop).getResultCode();
        return shadowOf(crop).getResultIntent();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
