/*
 * Builds a real ZIP file whose archive comment ends with a data record, and checks that
 * ApkExtraDataReader pulls the JSON back out. It does this once after a short comment text and
 * once after 40000 bytes of padding. The record layout written here is what the reader must parse,
 * ending with AppConfig.apkExtraMarker.
 */
package com.welrono.sdk.utils;

import static org.junit.Assert.assertEquals;

import com.welrono.sdk.AppConfig;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ApkExtraDataReaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void findsTheChannelJsonInTheApkComment() throws Exception {
        // This JSON is 21 bytes, so the length field is 21, 0, 0, 0.
        File apk = writeApk("signed-by-build", "{\"channel_id\":\"2031\"}");

        ApkExtraDataReader.ExtraData extra = ApkExtraDataReader.readExtraData(apk.getPath());

        assertEquals("2031", new JSONObject(extra.data).getString("channel_id"));
    }

    @Test
    public void findsTheRecordAfterACommentOfMoreThan32KiB() throws Exception {
        // Appending 4-byte chunks until the length reaches 40000 gives exactly 40000 bytes, which
        // is past 32 KiB but within the 65535-byte limit of a ZIP comment.
        StringBuilder padding = new StringBuilder();
        while (padding.length() < 40000) {
            padding.append("pad ");
        }
        File apk = writeApk(padding.toString(), "{\"channel_id\":\"77\"}");

        assertEquals("{\"channel_id\":\"77\"}", ApkExtraDataReader.readExtraData(apk).data);
    }

    /** An APK whose ZIP comment is the text, then the record: 0, data, length (LE), format, type, 1 byte, marker. */
    private File writeApk(String commentText, String json) throws Exception {
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream record = new ByteArrayOutputStream();
        record.write(commentText.getBytes(StandardCharsets.UTF_8));
        record.write(0);
        record.write(data);
        // Low byte first, so a 19-byte JSON becomes 19, 0, 0, 0.
        record.write(new byte[] { (byte) data.length, (byte) (data.length >> 8), (byte) (data.length >> 16), (byte) (data.length >> 24) });
        record.write(new byte[] { 1, 0, 0 });
        record.write(AppConfig.apkExtraMarker.getBytes(StandardCharsets.UTF_8));

        File apk = folder.newFile("game.apk");
        // ISO-8859-1 maps each byte to one char and back, so the raw record bytes survive the
        // String round trip through setComment.
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk), StandardCharsets.ISO_8859_1);
        zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
        zip.write("<manifest/>".getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.setComment(new String(record.toByteArray(), StandardCharsets.ISO_8859_1));
        zip.close();
        return apk;
    }
}
