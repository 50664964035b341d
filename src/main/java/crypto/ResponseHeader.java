package crypto;

/**
 * One HTTP response header, as ConfigClient hands it to a ConfigResponseHandler.
 */
public class ResponseHeader {

    private final String name;
    private final String value;

    public ResponseHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
