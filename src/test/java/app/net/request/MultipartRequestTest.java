/*
 * Builds a MultipartRequest with one form param and one FilePart, and checks that its body has
 * exactly two parts. It then writes the body into an okio Buffer and searches the text for the
 * file part's disposition header, the image/png type and the file's bytes.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import okhttp3.MultipartBody;
import okio.Buffer;
import part.FilePart;

public class MultipartRequestTest {

    /** A request with a file part sends its params and the file under its key and name. */
    @Test
    public void filePartIsSent() throws Exception {
        File file = File.createTempFile("cover", ".png");
        Files.write(file.toPath(), "picture".getBytes("UTF-8"));
        MultipartBody body = (MultipartBody) new MultipartRequest("http://localhost/upload", null,
                Collections.singletonMap("versionCode", "1"),
                Collections.singletonList(new FilePart("cover", "cover.png", file))).buildBody();

        // One part comes from the versionCode param and one from the file, so any extra or dropped
        // part changes this count.
        assertEquals(2, body.size());
        Buffer sent = new Buffer();
        body.writeTo(sent);
        // The file holds only ASCII, so "picture" appears unchanged in this UTF-8 text.
        String text = sent.readUtf8();
        assertTrue(text.contains("Content-Disposition: form-data; name=\"cover\"; filename=\"cover.png\""));
        assertTrue(text.contains("Content-Type: image/png"));
        assertTrue(text.contains("picture"));
        file.delete();
    }
}
