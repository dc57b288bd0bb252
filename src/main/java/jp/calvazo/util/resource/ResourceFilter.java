package jp.calvazo.util.resource;

/**
 * リソース一覧を取得または走査する際のフィルタ。
 */
public interface ResourceFilter {

  /**
   * 対象のリソースの許可を判定する。
   * 
   * @param pathname リソースのパス
   * @return true 許可、false 許可しない
   */
  boolean accept(String pathname);
}
