/*
 * Tests the dispatcher through an anonymous subclass whose stop hook and task listeners append to
 * one shared log. Assertions then check both the files left on disk and the order of events. Each
 * test builds its own store folder under a JUnit temporary directory, so runs do not share files.
 */
package com.ogury.analytics;

import static org.junit.Assert.*;

import java.io.File;
import java.util.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class AbstractTaskDispatcherTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    List<String> log = new ArrayList<>();

    AbstractTaskDispatcher dispatcher() throws Exception {
        var config = new StorageConfig();
        config.source = "src";
        config.directory = tmp.newFolder("store");
        config.prefix = "up";
        config.suffix = ".tmp";
        config.flushEnabled = true;
        // Upload and finish hooks do nothing, and a zero wait time keeps draining from pausing.
        return new AbstractTaskDispatcher(config) {
            public void onStop() { log.add("stop"); }
            public void upload(Payload p, boolean m, ResultCode.Outcome o) { }
            public void onUploadFinished(boolean m, long t, Exception e) { }
            public long getWaitTime() { return 0; }
        };
    }

    UploadTask task(File file) {
        UploadTask task = new UploadTask();
        task.files = new File[] {file};
        task.payload = new Payload(file);
        // Logs uploaded flag, result code and whether the exception is a TaskException; a failed
        // copy should log false 0 true.
        task.listener = (uploaded, e, code) ->
                log.add(uploaded + " " + code + " " + (e instanceof TaskException));
        return task;
    }

    @Test
    public void queueUploadsThenStops() throws Exception {
        var d = dispatcher();
        UploadTask first = task(tmp.newFile("a"));
        first.deleteSource = true;
        d.pendingTasks.add(first);
        // This file does not exist, so its copy must fail and log false 0 true.
        d.pendingTasks.add(task(new File("missing")));
        d.callback = (UploadManager.DispatcherCallback) () -> log.add("complete");
        d.state = 1;
        d.drain(false);
        // With deleteSource set, the store must hold a copy of a and the original must be gone.
        d.executeTask(first);
        assertTrue(new File(d.config.directory, "a").exists());
        assertFalse(first.payload.file.exists());
        // The log must hold exactly these four entries, with stop and complete coming after both
        // task results.
        assertEquals(List.of("true 0 false", "false 0 true", "stop", "complete"), log);
    }

    @Test
    public void tempFileIsNamedInStore() throws Exception {
        // With prefix up and suffix .tmp, a name such as store/up123.tmp matches.
        assertTrue(dispatcher().createTempFile().getPath().matches(".*/store/up\\d+\\.tmp"));
    }

    @Test
    public void keyAvailableProcessesWaitingStates() throws Exception {
        var d = dispatcher();
        var manager = new UploadManager(d);
        var waiting = new KeyState(3, 0);
        manager.keyStates.put(new CacheKey(), waiting);
        // A waiting state with status 3 and error 0 is valid, so processing should set it to 1.
        manager.status = 2;
        d.state = 1;
        // A fresh CacheKey, not the map's key, is passed, yet the stored state is still expected
        // to be processed.
        d.onKeyAvailable(new CacheKey());
        assertEquals(1, waiting.status);
        assertEquals(List.of("stop"), log);
    }
}
