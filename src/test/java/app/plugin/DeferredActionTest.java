/*
 * Tests DeferredAction, which takes a target, a boolean and a kind number and, when run, applies
 * the boolean to that target: kind 1 to a CameraSession, kind 2 to a ControlHolder, kind 3 to the
 * Config inside a ConfigHolder's Settings. Each test builds plain objects, runs the action once on
 * the calling thread and reads fields back. Where work goes to a CameraHost's executor, the test
 * passes a list's add as that executor, so the queued work can be counted and then run by hand.
 */
package app.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.audiorender.ConfigHolder;
import app.camera.CameraHost;
import app.camera.CameraSession;
import app.camera.SessionState;
import app.cameracontrol.ControlHolder;
import app.player.Config;
import app.player.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeferredActionTest {
    @Test
    public void kind1OpensPendingSession() {
        CameraSession session = new CameraSession();
        // Turning kind 1 on must set keepOpen and move the session to OPENING in the same run.
        new DeferredAction(session, true, 1).run();
        assertTrue(session.keepOpen);
        assertEquals(SessionState.OPENING, session.state);
    }

    @Test
    public void kind2TurningActiveRunsHeldBackUpdateOnceOnHostExecutor() {
        List<Runnable> queued = new ArrayList<>();
        // queued::add as the executor keeps the task instead of running it, so the test can see
        // that nothing is applied before the host runs it.
        CameraHost host = new CameraHost(queued::add);
        ControlHolder control = new ControlHolder(host);
        control.pendingUpdate = true;
        new DeferredAction(control, true, 2).run();
        // The held-back update is not applied inline; exactly one task waits on the host's
        // executor.
        assertEquals(0, host.appliedUpdates);
        assertEquals(1, queued.size());
        // Running the queued task by hand applies the update once and leaves the control active
        // with pendingUpdate cleared.
        queued.get(0).run();
        assertEquals(1, host.appliedUpdates);
        assertTrue(control.active);
        assertFalse(control.pendingUpdate);
    }

    @Test
    public void kind2TurningInactiveFailsWaitingCompleterOnce() {
        // Runnable::run executes each task at once, so no queueing step is needed here.
        ControlHolder control = new ControlHolder(new CameraHost(Runnable::run));
        control.active = true;
        List<Throwable> failures = new ArrayList<>();
        // The completer records what it is failed with; after the switch to inactive it must hold
        // one exception with this message and be set to null, so it cannot be failed twice.
        control.completer = failures::add;
        new DeferredAction(control, false, 2).run();
        assertEquals(1, failures.size());
        assertEquals("The camera control has became inactive.", failures.get(0).getMessage());
        assertNull(control.completer);
        assertFalse(control.active);
    }

    @Test
    public void kind3TellsListenersOfNewEnabled() {
        Config config = new Config();
        List<Boolean> told = new ArrayList<>();
        config.listeners.add(told::add);
        // Settings wraps the Config; turning enabled on must reach each listener exactly once,
        // with true.
        new DeferredAction(new ConfigHolder(new Settings(config)), true, 3).run();
        assertTrue(config.enabled);
        assertEquals(List.of(true), told);
    }

    @Test
    public void noChangeDoesNothing() {
        CameraSession session = new CameraSession();
        session.keepOpen = true;
        // Kind 1 with false only clears keepOpen; the state stays PENDING_OPEN and no opening
        // starts.
        new DeferredAction(session, false, 1).run();
        assertFalse(session.keepOpen);
        assertEquals(SessionState.PENDING_OPEN, session.state);

        List<Runnable> queued = new ArrayList<>();
        ControlHolder control = new ControlHolder(new CameraHost(queued::add));
        control.active = true;
        control.pendingUpdate = true;
        // The control is already active, so kind 2 with true queues nothing and the held-back
        // update stays pending.
        new DeferredAction(control, true, 2).run();
        assertTrue(queued.isEmpty());
        assertTrue(control.pendingUpdate);

        Config config = new Config();
        List<Boolean> told = new ArrayList<>();
        config.listeners.add(told::add);
        // Kind 3 with false on a new Config tells no listener.
        new DeferredAction(new ConfigHolder(new Settings(config)), false, 3).run();
        assertTrue(told.isEmpty());
    }
}
