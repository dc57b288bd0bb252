package jp.calvazo.util.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Character Encodingの指定等を行うことのできるクラス
 * 
 *
 */
public class EncodeFileWriter extends OutputStreamWriter {
	
	/**
	 * 出力ファイル名を指定して生成
	 * @param fileName 出力ファイル名
	 * @throws IOException 名前に対する有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(String fileName) throws IOException {
		super(new FileOutputStream(fileName));
	}

	/**
	 * 出力ファイル名を指定して生成
	 * @param fileName 出力ファイル名
	 * @param append ファイルの末尾に追加したい場合はtrue
	 * @throws IOException 名前に対する有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(String fileName, boolean append) throws IOException {
		super(new FileOutputStream(fileName, append));
	}

	/**
	 * 出力ファイル名を指定して生成
	 * @param fileName 出力ファイル名
	 * @param append ファイルの末尾に追加したい場合はtrue
	 * @param charsetName 文字コード
	 * @throws IOException 名前に対する有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(String fileName, boolean append, String charsetName) throws IOException {
		super(new FileOutputStream(fileName, append), charsetName);
	}
	
	/**
	 * 出力ファイルを指定して生成
	 * @param file 出力ファイル
	 * @throws IOException 有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(File file) throws IOException {
		super(new FileOutputStream(file));
	}

	/**
	 * 出力ファイルを指定して生成
	 * @param file 出力ファイル
	 * @param append ファイルの末尾に追加したい場合はtrue
	 * @throws IOException 名前に対する有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(File file, boolean append) throws IOException {
		super(new FileOutputStream(file, append));
	}

	/**
	 * 出力ファイルを指定して生成
	 * @param file 出力ファイル
	 * @param append ファイルの末尾に追加したい場合はtrue
	 * @param charsetName 文字コード
	 * @throws IOException 名前に対する有効な新しいファイルは作成できない
	 */
	public EncodeFileWriter(File file, boolean append, String charsetName) throws IOException {
		super(new FileOutputStream(file, append), charsetName);
	}

	/**
	 * FileDescriptorのファイルに書き込みをする。
	 * @param fd ファイル記述子
	 */
	public EncodeFileWriter(FileDescriptor fd) {
		super(new FileOutputStream(fd));
	}

}
