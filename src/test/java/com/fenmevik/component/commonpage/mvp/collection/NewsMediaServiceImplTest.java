/*
 * Gets the like service from ARouter by its route and calls likeMediaAssets three times on item 7,
 * waiting each time for the callback list to grow. The first call reports true with the success
 * toast and the second reports false with the unlike toast, so each call toggles the like on the
 * server. After the server is stopped, a third call only shows the failure toast.
 */
package com.fenmevik.component.commonpage.mvp.collection;

import static com.veldazo.lanxi.Await.waitFor;
import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fenmevik.component.commonpage.CommonPageTestBase;
import com.fenmevik.component.commonservice.news.NewsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsMediaServiceImplTest extends CommonPageTestBase {

    @Test
    public void likeTogglesOnTheServer() throws Exception {
        NewsService service = (NewsService) ARouter.getInstance().build("/common_page/service/media_assets_like").navigation();
        List<Boolean> liked = new ArrayList<>();
        service.likeMediaAssets("7", liked::add);
        waitFor(() -> liked.size() == 1);
        assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
        service.likeMediaAssets("7", liked::add);
        waitFor(() -> liked.size() == 2);
        assertEquals("取消点赞", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList(true, false), liked);
        // With the server stopped the next request fails, so the callback does not run and the
        // list stays at two entries.
        server.stop();
        service.likeMediaAssets("7", liked::add);
        waitFor(() -> "点赞失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, liked.size());
    }
}
