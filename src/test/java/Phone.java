import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts PenguinMidlet once per JVM in MicroEmulator's headless host and works it the
 * way a player does, sending keys through the emulator and waiting for what the games show.
 */
class Phone
{
    /**
     * Negative codes are the emulated device's own keys. Digit and '#' keys are passed as their
     * characters, which equal MIDP's KEY_NUM codes ('5' is 53).
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /**
     * There is one MIDlet for every test in the JVM. openGame asserts the main menu, so each test
     * must end back on it.
     */
    static PenguinMidlet midlet;
    static DisplayAccess display;
    /** Every screen shown since the start, in order, and when it was first seen. */
    static final List<Displayable> screens = new ArrayList<Displayable>();
    /**
     * Parallel to screens: shownAt.get(i) is when screens.get(i) first appeared. Both lists are
     * read and written under the screens lock.
     */
    static final List<Long> shownAt = new ArrayList<Long>();
    /** Everything the MIDlet and the stand-ins print. */
    static final StringBuffer out = new StringBuffer();

    /**
     * Synchronized so that two first calls cannot launch the MIDlet twice.
     */
    static synchronized PenguinMidlet start() throws Exception
    {
        if (midlet != null)
            return midlet;
        // Output still reaches the real console and is also copied into out.
        final PrintStream console = System.out;
        // This must be in place before Headless.main, or the MIDlet's first lines are not
        // captured.
        System.setOut(new PrintStream(new OutputStream()
        {
            public void write(int b)
            {
                console.write(b);
                // Each byte becomes one char, so printed() matches only ASCII text.
                out.append((char) b);
            }
        }, true));
        // The cast below needs PenguinMidlet loaded by the same class loader as this test class.
        Headless.main(new String[] {"--usesystemclassloader", "PenguinMidlet"});
        midlet = (PenguinMidlet) MIDletBridge.getCurrentMIDlet();
        display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        // Polls every 10 ms, so a screen shown for less time can be missed, and shownAt is only as
        // exact as that.
        Thread watcher = new Thread()
        {
            public void run()
            {
                while (true)
                {
                    Displayable now = display.getCurrent();
                    synchronized (screens)
                    {
                        // A screen is recorded only when it is not the same object as the last
                        // one. Going back to an earlier screen records it again.
                        if (now != null && (screens.isEmpty() || screens.get(screens.size() - 1) != now))
                        {
                            screens.add(now);
                            shownAt.add(System.currentTimeMillis());
                        }
                    }
                    try
                    {
                        Thread.sleep(10);
                    }
                    catch (InterruptedException e)
                    {
                        return;
                    }
                }
            }
        };
        // A daemon thread, so the endless loop does not keep the JVM alive after the tests.
        watcher.setDaemon(true);
        watcher.start();
        // Returns only once the main menu is seen, so both splashes are already in screens.
        await("the main menu", () -> {
            synchronized (screens)
            {
                return screens.contains(midlet.menuScreen);
            }
        });
        return midlet;
    }

    static Displayable current()
    {
        return display.getCurrent();
    }

    /**
     * Presses and releases a key, as the phone delivers it, and returns once the screen has handled
     * it: the emulator's event thread runs the keys and callSerially in the order they come, and
     * the second round waits for a screen change that the key asked for.
     */
    static void key(int code) throws Exception
    {
        display.keyPressed(code);
        display.keyReleased(code);
        for (int round = 0; round < 2; round++)
        {
            CountDownLatch handled = new CountDownLatch(1);
            display.getDisplay().callSerially(handled::countDown);
            if (!handled.await(15, TimeUnit.SECONDS))
                fail("key " + code + " was not handled");
        }
    }

    /** Holds a key down until what it does is seen. */
    static void hold(int code, String what, Callable<Boolean> done) throws Exception
    {
        display.keyPressed(code);
        await(what, done);
        display.keyReleased(code);
    }

    static void command(Displayable screen, Command command)
    {
        display.commandAction(command, screen);
    }

    static void await(String what, Callable<Boolean> done) throws Exception
    {
        // done runs on the test thread every 10 ms, so it may also set game fields; endGame and
        // the crash waits rely on that.
        long end = System.currentTimeMillis() + 15000;
        while (!done.call())
        {
            if (System.currentTimeMillis() > end)
                fail("timed out waiting for " + what);
            Thread.sleep(10);
        }
    }

    /** What state returns stays the same for half a second. */
    static void still(String what, Callable<Object> state) throws Exception
    {
        Object before = state.call();
        Thread.sleep(500);
        // state must not return null. Values are compared with equals, so a changed field is seen
        // even when it is boxed or joined into a string.
        if (!before.equals(state.call()))
            fail(what + " changed");
    }

    /** From the main menu, opens the submenu of row 0 (Siberian Hunt) or 1 (Artic Escapade). */
    static MainCanvas openGame(int row) throws Exception
    {
        MainCanvas menu = midlet.menuScreen;
        assertTrue("on the main menu", current() == menu && menu.onMainMenu);
        while (menu.mainCursor != row)
            key(DOWN);
        key(SOFT_LEFT);
        return menu;
    }

    /** From the submenu, moves the cursor to a row. */
    static void row(int row) throws Exception
    {
        MainCanvas menu = midlet.menuScreen;
        assertTrue("on the submenu", current() == menu && menu.inSubmenu);
        while (menu.subCursor != row)
            key(menu.subCursor < row ? DOWN : UP);
    }

    /** New Game from the submenu; returns once the game's screen is shown. */
    static void newGame() throws Exception
    {
        row(0);
        key(SOFT_LEFT);
    }

    /**
     * Ends the game being played with the given score: Siberian Hunt on its last life lost, Artic
     * Escapade on a full heat meter.
     */
    static void endGame(int score) throws Exception
    {
        HuntCanvas hunt = midlet.huntScreen;
        PlayCanvas play = midlet.playScreen;
        // Tells which game's submenu is open: true for Siberian Hunt.
        boolean huntGame = midlet.menuScreen.modeSelected[0];
        await("the game over", () -> {
            if (huntGame)
            {
                // These are set again on every poll until the game ends, since the running game
                // may change them between polls.
                hunt.score = score;
                hunt.lives = 0;
                return hunt.gameOver;
            }
            play.score = score;
            play.heatMeter = 680;
            return play.gameOver;
        });
        // The score must survive the game over unchanged.
        assertEquals(score, huntGame ? hunt.score : play.score);
    }

    /** Puts ice cube 0 just above the dog, where it hits on the next frames. */
    static void dropOnDog(HuntCanvas hunt)
    {
        hunt.enemyLevel[0] = 1;
        hunt.enemyAlive[0] = true;
        hunt.enemyHit[0] = false;
        hunt.enemyX[0] = hunt.playerX + 9;
        hunt.enemyY[0] = hunt.playerY - 8;
    }

    /** From a game-over menu: the right soft key, then Back to Menu, the submenu's last row. */
    static void backToMainMenu() throws Exception
    {
        key(SOFT_RIGHT);
        row(0);
        // Up from row 0 wraps to the last row, Back to Menu, with six rows or seven.
        key(UP);
        key(SOFT_LEFT);
        assertTrue("on the main menu", midlet.menuScreen.onMainMenu);
    }

    /** Whether the line has been printed since the mark (a length of out). */
    static boolean printed(int mark, String line)
    {
        // mark is an earlier out.length(), so only text printed after it is searched.
        return out.substring(mark).contains(line);
    }
}
