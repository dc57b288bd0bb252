/*
 * Buffers primitive and byte-array writes in a heap ByteBuffer and sends the pending bytes to the
 * file's channel whenever the next value would not fit, and also on flush or close. Each write
 * method first checks the remaining space and calls writeBuffer if it is too small, then puts the
 * value into the buffer. Multi-byte values from the put methods follow the order set through
 * order(). That setting affects only values written after the call, because bytes already buffered
 * are already laid out.
 */
package jp.calvazo.util.io;

import java.io.Closeable;
import java.io.DataOutput;
import java.io.FileOutputStream;
import java.io.Flushable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

/**
 * 緩衝機能付きバイト出力ストリーム。
 * 内部で独自バッファを使用し、バッファが満たされた時点でファイルチャネルへ書き出す。
 *
 */
public class ByteBufferOutputStream implements DataOutput, Closeable, Flushable {

	/**
	 * The buffer holds bytes not yet sent to the channel, and its position counts them.
	 */
	private ByteBuffer buffer;
	private FileChannel channel;

	/**
	 * コンストラクタ。
	 * @param out ファイルの出力ストリーム。
	 * @param capacity バッファの容量。8byte以上であること。
	 */
	public ByteBufferOutputStream(FileOutputStream out, int capacity) {
		// A capacity of at least 8 bytes guarantees that after a flush a long or double, the
		// largest single value, fits in the empty buffer.
		if(out == null || capacity < 8)
			throw new IllegalArgumentException();
		channel = out.getChannel();
		buffer = ByteBuffer.allocate(capacity);
	}

	/**
	 * このストリームに書き込むときのバイトオーダーを設定する。
	 * @param order バイトオーダー。
	 */
	public void order(ByteOrder order) {
		this.buffer.order(order);
	}

	/**
	 * このストリームに1ワードを書き込む。
	 * {@linkplain java.nio.ByteOrder このストリームに設定されたバイトオーダー}に従い、
	 * &apos;&#92;0&apos;～&apos;&#92;3&apos;の順にバイトが書き込まれる。
	 */
	public void write(int b) throws IOException {
		if(this.buffer.remaining() < 4)
			this.writeBuffer();
		this.buffer.putInt(b);
	}

	/**
	 * このストリームにバイト列を書き込む。
	 */
	public void write(byte[] b) throws IOException {
		this.write(b, 0, b.length);
	}

	/**
	 * このストリームにバイト列を指定の範囲から書き込む。
	 */
	public void write(byte[] b, int off, int len) throws IOException {
		int pos = off;
		int remaind = len;
		// Copies in chunks. With capacity 8, 5 bytes already buffered and len 10, it puts 3 bytes,
		// flushes, then puts the last 7.
		while(remaind > 0) {
			if(this.buffer.remaining() >= remaind) {
				this.buffer.put(b, pos, remaind);
				remaind = 0;
			} else {
				int capableSize = this.buffer.remaining();
				this.buffer.put(b, pos, capableSize);
				pos    += capableSize;
				remaind -= capableSize;
				this.writeBuffer();
			}
		}
	}

	/**
	 * 1バイトの真偽値を書き込む。
	 * trueならば1を、falseならば0を書き込む。
	 */
	public void writeBoolean(boolean v) throws IOException {
		if(this.buffer.remaining() < 1)
			this.writeBuffer();
		this.buffer.put((byte)(v ? 1 : 0));
	}

	/**
	 * 1バイトの符号付き数値を書き込む。
	 */
	public void writeByte(int v) throws IOException {
		if(this.buffer.remaining() < 1)
			this.writeBuffer();
		this.buffer.put((byte)v);
	}

	/**
	 * 文字列をバイト列として書き込む。
	 * 上位バイトが破棄されるので注意。
	 */
	public void writeBytes(String s) throws IOException {
		int len = s.length();
		for(int i = 0; i < len; i++) {
			if(this.buffer.remaining() < 1)
				this.writeBuffer();
			this.buffer.put((byte)s.charAt(i));
		}
	}

	/**
	 * 文字(char)を書き込む。
	 * 2バイト(16ビット)のデータである。
	 * バイトオーダーの設定に関わらず、上位バイト、下位バイトの順に保存される。
	 */
	public void writeChar(int v) throws IOException {
		if(this.buffer.remaining() < 2)
			this.writeBuffer();
		this.buffer.put((byte)((v >>> 8) & 0xff));
		this.buffer.put((byte)((v >>> 0) & 0xff));
	}

	/**
	 * Javaの文字(char)型のデータ配列を書き込む。
	 * 1文字ずつ上位バイト、下位バイトの順に保存される。
	 */
	public void writeChars(String s) throws IOException {
		int len = s.length();
		for(int i = 0; i < len; i++) {
			if(this.buffer.remaining() < 2)
				this.writeBuffer();
			int v = s.charAt(i);
			this.buffer.put((byte)((v >>> 8) & 0xff));
			this.buffer.put((byte)((v >>> 0) & 0xff));
		}
	}

	/**
	 * 倍精度浮動小数点数（8バイト）を書き込む。
	 */
	public void writeDouble(double v) throws IOException {
		if(this.buffer.remaining() < 8)
			this.writeBuffer();
		this.buffer.putDouble(v);
	}

	/**
	 * 1浮動小数点数を書き込む。
	 */
	public void writeFloat(float v) throws IOException {
		if(this.buffer.remaining() < 4)
			this.writeBuffer();
		this.buffer.putFloat(v);
	}

	/**
	 * 4バイトの符号付き数値を書き込む。
	 */
	public void writeInt(int v) throws IOException {
		if(this.buffer.remaining() < 4)
			this.writeBuffer();
		this.buffer.putInt(v);
	}

	/**
	 * 8バイトの符号付き数値を書き込む。
	 */
	public void writeLong(long v) throws IOException {
		if(this.buffer.remaining() < 8)
			this.writeBuffer();
		this.buffer.putLong(v);
	}

	/**
	 * 2バイトの符号付き数値を書き込む。
	 */
	public void writeShort(int v) throws IOException {
		if(this.buffer.remaining() < 2)
			this.writeBuffer();
		this.buffer.putShort((short)v);
	}

	/**
	 * サポートされていない。常に{@link UnsupportedOperationException}を投げる。
	 */
	public void writeUTF(String str) throws IOException {
		throw new UnsupportedOperationException();
	}

	/**
	 * バッファの内容を書き出した後、このストリームを閉じ、出力に関連付けられたシステムリソースを解放する。
	 */
	public void close() throws IOException {
		try {
			this.writeBuffer();
		} finally {
			// The finally block closes the channel even when the final flush throws.
			channel.close();
		}
	}

	/**
	 * このストリームのバッファリングされているバイトをすべて書き出す。
	 */
	public void flush() throws IOException {
		this.writeBuffer();
	}

	private void writeBuffer() throws IOException {
		// Sets the limit to the bytes written so far and rewinds, so the slice covers exactly the
		// pending data. clear then resets position and limit for reuse, while the byte order set
		// on the buffer is kept.
		this.buffer.limit(this.buffer.position());
		this.buffer.rewind();
		channel.write(this.buffer.slice());
		this.buffer.clear();
	}

}
