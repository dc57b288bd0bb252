package jp.calvazo.util.http;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.calvazo.util.AssertionUtil;
import jp.calvazo.util.encode.EncodingEnum;
import jp.calvazo.util.exception.HttpUtilException;
import jp.calvazo.util.io.FileUtil;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

/**
 * Httpを利用した各種機能を提供する
 */
public class HttpUtil {

    /**
     * コンストラクタ <br/>
     * 公開しない
     */
    private HttpUtil() {

    }

    /**
     * GETのURLからHTML本文のみ取得<br/>
     * 返値はSTATUSが200の場合のみnullでない<br/>
     * エンコードは文字コード自動判別<br/>
     * リダイレクトは追いかける
     * 
     * @param url URL
     * 
     * @return HTML本文
     */
    public static String getHtmlBody(String url) {
        // Null comes back both for a non-200 status and when no response is present, so callers
        // cannot tell these cases apart from the return value.
        HttpResponce res = getHtml(url);
        if (res != null && res.getStatus() == HttpStatus.SC_OK) {
            return res.getBody();
        } else {
            return null;
        }
    }

    /**
     * GETのURLからHTML本文のみ取得<br/>
     * 返値はSTATUSが200の場合のみnullでない<br/>
     * 
     * @param url URL
     * @param encoding エンコーディング文字列
     * @param followRedirects リダイレクトを追いかけるかどうか
     * 
     * @return HTML本文
     */
    public static String getHtmlBody(String url, String encoding, boolean followRedirects) {
        HttpResponce res = getHtml(url, encoding, followRedirects);
        if (res != null && res.getStatus() == HttpStatus.SC_OK) {
            return res.getBody();
        } else {
            return null;
        }
    }

    /**
     * GETのURLからHttpResponceを取得する<br/>
     * 
     * 詳細はgetHtmlを参照
     * 
     * @param url
     */
    public static HttpResponce getHtml(String url) {
        // Defaults are JIS auto-detect decoding and following redirects.
        return getHtml(url, EncodingEnum.JIS_AUTO_DETECT.name, true);
    }

    /**
     * GETのURLからHttpResponceを取得する<br/>
     * 
     * 詳細はgetHtmlを参照
     * 
     * @param url
     * @param encoding エンコーディング
     * @param followRedirects リダイレクトを追いかけるかどうか
     */
    public static HttpResponce getHtml(String url, EncodingEnum encoding, boolean followRedirects) {
        AssertionUtil.assertNotNull("encoding", encoding); //$NON-NLS-1$
        return getHtml(url, encoding.name, followRedirects);
    }

    /**
     * GETのURLからHTML本文を指定したコードセットで取得する<br/>
     * 
     * @param url URL
     * @param encoding エンコーディング文字列
     * @param followRedirects リダイレクトを追いかけるかどうか
     * 
     * @return {@link HttpResponce}
     */
    public static HttpResponce getHtml(String url, String encoding, boolean followRedirects) {
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod(url);
        // Retries up to 3 times, but not once the request has been fully sent.
        method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));
        //リダイレクトを追いかける
        method.setFollowRedirects(followRedirects);

        try {
            return getHtml(client, method, encoding);
        } finally {
            // The connection is released only after the body has been read into the response, because
            // the response stream belongs to the connection; a failed request releases it too.
            method.releaseConnection();
        }
    }

    /**
     * GETのURLからHttpResponceを取得する<br/>
     * 
     * 詳細はgetHtmlを参照
     * 
     * @param client
     * @param method
     * @param encoding
     * 
     * @return {@link HttpResponce}
     */
    public static HttpResponce getHtml(HttpClient client, HttpMethod method, EncodingEnum encoding) {
        AssertionUtil.assertNotNull("encoding", encoding); //$NON-NLS-1$
        return getHtml(client, method, encoding.name);
    }

    /**
     * GETのURLからHttpResponceを取得する<br/>
     * HttpClientとHttpMethodは外部で生成しているので、クッキーの処理など独自処理を入れたい場合に使う。<br/> <br/> また、Methodをうまく活用すればPOSTなども同じAPIで取得出来る<br/>
     * 
     * @param client
     * @param method
     * @param encoding
     * 
     * @return {@link HttpResponce}
     * 
     * @throws HttpUtilException 例外発生時
     */
    public static HttpResponce getHtml(HttpClient client, HttpMethod method, String encoding) {
        try {
            int statusCode = client.executeMethod(method);

            // 2048 is only the starting capacity. Larger pages grow the builder.
            StringBuilder html = new StringBuilder(2048);

            if (statusCode == HttpStatus.SC_OK) {
                InputStream is = method.getResponseBodyAsStream();
                // An unknown encoding name throws UnsupportedEncodingException, an IOException,
                // which ends up wrapped in HttpUtilException.
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));

                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops CR/LF. Every line gets "\n", so CRLF becomes LF and a
                    // trailing newline is always added. An empty body gives "".
                    html.append(line).append("\n"); //$NON-NLS-1$
                }

                return new HttpResponce(statusCode, html.toString());
            } else {
                // For non-200 statuses the body is not read and stays null.
                return new HttpResponce(statusCode, null);
            }
        } catch (HttpException ex) {
            // Checked exceptions are rethrown unchecked, so callers never see HttpException or
            // IOException directly.
            throw new HttpUtilException(ex);
        } catch (IOException ex) {
            throw new HttpUtilException(ex);
        }
    }

    /**
     * 各種リソース(画像など)を取得し、指定したディレクトリに保存する
     * 
     * @param url
     * @param dir
     * @param fileName
     * @param override　上書きしてよいかどうか
     * @param followRedirects　リダイレクトを追いかけるかどうか
     * 
     * @return リソースが取得出来たかどうか（既にある場合はfalse）
     */
    public static boolean getResource(String url, String dir, String fileName, boolean override, boolean followRedirects) {
        HttpClient client = new HttpClient();
        HttpMethod method = new GetMethod(url);
        method.getParams().setParameter(HttpMethodParams.RETRY_HANDLER, new DefaultHttpMethodRetryHandler(3, false));
        //リダイレクトを追いかける
        method.setFollowRedirects(followRedirects);

        try {
            return getResource(client, method, dir, fileName, override);
        } finally {
            // Released after the file has been written, after an early return, or after a failure.
            method.releaseConnection();
        }
    }

    /**
     * 各種リソース(画像など)を取得し、指定したディレクトリに保存する これを使う場合は、クッキーの処理など独自処理が必要な場合に限る。 （HttpClientとHttpMethodは外部で生成しているので独自処理を入れる）
     * 
     * @param client
     * @param method
     * @param dir
     * @param fileName
     * @param override 上書きしてよいかどうか
     * 
     * @return リソースが取得出来たかどうか（既にある場合はfalse）
     * 
     * @throws RuntimeException
     */
    public static boolean getResource(HttpClient client, HttpMethod method, String dir, String fileName, boolean override) {
        try {
            // getPath excludes the query, so "/img/a.png?x=1" yields "a.png" below.
            String url = method.getURI().getPath();

            // Used as is when fileName is given. With a null fileName it is replaced only if the
            // path contains "/".
            String outFileName = dir + "/" + fileName;
            //ファイル名の指定がない場合はURLの末尾をファイル名とする
            if (fileName == null) {
                int pos = url.lastIndexOf("/");
                if (pos > -1) {
                    outFileName = dir + "/" + url.substring(pos + 1);
                }
            }

            //上書きでない場合は既にあるものはダウンロードしない
            if (!override && FileUtil.exists(outFileName)) {
                return false;
            }

            //foo.jpgをhoge/foo.jpgに取得したい場合
            //outFileName = "hoge/foo.jpg"
            FileUtil.prepareDir(dir);

            // The directory is prepared before the request, so it may exist even when the download
            // fails.
            int statusCode = client.executeMethod(method);

            if (statusCode != HttpStatus.SC_OK) {
                // No file is created for a non-200 status.
                return false;
            }

            BufferedInputStream is = new BufferedInputStream(method.getResponseBodyAsStream());
            // FileOutputStream truncates an existing file, which is how override replaces it.
            BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(outFileName));

            int len = -1;
            byte[] buf = new byte[8192];

            try {
                //read inputstream to buffer
                while ((len = is.read(buf, 0, buf.length)) != -1) {
                    os.write(buf, 0, len);
                }

                // Flushed before the finally block closes the streams.
                os.flush();
            } finally {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            }

            return true;
        } catch (HttpException ex) {
            throw new HttpUtilException(ex);
        } catch (IOException ex) {
            throw new HttpUtilException(ex);
        }
    }
}
