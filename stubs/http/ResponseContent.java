// Stands in for the client library's response body: the text of an answer.
package http;

import java.io.IOException;

public class ResponseContent {
    private final String text;

    public ResponseContent(String text) {
        this.text = text;
    }

    public String readText() throws IOException {
        return text;
    }
}
