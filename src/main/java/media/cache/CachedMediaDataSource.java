/*
 * Supplies media bytes to Android's MediaDataSource from a FileCacheReader built over an a_2
 * source. Every instance made by create goes into a static map keyed by source.cl(). getSize asks
 * the reader for the length once and caches it, and readAt passes reads straight to the reader.
 * close calls zPa, closes the reader and removes the map entry.
 */
package media.cache;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import cachereader.CacheReader;
import cachereader.FileCacheReader;

import com.bykv.vk.openvk.IlO.IlO.IlO.EO.a_2;

public class CachedMediaDataSource extends MediaDataSource {
    private final Context context;
    private final a_2 source;
    private final CacheReader reader;
    /**
     * 0x80000000 is the int Integer.MIN_VALUE widened to long, -2147483648; it marks the size as
     * not yet read.
     */
    private long cachedSize = 0x80000000;
    /**
     * Entries added by create stay until close removes them; instances built with the constructor
     * directly are not added.
     */
    public static final ConcurrentHashMap<String, CachedMediaDataSource> sources = new ConcurrentHashMap<>();

    public CachedMediaDataSource(Context context, a_2 source) {
        this.context = context;
        this.source = source;
        this.reader = new FileCacheReader(context, source);
    }

    public static CachedMediaDataSource create(Context context, a_2 source) {
        CachedMediaDataSource ds = new CachedMediaDataSource(context, source);
        sources.put(source.cl(), ds);
        return ds;
    }

    public a_2 getSource() {
        return this.source;
    }

    /**
     * @brief 尝试关闭视频资源
     */
    @Override
    public void close() {
        this.source.zPa();
        CacheReader reader = this.reader;
        if (reader != null) {
            reader.close();
        }
        sources.remove(this.source.cl());
    }

    /**
     * @brief 获取视频的大小, 单位为字节, 如果获取失败, 返回-1.
     */
    @Override
    public long getSize() throws IOException {
        // Only the first call that gets past the checks asks the reader; a -1 for a null context
        // or an empty zPa() is not cached, so the check runs again next time.
        if (this.cachedSize == 0x80000000) {
            if (this.context == null || TextUtils.isEmpty(this.source.zPa())) {
                return -1;
            }
            this.cachedSize = this.reader.getLength();
        }
        return this.cachedSize;
    }

    /**
     * @param position, 起始播放的位置 buffer, 需要写入的目标buffer offset, 起始偏移 size, 需要填的数据的大小
     * @return 返回写入到buffer的字节数
     * @brief 读取出size的数据写入传入的缓冲区。
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int lenReaded = 0;
        // Returns the reader's byte count unchanged.
        lenReaded = this.reader.readAt(position, buffer, offset, size);
        int length = buffer.length;
        Thread thread = Thread.currentThread();
        Objects.toString(thread);
        return lenReaded;
    }
}
