package jp.calvazo.util.resource;

import java.net.URL;

/**
 * 同じ種類のresourceをまとめて対処する際のユーティリティーインターフェース.
 */
public interface ResourceTraverser {
  /**
   * URLのリソース一覧を走査する。<br>
   * <p>ユーザが指定したリソースが存在するURLと走査を開始するリソースのURLは異なる場合がある。<br>
   * 例えば、リソースファイルがJarファイルで固められている場合、前者は「JarファイルのURL」を示し、
   * 後者は「JarファイルのURL」+「走査開始するリソースのパス」で表す。
   * 
   * @param root ユーザが指定したリソースが存在するURL
   * @param startFrom 走査を開始するリソースのURL
   * @param handler ハンドラ
   */
  void traverse(URL root, URL startFrom, ResourceHandler handler);

  /**
   * URLのリソース一覧を走査する。<br>
   * リソース一覧は引数のフィルターによりフィルタリングされたものが走査される。
   * <p>ユーザが指定したリソースが存在するURLと走査を開始するリソースのURLは異なる場合がある。<br>
   * 例えば、リソースファイルがJarファイルで固められている場合、前者は「JarファイルのURL」を示し、
   * 後者は「JarファイルのURL」+「走査開始するリソースのパス」で表す。
   * 
   * @param root ユーザが指定したリソースが存在するURL
   * @param startFrom 走査を開始するリソースのURL
   * @param handler ハンドラ
   * @param filter フィルター
   */
  void traverse(URL root, URL startFrom, ResourceHandler handler, ResourceFilter filter);
  
  /**
   * URLのプロトコル（スキーム）を取得する。<br>
   * 
   * プロトコル(スキーム)はURLの冒頭文字列に該当する。
   * @return URLのプロトコル（スキーム）
   */
  String getProtocol();
}
