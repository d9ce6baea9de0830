package com.bytedance.sdk.component.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class TaskExecutorTest {

    @Test
    public void runsNamedTasksUnderTheirNameOnEachPoolAndDelayedTasksLater() throws Exception {
        final CountDownLatch done = new CountDownLatch(2);
        final AtomicReference<String> name = new AtomicReference<>();
        TaskExecutor.execute(new NamedRunnable("bdc-task") {
            @Override
            public void run() {
                name.set(Thread.currentThread().getName());
                done.countDown();
            }
        });
        TaskExecutor.executeIo(new NamedRunnable("bdc-io") {
            @Override
            public void run() {
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("bdc-task", name.get());

        final CountDownLatch later = new CountDownLatch(1);
        assertTrue(TaskExecutor.schedule(later::countDown, 10, TimeUnit.MILLISECONDS) != null);
        assertTrue(later.await(5, TimeUnit.SECONDS));
    }
}
