/*
 * Gives callers the decoded bytes of an Apache HttpEntity, whether or not the server compressed
 * the body.
 */
package com.jalverix.platform.common;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Streams of HTTP entities.
 */
public class HttpEntityStreams {

    /**
     * The entity's content, unzipped when it came gzip-encoded.
     */
    public static InputStream getContentStream(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        Header encoding = entity.getContentEncoding();
        // Only a gzip Content-Encoding, in any case, is unwrapped. A null stream or any other
        // encoding comes back as it is.
        if (in != null && encoding != null && "gzip".equalsIgnoreCase(encoding.getValue())) {
            return new GZIPInputStream(in);
        }
        return in;
    }
}
