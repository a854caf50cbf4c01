/*
 * Drives the upload helper against the test server and checks everything it reports through the
 * callback. Result records the start count, the per-file urls, the failed indexes and the final
 * url list, and upload() waits until that list is no longer null. picture() writes tiny
 * solid-colour PNGs into the app cache, and a success is confirmed by fetching the returned url
 * and comparing its bytes with the file on disk. The public-token case rewrites the cached token's
 * createTime under "pub_token_qiniu" in shared preferences to steer whether the helper reuses that
 * token or fetches a new one.
 */
package com.fentedex.common.http.reqHelper.qiniu;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fentedex.AppTestCase;
import com.fentedex.PlainHostActivity;
import com.fentedex.common.http.reqHelper.callback.HttpQiNiuUploadCallback;
import com.fentedex.common.utils.AppUtils;
import com.fentedex.common.utils.SharedPreferenceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class Upload2QiNiuHelperTest extends AppTestCase {

    /**
     * Collects the callbacks of one upload run; each run needs a fresh instance because a non-null
     * urls is what marks the run as ended.
     */
    static class Result implements HttpQiNiuUploadCallback {
        int starts;
        final List<String> singles = new ArrayList<>();
        final List<Integer> fails = new ArrayList<>();
        List<String> urls;
        boolean hasFail;
        boolean cancelled;

        @Override
        public void onStart() {
            starts++;
        }

        @Override
        public void onSingleSuccess(String url, String filePath) {
            singles.add(url);
        }

        @Override
        public void onSingleFail(int index) {
            fails.add(index);
        }

        @Override
        public void onComplete(List<String> listUrl, boolean hasFail) {
            // Copies the list so the assertions read it as it was at completion; setting urls is
            // the signal that upload() polls for.
            urls = new ArrayList<>(listUrl);
            this.hasFail = hasFail;
        }

        @Override
        public void onCancel() {
            cancelled = true;
        }
    }

    private PlainHostActivity host() {
        return Robolectric.buildActivity(PlainHostActivity.class).setup().get();
    }

    /**
     * Writes a 6x6 bitmap filled with one colour as a PNG into the cache dir under the given name
     * and returns its path; different colours give files with different bytes.
     */
    private String picture(String name, int color) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Synchronous GET on a new OkHttpClient that returns the whole body, so it can be compared
     * byte for byte with the uploaded file.
     */
    private static byte[] fetch(String url) throws Exception {
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /**
     * Waits until onComplete has set urls; a run that ends in onCancel never sets it, so the
     * empty-queue case uses idle() instead.
     */
    private Result upload(Result result) throws Exception {
        waitFor(() -> result.urls != null);
        return result;
    }

    /**
     * Expects a token to be cached already, since the stored string is parsed as a JSON object.
     */
    private static JsonObject cachedToken(String name) {
        return JsonParser.parseString(SharedPreferenceUtils.getString(name, "")).getAsJsonObject();
    }

    @Test
    public void oneFileGoesToThePrivateBucketUnderItsKey() throws Exception {
        signIn();
        String path = picture("a.png", Color.RED);
        Result result = new Result();
        Upload2QiNiuHelper.upload2PriToken(host(), path, "0205/a.png", result);
        upload(result);
        assertFalse(result.hasFail);
        // The url is the server base plus "files/" plus the given key, so the key is used exactly
        // as passed.
        assertEquals(Collections.singletonList(server.url() + "files/0205/a.png"), result.urls);
        // The single-file success callback and the completion list name the same url.
        assertEquals(result.urls, result.singles);
        assertArrayEquals(Files.readAllBytes(new File(path).toPath()), fetch(result.urls.get(0)));
    }

    @Test
    public void cachedPublicTokenIsReusedUntilItExpires() throws Exception {
        signIn();
        PlainHostActivity host = host();
        List<String> files = Collections.singletonList(picture("a.png", Color.BLUE));
        Result first = new Result();
        Upload2QiNiuHelper.upload2PubToken(host, "0205", files, first);
        upload(first);
        assertFalse(first.hasFail);
        assertTrue(first.urls.get(0).startsWith(server.url() + "files/0205/"));

        // ten minutes old: used again, nothing fetched (a fetch would stamp a new time)
        JsonObject token = cachedToken("pub_token_qiniu");
        // Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
        long tenMinutesAgo = System.currentTimeMillis() - 10 * 60 * 1000;
        token.addProperty("createTime", tenMinutesAgo);
        SharedPreferenceUtils.putString("pub_token_qiniu", token.toString());
        Result second = new Result();
        Upload2QiNiuHelper.upload2PubToken(host, "0205", files, second);
        upload(second);
        assertFalse(second.hasFail);
        // An unchanged createTime shows the cached token was reused.
        assertEquals(tenMinutesAgo, cachedToken("pub_token_qiniu").get("createTime").getAsLong());

        // an hour old: fetched again
        long before = System.currentTimeMillis();
        // One hour (3600000 ms) is past the reuse window, while ten minutes was inside it.
        token.addProperty("createTime", before - 60 * 60 * 1000);
        SharedPreferenceUtils.putString("pub_token_qiniu", token.toString());
        Result third = new Result();
        Upload2QiNiuHelper.upload2PubToken(host, "0205", files, third);
        upload(third);
        assertFalse(third.hasFail);
        assertTrue(cachedToken("pub_token_qiniu").get("createTime").getAsLong() >= before);
    }

    @Test
    public void queueReportsEachFailureAndCompletesWithTheUploadedOnly() throws Exception {
        signIn();
        PlainHostActivity host = host();
        // A path that is never written, listed twice so that each entry fails on its own.
        String missing = new File(app.getCacheDir(), "gone.png").getPath();
        Result result = new Result();
        Upload2QiNiuHelper.upload2PriToken(host, "0205", Arrays.asList(picture("a.png", Color.RED), missing, missing,
                picture("b.png", Color.GREEN)), result);
        upload(result);
        assertTrue(result.hasFail);
        // Failures are reported by queue index: entries 1 and 2 are the missing paths, while
        // entries 0 and 3 upload.
        assertEquals(Arrays.asList(1, 2), result.fails);
        // The completion list holds only the uploaded urls, in the same order as the per-file
        // callbacks.
        assertEquals(result.singles, result.urls);
        assertEquals(2, result.urls.size());

        // nothing to upload: cancelled, not started
        Result none = new Result();
        Upload2QiNiuHelper.upload2PriToken(host, "0205", new ArrayList<>(), none);
        // Uses idle() rather than upload(), because a cancelled run leaves urls null.
        idle();
        assertTrue(none.cancelled);
        assertEquals(0, none.starts);
        assertNull(none.urls);
    }

    @Test
    public void refusedTokenEndsTheUploadAsFailed() throws Exception {
        signIn();
        // Clears the session token so the server refuses the token request.
        AppUtils.setToken("");
        Result result = new Result();
        Upload2QiNiuHelper.upload2PubToken(host(), picture("a.png", Color.RED), "0205/a.png", result);
        upload(result);
        assertTrue(result.hasFail);
        assertTrue(result.urls.isEmpty());
        // A refused token is not cached, so the preference keeps its default.
        assertEquals("", SharedPreferenceUtils.getString("pub_token_qiniu", ""));
    }
}
