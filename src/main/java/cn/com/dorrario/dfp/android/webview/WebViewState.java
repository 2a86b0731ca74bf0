package cn.com.dorrario.dfp.android.webview;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 标识webview 的状态
 */
public class WebViewState {
    /**
     * 指纹获取流程是否已结束
     */
    public static boolean finished = true;
    /**
     * 是否仍在等待回调指纹获取的结果
     */
    static final AtomicBoolean inProgress = new AtomicBoolean(false);
}
