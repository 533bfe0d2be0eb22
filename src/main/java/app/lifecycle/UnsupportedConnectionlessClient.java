/*
 * Abstract ApiClient base that holds a fixed message saying connectionless clients must not call a
 * given method.
 */
package app.lifecycle;

import api.ApiClient;

public abstract class UnsupportedConnectionlessClient extends ApiClient {
    private final String unsupportedMessage;
    public UnsupportedConnectionlessClient(String unsupportedMessage) {
        this.unsupportedMessage = "Method is not supported by connectionless client. APIs supporting connectionless client must not call this method.";
    }
}
