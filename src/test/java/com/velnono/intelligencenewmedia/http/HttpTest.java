/*
 * Checks the ViseHttp request layer against the server that StandInTest starts. Replies reach the
 * callbacks from other threads, so each test stores the result in an atomic or copy-on-write
 * holder. waitUntil then runs the main looper until the result appears or ten seconds pass. The
 * cases cover a decoded reply envelope, an HTTP error code reaching onFail, a cached GET answering
 * once without stray RxJava errors, and the codes ResponseHelper accepts.
 */
package com.velnono.intelligencenewmedia.http;

import com.velnono.intelligencenewmedia.StandInTest;
import com.velnono.intelligencenewmedia.http.callback.ACallback;
import com.velnono.intelligencenewmedia.http.mode.CacheResult;
import com.velnono.intelligencenewmedia.http.netexpand.common.ResponseHelper;
import com.velnono.intelligencenewmedia.http.netexpand.mode.ApiResult;
import com.velnono.intelligencenewmedia.http.netexpand.request.ApiGetRequest;
import com.velnono.intelligencenewmedia.ui.main.model.LoginModel;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class HttpTest extends StandInTest {

    @Test
    public void replyEnvelopeMapsToApiResult() throws Exception {
        // Stays null until onSuccess runs; onFail leaves it null, so a failed login shows up as a
        // timeout.
        final AtomicReference<ApiResult<LoginModel>> reply = new AtomicReference<>();
        ViseHttp.POST("index.php?m=AppMobile&c=Index&a=login")
                .addParam("mobile", "13800000001")
                .addParam("password", "123456")
                .request(new ACallback<ApiResult<LoginModel>>() {
                    @Override
                    public void onSuccess(ApiResult<LoginModel> data) {
                        reply.set(data);
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                    }
                });
        waitUntil(() -> reply.get() != null);
        assertEquals(0, reply.get().getCode());
        assertEquals("成功", reply.get().getMsg());
        assertEquals("1", reply.get().getData().getUid());
        // Only the token's length is checked, not its value.
        assertEquals(32, reply.get().getData().getToken().length());
    }

    @Test
    public void aFailedRequestReachesOnFail() throws Exception {
        final AtomicReference<Integer> code = new AtomicReference<>();
        // An unknown route, so the server's HTTP 404 is expected as errCode.
        ViseHttp.POST("index.php?m=AppMobile&c=No&a=such").request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                code.set(errCode);
            }
        });
        waitUntil(() -> code.get() != null);
        assertEquals(404, (int) code.get());
    }

    @Test
    public void aGetWithLocalCacheReachesItsCallbackOnce() throws Exception {
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        // Errors RxJava cannot deliver go to this global handler. They are collected so the last
        // assert can show them, and the reset in finally keeps the handler from leaking into other
        // tests.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            final List<CacheResult<LoginModel>> replies = new CopyOnWriteArrayList<>();
            // An anonymous subclass whose initializer sets the request's isLocalCache flag and
            // parameters before request is called.
            new ApiGetRequest("index.php?m=AppMobile&c=Index&a=login") {
                {
                    isLocalCache = true;
                    params.put("mobile", "13800000001");
                    params.put("password", "123456");
                }
            }.request(new ACallback<CacheResult<LoginModel>>() {
                @Override
                public void onSuccess(CacheResult<LoginModel> data) {
                    replies.add(data);
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                }
            });
            waitUntil(() -> !replies.isEmpty());
            assertEquals("1", replies.get(0).getCacheData().getUid());
            // Checked after the first reply; a second reply by then, even from the cache path,
            // would fail here.
            assertEquals(1, replies.size());
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void responseHelperPassesSuccessAndTheSessionCodesOnly() {
        assertFalse(ResponseHelper.isSuccess(null));
        // Codes 0 and 10001 to 10006 pass, while 1 and 10007, just outside, fail.
        for (int code : new int[]{0, 10001, 10002, 10003, 10004, 10005, 10006}) {
            assertTrue(ResponseHelper.isSuccess(result(code)));
        }
        assertFalse(ResponseHelper.isSuccess(result(1)));
        assertFalse(ResponseHelper.isSuccess(result(10007)));
    }

    private static ApiResult<String> result(int code) {
        ApiResult<String> result = new ApiResult<>();
        result.setCode(code);
        // No data is set, so isSuccess is judged on the code alone.
        assertNull(result.getData());
        return result;
    }
}
