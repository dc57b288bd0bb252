package jp.calvazo.util.image.format;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

import jp.calvazo.util.image.FileFormat;
import jp.calvazo.util.image.FileFormatInfo;

/**
 * 全てのファイルフォーマットで使う共通のロジックを実装する。
 * <p>
 * 
 */
public abstract class AbstractFileFormat implements FileFormat,FileFormatInfo{

    /**
     * Holds the channel opened by the latest getByteBuffer call so that close() can release it.
     * Each instance should map one file at a time.
     */
    private FileChannel channel;


    /**
     * 自身（ファイルが各ファイル形式）の場合の情報を返す。
     */
    @Override
    public FileFormatInfo getFileFormatInfo(){
        return this;
    }


    /**
     * 指定したファイルからByteBufferを取得する。
     * @param file File
     * @return ByteBuffer
     * @throws IOException
     */
    protected ByteBuffer getByteBuffer(File file) throws IOException{
        FileInputStream fis = new FileInputStream(file);
        channel = fis.getChannel();
        // The file is mapped whole and read only. The size is cast to int, so the length follows
        // the int range. The mapping stays valid once the channel is closed, so it is closed here,
        // whether the mapping succeeds or fails.
        try {
            return channel.map(FileChannel.MapMode.READ_ONLY, 0, (int)channel.size());
        } finally {
            close();
        }
    }


    /**
     * リソースを開放する。
     */
    protected void close(){
        if(channel != null){
            try {channel.close();} catch (IOException ex) {}
        }
    }
}
