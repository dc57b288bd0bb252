package jp.calvazo.util.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import jp.calvazo.util.encode.EncodingEnum;

/**
 * Character Encodingの指定等を行うことのできるクラス
 *
 */
public class EncodeFileReader extends InputStreamReader {
	

	/**
	 * 入力ファイル名を指定して生成。
	 * Encodingは文字コードX_JIS_AUTO_DETECTで判別する。
	 * @param fileName 入力ファイル名
	 * @throws FileNotFoundException 指定のファイルが存在しないか読み取り不可の場合
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(String fileName) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(fileName), EncodingEnum.X_JIS_AUTO_DETECT.name);
	}

	/**
	 * 入力ファイル名を指定して生成
	 * @param fileName 入力ファイル名
	 * @param charsetName 文字コード名
	 * @throws FileNotFoundException 指定のファイルが存在しないか読み取り不可の場合
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(String fileName, String charsetName) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(fileName), charsetName);
	}

	/**
	 * 入力ファイルを指定して生成。
	 * Encodingは文字コードX_JIS_AUTO_DETECTで判別する。
	 * @param file 入力ファイル
	 * @throws FileNotFoundException 指定のファイルが存在しないか読み取り不可の場合
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(File file) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(file), EncodingEnum.X_JIS_AUTO_DETECT.name);
	}
	
	/**
	 * 入力ファイルを指定して生成
	 * @param file 入力ファイル
	 * @param charsetName 文字コード名
	 * @throws FileNotFoundException 指定のファイルが存在しないか読み取り不可の場合
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(File file, String charsetName) throws FileNotFoundException, UnsupportedEncodingException {
		super(new FileInputStream(file), charsetName);
	}
	
	/**
	 * FileDescriptorを指定して生成。
	 * Encodingは文字コードX_JIS_AUTO_DETECTで判別する。
	 * @param fd ファイル記述子
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(FileDescriptor fd) throws UnsupportedEncodingException {
		super(new FileInputStream(fd), EncodingEnum.X_JIS_AUTO_DETECT.name);
	}
	
	/**
	 * FileDescriptorを指定して生成
	 * @param fd ファイル記述子
	 * @param charsetName 文字コード名
	 * @throws UnsupportedEncodingException 文字コードが不正
	 */
	public EncodeFileReader(FileDescriptor fd, String charsetName) throws UnsupportedEncodingException {
		super(new FileInputStream(fd), charsetName);
	}
	
}
