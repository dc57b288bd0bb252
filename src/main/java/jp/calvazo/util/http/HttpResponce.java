/*
 * Holds an HTTP status code and response body as final fields, set once by the constructor and
 * read only through the getters.
 */
package jp.calvazo.util.http;

/**
 * HttpUtil.getHtmlの結果。ステータスと本文(200以外はnull)を保持する。
 */
public class HttpResponce {

    private final int status;
    private final String body;

    public HttpResponce(int status, String body) {
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
