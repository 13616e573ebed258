/*
 * Runs the SDK's connection tasks synchronously on the test thread, against a Connection or
 * ServiceManager built in the test. It then checks the fields they change: the queue order and
 * which type-2 message survives, the fate of a resent message, and a timeout that acts only on the
 * current connection key. It also covers the app-key check before a service start and the manifest
 * entries that the scheduled job and a vendor push action need.
 */
package com.taobao.accs.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.taobao.accs.data.Message;
import com.taobao.accs.utl.AccsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Using the plain Application keeps the app's own Application class out of these runs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectionTasksTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty queue.
     */
    private final Connection conn = new Connection(null, "key", "auth");

    /**
     * Names come from the queue size at creation, so they can repeat once a message is displaced;
     * only object identity matters in the asserts.
     */
    private Message enqueue(int type, boolean force) {
        Message m = new Message(type, "m" + conn.messageQueue.size());
        m.force = force;
        new EnqueueTask(conn, m, false).run();
        return m;
    }

    @Test
    public void typesZeroAndOneQueueBehindAndDisplaceAWaitingTypeTwo() {
        // The lone waiting type 2 is replaced when the type 0 arrives.
        enqueue(2, false);
        Message data = enqueue(0, false);
        assertEquals(Arrays.asList(data), conn.messageQueue);
        Message ack = enqueue(1, false);
        // A type 2 queued behind other types stays at the tail.
        Message ping2 = enqueue(2, false);
        assertEquals(Arrays.asList(data, ack, ping2), conn.messageQueue);
    }

    @Test
    public void onlyAForcedTypeTwoReplacesAnUnforcedOneAtTheHead() {
        enqueue(2, false);
        // A second unforced type 2 is dropped, so the size stays 1.
        enqueue(2, false);
        assertEquals(1, conn.messageQueue.size());
        // The first forced one takes the head, and a second forced one leaves it there.
        Message forced = enqueue(2, true);
        enqueue(2, true);
        assertEquals(Arrays.asList(forced), conn.messageQueue);
    }

    @Test
    public void resendPutsAPendingMessageBackOnTheConnection() {
        ServiceManager sm = new ServiceManager(RuntimeEnvironment.getApplication(), "key", "auth");
        // Binding creates the connection whose queue the resend fills.
        sm.bindApp(sm.context);
        Message m = new Message(1, AccsUtils.toKey(7));
        sm.messageService.addMessage(m);

        // With true, the message goes back on the queue and stays in messageService under its key.
        new ResendTask(sm, 7, true, 200).run();
        assertEquals(Arrays.asList(m), sm.connection.messageQueue);
        assertSame(m, sm.messageService.getMessage(AccsUtils.toKey(7)));

        // With false, the pending message is removed.
        new ResendTask(sm, 7, false, 200).run();
        assertNull(sm.messageService.getMessage(AccsUtils.toKey(7)));
    }

    @Test
    public void failedResendReportsTheResultAndANegativeIdIsAnError() {
        ServiceManager sm = new ServiceManager(RuntimeEnvironment.getApplication(), "key", "auth");
        // This ServiceManager is never bound, unlike the one above, and the message is gone after
        // the resend.
        Message m = new Message(1, AccsUtils.toKey(8));
        sm.messageService.addMessage(m);
        new ResendTask(sm, 8, true, 300).run();
        assertNull(sm.messageService.getMessage(AccsUtils.toKey(8)));

        // A negative id is recorded as lastError only when the second argument is true.
        new ResendTask(sm, -4, false, 0).run();
        assertEquals(0, sm.lastError);
        new ResendTask(sm, -4, true, 0).run();
        assertEquals(-4, sm.lastError);
    }

    @Test
    public void timeoutClosesOnlyTheStillPendingAttempt() {
        // These values set up an attempt keyed c2 in state 2, with an open session.
        conn.currentConnKey = "c2";
        conn.state = 2;
        conn.sessionAvailable = true;
        // A timeout for a stale key changes nothing.
        new ConnTimeoutTask(conn, "c1").run();
        assertEquals(2, conn.state);

        // The matching key closes the session, flags a reconnect, resets state to 0 and records
        // the reason.
        new ConnTimeoutTask(conn, "c2").run();
        assertFalse(conn.sessionAvailable);
        assertTrue(conn.needsReconnect);
        assertEquals(0, conn.state);
        assertEquals("conn timeout", conn.connStats.closeReason);

        // In state 3 the same timeout leaves needsReconnect untouched.
        conn.state = 3;
        conn.needsReconnect = false;
        new ConnTimeoutTask(conn, "c2").run();
        assertFalse(conn.needsReconnect);
    }

    @Test
    public void startServiceBindsOnlyWithAnAppKey() {
        // An empty app key stops the start, so no connection is made.
        ServiceManager none = new ServiceManager(RuntimeEnvironment.getApplication(), "", "auth");
        new TryStartServiceTask(none).run();
        assertNull(none.connection);
        ServiceManager sm = new ServiceManager(RuntimeEnvironment.getApplication(), "key", "auth");
        new TryStartServiceTask(sm).run();
        assertNotNull(sm.connection);
    }

    @Test
    public void theJobAndThePushesTheSdkAwaitsReachDeclaredParts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new JobSchedulerChannel(app).scheduleJob(5);
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(JobSchedulerChannel.JOB_ID);
        // JobScheduler accepts only a job service that is protected by BIND_JOB_SERVICE, so the
        // declared service must carry it.
        assertEquals(Manifest.permission.BIND_JOB_SERVICE, app.getPackageManager().getServiceInfo(job.getService(), 0).permission);
        // The intent is limited to this package, so the first receiver found is the app's own
        // declared one.
        Intent push = new Intent("com.meizu.flyme.push.intent.MESSAGE").addCategory(app.getPackageName()).setPackage(app.getPackageName());
        assertEquals("com.jalverix.platform.receiver.MeizuTestReceiver",
                app.getPackageManager().queryBroadcastReceivers(push, 0).get(0).activityInfo.name);
    }
}
