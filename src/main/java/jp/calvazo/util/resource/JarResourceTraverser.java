/*
 * Hands each file entry of the jar behind root to the handler when its name starts with the entry
 * named by startFrom. Matching directory entries count as found but are not handed over, and the
 * filter sees the full entry name. Throws ResourceNotFoundException when the URLs can't be opened
 * or no entry has the prefix.
 */
package jp.calvazo.util.resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import jp.calvazo.util.exception.IORuntimeException;
import jp.calvazo.util.exception.ResourceNotFoundException;
import jp.calvazo.util.io.StreamUtil;

/**
 * Jarファイル(jar: URL)のリソースのうち、startFromのパスで始まるものをJar内の順に走査する。
 * リソース名はJar内のエントリ名("some/dir/a.txt")。
 */
public class JarResourceTraverser implements ResourceTraverser {

  public void traverse(URL root, URL startFrom, ResourceHandler handler) {
    traverse(root, startFrom, handler, null);
  }

  public void traverse(URL root, URL startFrom, ResourceHandler handler, ResourceFilter filter) {
    String start;
    JarFile jar;
    try {
      // The cast throws ClassCastException if startFrom is not a jar: URL.
      start = ((JarURLConnection) startFrom.openConnection()).getEntryName();
      JarURLConnection connection = (JarURLConnection) root.openConnection();
      // With caching off, the JarFile returned is not the shared cached one, so closing it in the
      // finally block affects only this call.
      connection.setUseCaches(false);
      jar = connection.getJarFile();
    } catch (IOException e) {
      throw new ResourceNotFoundException(startFrom.getPath(), e);
    }
    // A URL naming the jar itself has no entry name, so the empty prefix matches every entry.
    if( start == null ){
      start = "";
    }

    try {
      boolean found = false;
      Enumeration<JarEntry> entries = jar.entries();
      while (entries.hasMoreElements()) {
        JarEntry entry = entries.nextElement();
        String name = entry.getName();
        // The match is plain text, so a prefix "dir" also takes "dir2/x".
        if( !name.startsWith(start) ){
          continue;
        }
        found = true;
        if( entry.isDirectory() || (filter != null && !filter.accept(name)) ){
          continue;
        }
        InputStream in = null;
        try {
          in = jar.getInputStream(entry);
          handler.handle(root.getPath(), name, in);
        } finally {
          StreamUtil.closeStream(in);
        }
      }
      // Checked only after the whole scan, so a prefix with only directory or filtered-out entries
      // still counts as found.
      if( !found ){
        throw new ResourceNotFoundException(startFrom.getPath());
      }
    } catch (IOException e) {
      throw new IORuntimeException(e);
    } finally {
      // Closes the jar on every path, including a failed handler.
      StreamUtil.closeStream(jar);
    }
  }

  public String getProtocol() {
    return "jar";
  }
}
