package jp.calvazo.util.io;

/**
 * ディレクトリの統計情報を保持するクラス
 *
 */
public class DirStatus {
	
	private final int dirNum;
	private final int fileNum;
	private final int childrenFileNum;
	private final long fileSize;
	private final long dirSize;
	
	/**
	 * コンストラクタ
	 * @param dirNum 階下のディレクトリ数
	 * @param fileNum 指定ディレクトリの (階下のディレクトリを除く) ファイル数
	 * @param childrenFileNum 指定ディレクトリの (階下のディレクトリを含む) 階下のファイル数
	 * @param fileSize 指定ディレクトリの (階下のディレクトリを除く) ファイルサイズの合計
	 * @param dirSize 指定ディレクトリの ファイルシステム上のサイズの合計
	 */
	public DirStatus(int dirNum, int fileNum, int childrenFileNum, long fileSize, long dirSize) {
		this.dirNum = dirNum;
		this.fileNum = fileNum;
		this.childrenFileNum = childrenFileNum;
		this.fileSize = fileSize;
		this.dirSize = dirSize;
	}
	
	/**
	 * 存在しないディレクトリのようすを表すイメージ
	 */
	public DirStatus() {
		this.dirNum = -1;
		this.fileNum = -1;
		this.childrenFileNum = -1;
		this.fileSize = -1L;
		this.dirSize = -1L;
	}
	
	/**
	 * 階下のディレクトリ数を取得
	 * @return 階下のディレクトリ数
	 */
	public int getDirNum() {
		return dirNum;
	}
	/**
	 * 指定ディレクトリの (階下のディレクトリを除く) ファイル数を取得
	 * @return 指定ディレクトリの (階下のディレクトリを除く) ファイル数
	 */
	public int getFileNum() {
		return fileNum;
	}
	/**
	 * 指定ディレクトリの (階下のディレクトリを含む) 階下のファイル数を取得
	 * @return 指定ディレクトリの (階下のディレクトリを含む) 階下のファイル数
	 */
	public int getChildrenFileNum() {
		return childrenFileNum;
	}
	/**
	 * 指定ディレクトリの (階下のディレクトリを含む) 全てのファイル数を取得
	 * @return 指定ディレクトリの (階下のディレクトリを含む) 全てのファイル数
	 */
	public int getTotalFileNum(){
		return fileNum + childrenFileNum;
	}
	/**
	 * 指定ディレクトリの (階下のディレクトリを除く) ファイルサイズの合計を取得
	 * @return 指定ディレクトリの (階下のディレクトリを除く) ファイルサイズの合計
	 */
	public long getFileSize() {
		return fileSize;
	}
	/**
	 * 指定ディレクトリの ファイルシステム上のサイズの合計を取得
	 * @return 指定ディレクトリの ファイルシステム上のサイズの合計
	 */
	public long getDirSize() {
		return dirSize;
	}
	/**
	 * 指定ディレクトリの 実ファイルサイズとファイルシステム上のサイズの合計を取得
	 * @return 指定ディレクトリの 実ファイルサイズとファイルシステム上のサイズの合計
	 */
	public long getTotalSize(){
		return fileSize + dirSize;
	}
	
}
