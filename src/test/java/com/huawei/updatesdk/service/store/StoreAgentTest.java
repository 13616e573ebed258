/*
 * Checks StoreAgent's two ways of running a request. execute answers at once on the calling
 * thread; submit hands the work to one of ExecutorHolder's two executors, chosen by the bean's
 * useAlternateExecutor. The tests swap in executors they control. restore puts back the originals
 * saved in fields, since those executors are static and shared by every test.
 */
package com.huawei.updatesdk.service.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.updatesdk.framework.bean.request.FrontRequestBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.RequestBean;
import com.huawei.updatesdk.sdk.service.storekit.bean.ResponseBean;
import com.huawei.updatesdk.support.thread.ExecutorHolder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreAgentTest {
    /**
     * Captured when the instance is built, before any test replaces them.
     */
    private final ThreadPoolExecutor defaultPool = ExecutorHolder.defaultExecutor;
    private final Executor alternatePool = ExecutorHolder.alternateExecutor;

    @After
    public void restore() {
        ExecutorHolder.defaultExecutor = defaultPool;
        ExecutorHolder.alternateExecutor = alternatePool;
    }

    @Test
    public void executeAnswersRegisteredRequestsOnTheCallersThread() {
        // After registration a FrontRequestBean answers OK with method "client.front2", while a
        // bare RequestBean answers NO_SUCH_METHOD.
        StoreRegistry.registerRequests();
        ResponseBean front = StoreAgent.execute(new FrontRequestBean());
        assertEquals(ResponseBean.OK, front.responseCode);
        assertEquals("client.front2", front.method);
        assertEquals(ResponseBean.NO_SUCH_METHOD, StoreAgent.execute(new RequestBean()).responseCode);
    }

    @Test
    public void submitRunsOnThePoolTheBeanAsksFor() throws Exception {
        StoreRegistry.registerRequests();
        // A one-thread pool; shutdown followed by awaitTermination waits for the queued task, so
        // plain.response is read only after it has run.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        List<Runnable> alternate = new ArrayList<>();
        ExecutorHolder.defaultExecutor = pool;
        // The alternate executor only collects runnables; nothing runs until the test calls run.
        ExecutorHolder.alternateExecutor = alternate::add;

        StoreTask plain = StoreAgent.submit(new FrontRequestBean(), null);
        StoreTask urgent = StoreAgent.submit(new FrontRequestBean() {
            @Override
            public boolean useAlternateExecutor() {
                return true;
            }
        }, null);
        pool.shutdown();
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
        // Only one task reached the default pool, because the bean that asks for the alternate
        // executor went to the list instead.
        assertEquals(1, pool.getCompletedTaskCount());
        assertEquals(ResponseBean.OK, plain.response.responseCode);

        assertEquals(1, alternate.size());
        // The urgent task has no response until its runnable runs; then the anonymous subclass
        // gets NO_SUCH_METHOD, where the plain bean got OK.
        assertNull(urgent.response);
        alternate.get(0).run();
        assertEquals(ResponseBean.NO_SUCH_METHOD, urgent.response.responseCode);
    }
}
