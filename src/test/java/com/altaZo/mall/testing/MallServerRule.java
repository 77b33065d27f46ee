package com.altaZo.mall.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.altaZo.mall.common.SPMobileConstants;
import com.altaZo.mall.global.LyApplicationLike;
import com.altaZo.mall.model.person.SPUser;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import rd.JsonConverter;

/**
 * Starts the mall server stand-in (stubs/server) in the test JVM with fresh data, and points
 * SPMobileConstants' base URL and mini-program code service at it. until() runs the main looper until
 * the app has handled a reply.
 */
public class MallServerRule extends ExternalResource {

    public MallServer server;

    @Override
    protected void before() throws Throwable {
        server = MallServer.start();
        SPMobileConstants.baseUrl = server.baseUrl();
        SPMobileConstants.refresh();
        SPMobileConstants.wxaCodeUrl = server.baseUrl() + "/wxa/getwxacodeunlimit?access_token=";
    }

    @Override
    protected void after() {
        settle();
        server.stop();
        // ButterKnife's clicks stay off until a posted runnable turns them on again: let it run
        shadowOf(Looper.getMainLooper()).idle();
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Lets the app's requests still under way finish against this server, and handles their replies in
     * this test: once it is stopped, they would fail (after the HTTP client's retries) in the next test,
     * against that test's app.
     */
    public static void settle() {
        try {
            java.lang.reflect.Field field = db.HttpApi.class.getDeclaredField("client");
            field.setAccessible(true);
            com.loopj.android.http.AsyncHttpClient client = (com.loopj.android.http.AsyncHttpClient) field.get(null);
            if (client == null) return;
            java.util.concurrent.ThreadPoolExecutor pool = (java.util.concurrent.ThreadPoolExecutor) client.getThreadPool();
            long end = System.currentTimeMillis() + 5000;
            long done = -1;
            int quiet = 0;
            while (quiet < 2 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                // JSON replies are parsed on a thread of their own before they reach the main looper
                Thread.sleep(50);
                quiet = pool.getActiveCount() == 0 && pool.getCompletedTaskCount() == done ? quiet + 1 : 0;
                done = pool.getCompletedTaskCount();
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Test set-up for jobs that need a signed-in user: a session on the server for the user with this
     * mobile, kept by the app the way its login screen keeps it (LyApplicationLike.setLoginUser).
     */
    public SPUser loginAs(String mobile) throws Exception {
        JSONObject row = server.data.find("users", "mobile", mobile);
        server.data.login(row);
        SPUser user = JsonConverter.toObject(new org.json.JSONObject(row.toJSONString()), SPUser.class);
        LyApplicationLike.getInstance().setLoginUser(user);
        return user;
    }

    /**
     * Lets time pass on the main looper (posted and delayed work runs) until the condition holds;
     * HTTP replies arrive from other threads.
     */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
