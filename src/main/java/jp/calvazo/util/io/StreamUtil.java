package jp.calvazo.util.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import jp.calvazo.util.AssertionUtil;
import jp.calvazo.util.encode.EncodingEnum;
import jp.calvazo.util.exception.IORuntimeException;

/**
 * ストリーム関連に関するユーティリティ。
 *
 */
public class StreamUtil {
  
  /**
   * コンストラクタ。
   */
  private StreamUtil() {
    // 何もしない
  }

  /**
   * インプットストリームリーダーを生成する。
   * <p>
   * エンコード形式
   * {@link EncodingEnum#X_JIS_AUTO_DETECT}固定のリーダーを生成する。
   *
   * @param in インプットストリーム
   * @return インプットストリームリーダー。
   * @see #createInputStreamReader(InputStream, EncodingEnum)
   */
  public static InputStreamReader createInputStreamReader(InputStream in) {
    // Uses automatic Japanese encoding detection.
    return createInputStreamReader(in, EncodingEnum.X_JIS_AUTO_DETECT);
  }

  /**
   * インプットストリームリーダーを生成する。
   *
   * @param in
   *          インプットストリーム
   * @param encoding
   *          エンコード形式
   * @return インプットストリームリーダー。
   */
  public static InputStreamReader createInputStreamReader(InputStream in,
      EncodingEnum encoding) {
    AssertionUtil.assertNotNull("in", in);
    AssertionUtil.assertNotNull("encoding", encoding);

    InputStreamReader reader = null;
    try {
      reader = new InputStreamReader(in, encoding.name);
    } catch (UnsupportedEncodingException e) {
      // エンコード形式をEnumとして指定しているため、この例外は通常発生しない。
      // 非受理例外に変換しない。
    }

    // Returns null if the runtime rejects the encoding name.
    return reader;
  }
  
  /**
   * ストリームを閉じる。
   * <p>閉じる時に例外が発生した場合は、非受理例外 {@link IORuntimeException}に変換する。
   * @param closeable ストリーム
   */
  public static void closeStream(Closeable closeable) {
    if( closeable != null ){
      try {
        closeable.close();
      } catch (IOException e) {
        // Unlike FileUtil.closeStream, a close failure is not swallowed; it is rethrown unchecked.
        throw new IORuntimeException(e);
      }
    }
  }
}
