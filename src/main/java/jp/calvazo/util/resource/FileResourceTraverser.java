/*
 * Walks a directory tree given as file: URLs and hands every regular file under startFrom to a
 * handler with an open stream. The public entry checks that the start exists and turns root into a
 * directory URI. The private recursive method descends directories, applies the optional filter to
 * each relative name and closes each stream after the handler returns. I/O failures surface as
 * IORuntimeException.
 */
package jp.calvazo.util.resource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;

import jp.calvazo.util.exception.IORuntimeException;
import jp.calvazo.util.exception.ResourceNotFoundException;
import jp.calvazo.util.io.StreamUtil;

/**
 * ディレクトリ(file: URL)のリソースを名前順に再帰的に走査する。
 * リソース名はrootからの相対パス("some/dir/a.txt")。
 */
public class FileResourceTraverser implements ResourceTraverser {

  public void traverse(URL root, URL startFrom, ResourceHandler handler) {
    // A null filter lets every file through.
    traverse(root, startFrom, handler, null);
  }

  public void traverse(URL root, URL startFrom, ResourceHandler handler, ResourceFilter filter) {
    File start = toFile(startFrom);
    if( !start.exists() ){
      throw new ResourceNotFoundException(startFrom.getPath());
    }
    // File.toURI on an existing directory ends in "/", so relativize later yields names such as
    // "some/dir/a.txt"; a file outside root keeps its full path.
    traverse(root.getPath(), toFile(root).toURI(), start, handler, filter);
  }

  public String getProtocol() {
    return "file";
  }

  private void traverse(String rootPath, URI rootUri, File file, ResourceHandler handler, ResourceFilter filter) {
    if( file.isDirectory() ){
      File[] children = file.listFiles();
      // listFiles gives null when the directory can't be listed.
      if( children == null ){
        throw new IORuntimeException(new IOException(file.getPath() + " can't be read."));
      }
      // File ordering compares path strings, so the visit order is deterministic.
      Arrays.sort(children);
      for (File child : children) {
        traverse(rootPath, rootUri, child, handler, filter);
      }
      return;
    }

    String name = rootUri.relativize(file.toURI()).getPath();
    if( filter != null && !filter.accept(name) ){
      return;
    }
    InputStream in = null;
    try {
      in = new FileInputStream(file);
      handler.handle(rootPath, name, in);
    } catch (IOException e) {
      throw new IORuntimeException(e);
    } finally {
      // Runs even when the handler throws, so no stream is left open.
      StreamUtil.closeStream(in);
    }
  }

  private static File toFile(URL url) {
    try {
      return new File(url.toURI());
    } catch (URISyntaxException e) {
      // A URL that can't be turned into a URI is reported as a bad argument.
      throw new IllegalArgumentException(e);
    }
  }
}
