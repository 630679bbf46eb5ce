package com.ralvovo.aileyundoctor.audio;

public class SimpleLame {

    /**
     * c c++ Native 的编码方法
     *
     * @param leftBuffer  左声道数据
     * @param rightBuffer 右声道数据 （区分多通道）
     * @param bufferSize  数据长度
     * @param mp3buf      输出数据
     */
    public static native int encode(short[] leftBuffer, short[] rightBuffer,
                                    int bufferSize, byte[] mp3buf);

    /**
     * c c++ Native 的关闭方法
     */
    public static native void close();

    /**
     * c c++ Native 的刷新缓冲区
     */
    public static native int flush(byte[] mp3buf);

    /**
     * c c++ Native 的初始化参数 默认音质
     *
     * @param inSamplerate  输入采样率
     * @param outChannel    输出声道数
     * @param outSamplerate 输出采样率
     * @param outBitrate    输出比特率
     */
    public static void init(int inSamplerate, int outChannel,
                            int outSamplerate, int outBitrate) {
        // This form always uses quality 7. Call the five-argument init to choose another value.
        init( inSamplerate, outChannel, outSamplerate,
                outBitrate, 7);
    }

    public static native void init(int inSamplerate, int outChannel,
                                   int outSamplerate, int outBitrate, int quality);


}
