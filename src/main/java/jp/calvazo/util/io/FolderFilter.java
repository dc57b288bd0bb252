package jp.calvazo.util.io;

import java.io.File;
import java.io.FileFilter;

/**
 * フォルダ用のフィルター。
 * <p>
 * 対象がフォルダの場合は許可する。
 *
 */
public class FolderFilter implements FileFilter {

  /*
   * (非 Javadoc)
   * 
   * @see java.io.FileFilter#accept(java.io.File)
   */
  public boolean accept(File pathname) {
    // A path that does not exist is rejected.
    return pathname.isDirectory();
  }

}
