package jp.calvazo.util.html.query;

/**
 * Implementations are tried in HtmlQuery's fixed order. matches must accept only steps process can
 * handle, since process is called without further checks.
 */
public interface QueryCommand {
	/**
	 * 指定されたターゲットとコマンドがこのコマンドでマッチングされるかを判定する.
	 * 
	 * @param target 問い合わせの対象. たとえば, ElementやSegmentなど.
	 * @param command 問い合わせ文字列をスラッシュ("/")でスプリットした文字列. 実際のコマンド文字列.
	 *                
	 * @return コマンドが処理可能ならばtrue,
	 *         コマンドが処理できないならばfalse.
	 */
	boolean matches(Object target, String command);
	
	/**
	 * targetに対してcommandを処理する.
	 * 
	 * @param target 問い合わせの対象. たとえば, ElementやSegmentなど.
	 * @param command 問い合わせ文字列をスラッシュ("/")でスプリットした文字列. 実際のコマンド文字列.
	 * 
	 * @return targetに対してcommandを処理した結果.
	 *         たとえば, Element, List<Element>, Segment, Stringなど.
	 *         処理できない場合は, null.
	 */
	Object process(Object target, String command);
}
