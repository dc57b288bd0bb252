/*
 * Caches a volume label for each file-system root by running the Windows `cmd` `dir` command, and
 * offers helpers for extensions, whole-file reads and recursive folder counts. `init` must run
 * before `getVolumeLabel` or `getAvailableDrives`, because both only read the static map that
 * `init` fills. `readFile(String)` sizes a buffer to the file and passes it to `readFile(String,
 * byte[])`. Both read methods release their streams through `closeStream`. `getDirStatus` calls
 * itself for each subfolder and adds up the results.
 */
package jp.calvazo.util.io;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import jp.calvazo.util.encode.EncodingEnum;

/**
 * ファイル操作に関するユーティリティ。
 *
 */
public class FileUtil {
  
  /**
   * ドライブ→ボリュームラベルのマッピング。
   */
  private static final Map<File, String> volumeNameMap = new TreeMap<File, String>();
  
  /**
   * ドライブ→ボリュームラベルのマッピングを初期化する。
   */
  public static void init() {
    // Uses every root the JVM reports, so drives added later are not in the map until `init` runs
    // again.
    init(File.listRoots());
  }

  /**
   * ファイルルートに対するドライブ→ボリュームラベルのマッピングを初期化する。
   * @param roots ルート
   */
  public static void init(File[] roots) {
    // Each root gets an entry, even when the command fails, so later lookups of these roots never
    // return null.
    for (File drive : roots) {
      String path = drive.getPath();
      
      // An empty label means no label was found; `getAvailableDrives` skips such roots.
      String label = "";
      try{
        // cmdコマンドにより自身がボリュームラベルを持っていることを確認する。
        ProcessBuilder builder = new ProcessBuilder("cmd", "/c", "dir", path, "/A:-D-R-H-A-S");
        // Merging stderr into stdout means an error message can become the first line read, but
        // then it carries no label markers.
        builder.redirectErrorStream(true); // エラーストリームを標準出力と結合
        Process process = builder.start();
        // The bytes are decoded as MS932, the code page used by Japanese Windows consoles.
        BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(),
            EncodingEnum.MS932.name));
        // 特定文字(「ラベルは○○です」)に挟まれたボリュームラベルを取得
        String line = in.readLine();
        if (line != null) {
          // Only the first output line is checked for the label text.
          int startPos = line.indexOf("ラベルは ");
          int endPos = line.indexOf(" です");
          // Both positions must be above 0. A marker at the very start of the line is therefore
          // treated as no label.
          if (startPos > 0 && endPos > 0) {
            // The offset 5 skips the four characters of the start marker plus its trailing space.
            label = line.substring(startPos + 5, endPos);
          }
        }
        // 読み取り後はプロセスとそのストリームを解放する
        process.destroy();
      } catch (IOException ignore){}
      // A second call with the same root replaces the earlier label. The TreeMap orders roots by
      // File's path comparison.
      volumeNameMap.put(drive, label);
    }
  }

  /**
   * ドライブに対するボリュームラベルを取得する。
   * @param root ルート
   * @return ボリュームラベル
   */
  public static String getVolumeLabel(File root) {
    // Returns null for a root that was not passed to `init`.
    return volumeNameMap.get(root);
  }

  /**
   * 利用可能なドライブ一覧を取得する。 
   * @return 利用可能なドライブ一覧。無い場合空の配列を返す。
   */
  public static File[] getAvailableDrives(){
    
    ArrayList<File> drives = new ArrayList<File>();
    for( Map.Entry<File, String> entry : volumeNameMap.entrySet() ){
      // Labels are never null here because `init` stores "" when no label is found.
      if( !entry.getValue().equals("") ){
        drives.add(entry.getKey());
      }
    }
    
    File[] result = new File[drives.size()];
    return drives.toArray(result);
  }

  /**
   * 引数で指定されたパスが既に存在しているかを調べる。
   * 
   * @param path パス
   * @return 真　存在する
   */
  public static boolean exists(String path) {
    
    // A null path is reported as not existing instead of throwing.
    if( path != null ){
      return new File(path).exists();
    }
    return false;
  }

  /**
   * 引数のパスが存在しない場合、パスを生成する。<br>
   * 存在する場合は、何もしない。
   * @param path パス
   */
  public static void prepareDir(String path) {
    File dir = new File(path);
    if( !dir.exists() ){
      // Creates any missing parent folders too. The boolean result is ignored, so a failure is
      // silent.
      dir.mkdirs();
    }
  }

  /**
   * ファイル名から拡張子を取得する。
   * <p> 拡張子は最後に出現された"."以降に存在する文字列。<br>
   * 拡張子が存在しない場合は、空文字を返す。</p>
   * 
   * <pre>getExtension("abc.txt"); //"txt"を返す。<br>
   * getExtension("abc.txt.old"); // "old"を返す。<br>
   * getExtension("abc");         // 空文字を返す。</pre>
   * 
   * @param path ファイルパス
   * @return 拡張子
   */
  public static String getExtension(String path) {

    if( path == null ){
      throw new IllegalArgumentException("path can't be null");
    }
    
    // The search covers the whole path, not just the file name, so the last dot may belong to a
    // folder name.
    int pos = path.lastIndexOf(".");
    if( pos > -1 ){
      return path.substring(pos + 1);
    } else {
      return "";
    }
  }

  /**
   * ファイルの拡張子部分を除去する。
   * <p>ファイル名に".xx"の形式の文字列が存在する場合に、拡張子部分を排除する。<br>
   * 拡張子を持たない場合は、そのまま返す。</p>
   * 
   * <pre>getBasename("aa/bb/cc"); //"aa/bb/cc"を返す。<br>
   * getBasename("dd/ee.txt.old"); // "dd/ee.txt"を返す。</pre>
   * 
   * @param path ファイルパス
   * @return 拡張子を除いたファイル名
   */
  public static String getBasename(String path) {

    if( path == null ){
      throw new IllegalArgumentException("path can't be null");
    }

    int pos = path.lastIndexOf(".");
    if( pos > -1 ){
      return path.substring(0, pos);
    } else {
      return path;
    }
  }

  /**
   * ファイルから内容を一括読み込む。<br>
   * 
   * <p>エンコード処理は行わず、バイナリそのものを取得する。</p>
   * @param path ファイル名
   * @param buff 読み込み先バッファー。<br>ファイルサイズ以上の領域が必要。
   * @return 読み込んだバイナリ
   * @throws IOException ファイル読み込み時例外
   */
  public static byte[] readFile(String path, byte[] buff) throws IOException {
    
    if( path == null ){
      throw new IllegalArgumentException("path can't be null");
    }
    
    if( buff == null ){
      throw new IllegalArgumentException("buff can't be null");
    }    
    
    File file = new File(path);
    // The check uses the file length at this moment. A missing file has length 0 and passes.
    if( buff.length < file.length() ){
      throw new IllegalArgumentException("buff's capacity is not much enough");
    }
    
    int bufSize = 4096; // 読み込み時に使用するバッファーサイズ

    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file),
        bufSize);
    
	  // The length is cast to int, so the method assumes files under 2 GB.
	  int length = (int)file.length();

	try {
      int off = 0; // 読み込み開始オフセット
      int readByte = 0; // 一回の読み込みで取得されたバイト数
      int remain = length; // 取得残りバイト数
      // Each read asks for at most 4096 bytes. For a 10000-byte file the requests are 4096, 4096,
      // then 1808, and the loop ends when `remain` reaches 0.
      int readSize = (remain < bufSize) ? remain : bufSize; // 今回読み込むサイズ
	    // A read may return fewer bytes than asked for, so the offset advances by the actual
	    // count. A return of -1 (end of file) also ends the loop.
	    while( (readByte = bis.read(buff, off, readSize)) != -1 ){
	      off += readByte;      
	      remain -= readByte;

	      // `readSize` only shrinks, to stay within the bytes still expected.
	      readSize = (readSize > remain) ? remain : readSize;
	      if( remain <= 0 ){
	        break;
	      }
	    }      
	  } finally {
      closeStream(bis); // ストリームを閉じる。
    }
    
	  // The caller's array is returned; if it is larger than the file, the bytes past the file
	  // length are left as they were.
	  return buff;
  }

  /**
   * ファイルから内容を一括読み込む。<br>
   * エンコード形式は自動判定される。
   * 
   * @param path ファイル名
   * @return 読み込んだ文字列
   * @throws IOException ファイル読み込み時例外
   */
  public static String readFileToString(String path) throws IOException {
    return readFileToString(path, null);
  }
 
  /**
   * ファイルから内容を一括読み込む。<br>
   * エンコード形式を指定する。
   * 
   * <p>エンコードにnullが指定された場合はエンコードを指定しない場合と同じ動作をする。</p>
   * @param path ファイルパス
   * @param charsetName エンコード形式
   * @return 読み込んだ文字列
   * @throws IOException ファイル読み込み時例外
   */
  public static String readFileToString(String path, String charsetName) throws IOException {

    BufferedReader reader = null;
    String encoding = charsetName;
    if( encoding == null ){
      // A null charset means the auto-detecting encoding is used.
      encoding = EncodingEnum.X_JIS_AUTO_DETECT.name;
    }

    StringBuffer buf = new StringBuffer(4096);
    try {
      // `reader` is assigned only if the construction succeeds, which is why the finally block
      // checks it for null.
      reader = new BufferedReader(new EncodeFileReader(path, encoding));

      String line;
      while( (line = reader.readLine()) != null ){
        buf.append(line);
        // Every line, including the last, ends with "\n", whatever line endings the file used. An
        // empty file gives "".
        buf.append("\n");
      }
    } finally {
      if( reader != null ){
        closeStream(reader);
      }
    }

    return buf.toString();
  }
  
  /**
   * ファイルから内容を一括読み込む。<br>
   * 
   * <p>エンコード処理は行わず、バイナリそのものを取得する。</p>
   * @param path ファイル名
   * @return 読み込んだバイナリ
   * @throws IOException ファイル読み込み時例外
   */
  public static byte[] readFile(String path) throws IOException {
    File file = new File(path);
    // The buffer exactly matches the file length, so the capacity check in the delegate passes.
    byte[] buff = new byte[(int) file.length()];
    return FileUtil.readFile(path, buff);
  }

  /**
   * ストリームを閉じる。<br>
   * 閉じる時に例外が発生した場合は、何もせずに正常終了する。
   * 
   * @param stream ストリーム
   */
  public static final void closeStream(Closeable stream) {
    if (stream != null) {
      try {
        // Close failures are swallowed here, unlike `StreamUtil.closeStream`, which rethrows them
        // as a runtime exception.
        stream.close();
      } catch (IOException ignore) {
        // 何もしない
      }
    }
  }
  
  /**
   * 引数フォルダ内の状態をカウントする。
   * @param dir フォルダ
   * @return フォルダ内の状態カウント
   */
  public static DirStatus getDirStatus(File dir) {

    int fileNum = 0;
    int dirNum = 0;
    int childrenFileNum = 0;
    long fileSize = 0;
    long dirSize = 0;

    if( dir.isDirectory() ){
      File[] files = dir.listFiles();
      // 読み込めないフォルダは空として扱う
      if( files == null ){
        // `listFiles` returns null when a folder cannot be read; an empty array lets the loop run
        // zero times.
        files = new File[0];
      }
      for (File file : files) {
        // Entries that are neither files nor folders are skipped and not counted.
        if( file.isFile() ){
          // ファイルの場合、ファイル数をカウント
          fileNum++;
          fileSize += file.length();
        } else if( file.isDirectory() ){
          // フォルダの場合、配下のファイル数をカウント
          dirNum++;
          DirStatus dirStatus = getDirStatus(file);
          // Files in subfolders are added to a separate total from the direct file count.
          childrenFileNum += dirStatus.getTotalFileNum();
          dirSize += dirStatus.getTotalSize();
        }
      }

      return new DirStatus(dirNum, fileNum, childrenFileNum, fileSize, dirSize);
    } else {
      // A path that is not a directory, including one that does not exist, is rejected.
      throw new IllegalArgumentException("dir can't represents files.");
    }
  }
  
}
