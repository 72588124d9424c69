/*
 * Tests GetInfoList against InfoListServer, started on a free port before each test and stopped
 * after it. setUp points BaseListNet's static addresses at that server. It builds deadUrl from a
 * port that was opened and closed again, so connections to it are refused. It also resets the
 * ChildAppUtil flags, since all of these are static and would carry over between tests. Answers
 * reach the listener through the main looper, so await idles that looper until an answer arrives.
 */
package com.miremex.common.util.nfts.net.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miremex.common.bean.usercenter.InfoListParams;
import com.miremex.common.util.ChildAppUtil;
import com.miremex.common.util.nfts.net.base.BaseListNet;
import com.miremex.library.model.InfoListModel;
import com.sun.net.httpserver.HttpServer;

import infoserver.InfoListServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GetInfoListTest {
    private HttpServer server;
    private String serverUrl;
    private String deadUrl;
    private Object answer;
    private boolean answerIsRefresh;

    @Before
    public void setUp() throws Exception {
        server = InfoListServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Closing the socket at once frees the port, so later connections to deadUrl are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadUrl = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        BaseListNet.BASE_URL = serverUrl;
        BaseListNet.SEARCH_URL = serverUrl + "search/";
        // Each test starts from the NoTop endpoint and no HOME_PAGE_TUIJIAN_URL. Individual tests
        // change them before calling refresh.
        ChildAppUtil.IS_HOMEPAGE_NOTOP = true;
        ChildAppUtil.HOME_PAGE_TUIJIAN_URL = null;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private GetInfoList infoList() {
        GetInfoList infoList = new GetInfoList(RuntimeEnvironment.getApplication()) {
            {
                // The instance initializer of an anonymous subclass reaches the protected
                // pageSize. Two items per page lets three matches span two pages.
                pageSize = 2;
            }
        };
        infoList.setListener(new BaseListNet.OnListListener<InfoListModel>() {
            @Override
            public void onSuccess(InfoListModel model, boolean isRefresh) {
                answer = model;
                answerIsRefresh = isRefresh;
            }

            @Override
            public void onFailure(String message, boolean isRefresh) {
                answer = message;
                answerIsRefresh = isRefresh;
            }
        });
        return infoList;
    }

    /** Waits for the listener's answer on the main thread. */
    private Object await() throws InterruptedException {
        // Polls for up to 500 × 10 ms, about five seconds. Idling the paused main looper runs the
        // runnable that BaseListNet posted. On timeout the method returns null.
        for (int i = 0; i < 500 && answer == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Object result = answer;
        // Clearing answer makes the next await wait for a new answer instead of returning the old
        // one.
        answer = null;
        return result;
    }

    private static List<Integer> ids(Object page) {
        List<Integer> ids = new ArrayList<Integer>();
        for (InfoListModel.Info info : ((InfoListModel) page).getInfoList()) {
            ids.add(info.getId());
        }
        return ids;
    }

    @Test
    public void refreshThenLoadMoreGivePagesOfTheSameList() throws Exception {
        ChildAppUtil.HOME_PAGE_TUIJIAN_URL = "tmall";
        GetInfoList infoList = infoList();
        // "jd" goes in as the eighth argument with HOME_PAGE_TUIJIAN_URL set to "tmall". The
        // expected total is 3.
        infoList.refresh(0, 0, 0, null, null, null, null, "jd", null, 0);
        Object page = await();
        assertTrue(answerIsRefresh);
        assertEquals(3, ((InfoListModel) page).getTotal());
        assertEquals(Arrays.asList(4, 7), ids(page));
        // loadMore keeps the same filters with the page index already advanced by the first
        // answer. It is expected to return the one remaining match.
        infoList.loadMore();
        page = await();
        assertFalse(answerIsRefresh);
        assertEquals(Arrays.asList(9), ids(page));
    }

    @Test
    public void notopFlagPicksTheEndpoint() throws Exception {
        GetInfoList infoList = infoList();
        infoList.refresh(new InfoListParams());
        assertEquals(9, ((InfoListModel) await()).getTotal());
        // The flag picks the endpoint: with it on, 9 items are expected, and with it off, 12.
        ChildAppUtil.IS_HOMEPAGE_NOTOP = false;
        infoList.refresh(new InfoListParams());
        assertEquals(12, ((InfoListModel) await()).getTotal());
    }

    @Test
    public void keywordGoesToTheSearchAddress() throws Exception {
        // BASE_URL now refuses connections, so a successful answer shows the keyword request went
        // to SEARCH_URL.
        BaseListNet.BASE_URL = deadUrl;
        InfoListParams params = new InfoListParams();
        params.setKeyWord("特价");
        GetInfoList infoList = infoList();
        infoList.refresh(params);
        InfoListModel page = (InfoListModel) await();
        assertEquals(1, page.getTotal());
        assertEquals("女包 特价", page.getInfoList().get(0).getTitle());
    }

    @Test
    public void serverThatDoesNotAnswerIsAFailure() throws Exception {
        // A refused connection must reach onFailure as a String, still flagged as a refresh.
        BaseListNet.BASE_URL = deadUrl;
        infoList().refresh(new InfoListParams());
        assertTrue(await() instanceof String);
        assertTrue(answerIsRefresh);
    }
}
