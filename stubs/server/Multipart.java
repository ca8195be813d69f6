package server;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Server stand-in (see StubServer). Reads the first file part of a multipart/form-data body. */
class Multipart {
    String fileName;
    byte[] content;

    static Multipart firstFile(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delimiter, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headersEnd < 0) {
                break;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delimiter, headersEnd);
            int i = headers.indexOf("filename=\"");
            if (i >= 0 && next > 0) {
                Multipart part = new Multipart();
                part.fileName = headers.substring(i + 10, headers.indexOf('"', i + 10));
                part.content = Arrays.copyOfRange(body, headersEnd + 4, next - 2);
                return part;
            }
            start = next;
        }
        throw new IllegalArgumentException("no file part");
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
