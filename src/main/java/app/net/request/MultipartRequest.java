/*
 * Builds POST bodies for form submissions. With no file parts, params are sent as a URL-encoded
 * form. With file parts, a multipart/form-data body is built under a random boundary, holding one
 * part per param followed by one part per file. wrapRequestBody wraps the result in a
 * ProgressRequestBody whose listener carries the caller's callback, so upload progress is reported
 * as bytes are written.
 */
package app.net.request;

import callback.ProgressCallback;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.ByteString;

import part.FilePart;

import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class MultipartRequest extends BaseRequest {
    /**
     * Null or empty selects the URL-encoded form branch of buildBody.
     */
    public List<FilePart> parts;

    public MultipartRequest(String url, Object tag, Map<String, String> params, List<FilePart> parts) {
        super(url, tag, params);
        this.parts = parts;
    }

    @Override
    public final RequestBody buildBody() {
        List<FilePart> parts = this.parts;
        if (parts == null || parts.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            // A null params map yields an empty form body rather than an exception.
            if (this.params != null) {
                for (String key : this.params.keySet()) {
                    String value = this.params.get(key);
                    form.add(key, value);
                }
            }
            return form.build();
        } else {
            // A random UUID serves as the multipart boundary, which makes it unlikely to appear
            // inside any part's content.
            String uuid = UUID.randomUUID().toString();// 生成表单字段分隔符/boundary
            MediaType type = MultipartBody.MIXED;
            ArrayList<MultipartBody.Part> bodyParts = new ArrayList<>();
            ByteString byteString = ByteString.encodeUtf8(uuid);
            MediaType mediaType = MultipartBody.FORM;
            Objects.requireNonNull(mediaType, "type == null");
            if (!mediaType.type().equals("multipart")) {
                throw new IllegalArgumentException("multipart != " + mediaType);
            }

            Map<String, String> map = this.params;
            if (map != null && !map.isEmpty()) {
                for (String key : this.params.keySet()) {
                    Headers headers = Headers.of("Content-Disposition", "form-data; name=\"" + key + "\"");
                    String value = this.params.get(key);
                    // With a null media type the part carries no Content-Type header, and OkHttp
                    // encodes the string as UTF-8.
                    RequestBody body = RequestBody.create(null, value);
                    bodyParts.add(MultipartBody.Part.create(headers, body));
                }
            }

            // Each file part is sent under its key and file name, typed from the name's suffix.
            for (FilePart part : this.parts) {
                Objects.requireNonNull(part);
                FileNameMap fileNameMap = URLConnection.getFileNameMap();
                String contentTypeFor;
                try {
                    // The content type is looked up from the file name's suffix through the JDK
                    // map. URL-encoding keeps the dot and suffix, so "my photo.png" is looked up
                    // as "my+photo.png". An unknown suffix returns null and falls back to
                    // application/octet-stream.
                    contentTypeFor = fileNameMap.getContentTypeFor(URLEncoder.encode(part.filename, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    contentTypeFor = null;
                }
                MediaType fileType = MediaType.parse(contentTypeFor == null ? "application/octet-stream" : contentTypeFor);
                bodyParts.add(MultipartBody.Part.createFormData(part.key, part.filename, RequestBody.create(fileType, part.file)));
            }
            if (bodyParts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            // The boundary is the UUID text, and the type is multipart/form-data, which the check
            // above confirmed is a multipart type.
            MultipartBody.Builder multipart = new MultipartBody.Builder(byteString.utf8()).setType(mediaType);
            for (MultipartBody.Part part : bodyParts) {
                multipart.addPart(part);
            }
            return multipart.build();
        }
    }

    @Override
    public final RequestBody wrapRequestBody(RequestBody requestBody, final ProgressCallback callback) {
        // The listener wraps the callback so each write to the body's sink can be reported as
        // progress.
        return new ProgressRequestBody(requestBody, new UploadProgressListener(callback));
    }

    @Override
    public final Request buildRequest(RequestBody body) {
        Request.Builder builder = this.requestBuilder;
        // The body is posted as given, already wrapped for progress by RequestCall.
        builder.method("POST", body);
        return builder.build();
    }

    /**
     * Keeps the progress callback and this request so upload progress can be delivered.
     */
    final class UploadProgressListener implements ProgressRequestBody.ProgressListener {
        final ProgressCallback callback;
        /**
         * ProgressRunnable reaches this request's retryCount through this reference.
         */
        final MultipartRequest outer = MultipartRequest.this;

        UploadProgressListener(ProgressCallback callback) {
            this.callback = callback;
        }
    }
}
